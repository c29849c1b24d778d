package com.ld.qianliyan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.qianliyan.R;
import com.ld.qianliyan.ServerCase;
import com.ld.qianliyan.ToolString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerCase {

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	@Test
	public void eachRowOpensItsScreenAndShareUsesAChooser() {
		SettingList s = open(SettingList.class);
		int[] rows = { R.id.id_offinebtn, R.id.id_friendbtn, R.id.id_qa, R.id.id_modifyrl, R.id.id_prorel, R.id.id_system };
		Class<?>[] screens = { OfflineMap.class, ActivityFriend.class, ActivityQuestion.class, ActivityModifyPhoneNum.class,
				ActivityProblem.class, ActivitySystem.class };
		for (int i = 0; i < rows.length; i++) {
			s.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
		s.findViewById(R.id.id_share).performClick();
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/download/qianliyanL.apk"));
		s.findViewById(R.id.id_back).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void offlineCitiesDownloadShowLocallyAndDelete() {
		OfflineMap o = open(OfflineMap.class);
		ExpandableListView cities = (ExpandableListView) o.findViewById(R.id.citylist);
		cities.performItemClick(null, 0, 0); // 北京市, a hot city without children
		int guangdong = 6;
		cities.expandGroup(guangdong);
		cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(guangdong, 1)), 0);
		View group = cities.getExpandableListAdapter().getGroupView(0, false, null, cities);
		assertEquals("北京市(已下载)", ((TextView) group.findViewById(R.id.cityName)).getText().toString());

		o.findViewById(R.id.localButton).performClick();
		ListView local = (ListView) o.findViewById(R.id.localmaplist);
		assertEquals(2, local.getAdapter().getCount());
		local.performItemClick(null, 1, 1);
		View row = local.getAdapter().getView(1, null, local);
		assertEquals("广州市(6.5M)", ((TextView) row.findViewById(R.id.localCityName)).getText().toString());
		assertEquals("已下载", ((TextView) row.findViewById(R.id.localDownloadStatus)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.linearLocalDo).getVisibility());
		row.findViewById(R.id.btnLocalDelete).performClick();
		assertEquals(1, local.getAdapter().getCount());
	}

	@Test
	public void authorisedPeopleAreListedAndDeleted() throws Exception {
		ToolString.phoneNumber = ME;
		call("grant", "owner", ME, "friend", FRIEND, "name", "甲");
		call("grant", "owner", ME, "friend", "13700000000", "name", "乙");
		ActivityFriend f = open(ActivityFriend.class);
		final ListView list = (ListView) f.findViewById(R.id.id_listfriend);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("甲", ((TextView) row.findViewById(R.id.id_friendname)).getText().toString());
		row.findViewById(R.id.id_deletefriendbtn).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("13700000000", ((Map<?, ?>) list.getAdapter().getItem(0)).get("userNum"));

		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ToolString.server = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			long start = System.nanoTime();
			list.getAdapter().getView(0, null, list).findViewById(R.id.id_deletefriendbtn).performClick();
			assertTrue(System.nanoTime() - start < 2000000000L); // the screen is not held while the server is silent
		}
	}

	@Test
	public void feedbackRejectsEmptyTextAndSubmits() throws Exception {
		ToolString.phoneNumber = ME;
		ActivityQuestion q = open(ActivityQuestion.class);
		q.findViewById(R.id.id_questionbtn_sub).performClick();
		assertEquals("意见不能为空啊~~", ShadowToast.getTextOfLatestToast());
		final EditText text = (EditText) q.findViewById(R.id.id_questiontext);
		text.setText("地图太慢");
		q.findViewById(R.id.id_questionbtn_sub).performClick();
		await(() -> text.getText().length() == 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("谢谢"));
		assertTrue(call("questions", "phone", ME).contains("地图太慢"));
	}

	@Test
	public void answersShowTheReplyOrThePlaceholder() throws Exception {
		ToolString.phoneNumber = ME;
		call("question", "phone", ME, "text", "怎么授权");
		call("question", "phone", ME, "text", "能看轨迹吗");
		call("answer", "id", "0", "text", "点授权按钮");
		ActivityAnswer a = open(ActivityAnswer.class);
		final ListView list = (ListView) a.findViewById(R.id.id_answerlistview);
		await(() -> list.getAdapter() != null);
		ListAdapter answers = list.getAdapter();
		assertTrue(((String) answers.getItem(0)).endsWith("怎么授权?\r\n点授权按钮"));
		assertTrue(((String) answers.getItem(1)).endsWith("能看轨迹吗?\r\n我们会在24小时内给出反馈，谢谢"));
	}

	@Test
	public void changingTheNumberChecksAndSavesIt() throws Exception {
		ToolString.phoneNumber = ME;
		ActivityModifyPhoneNum m = open(ActivityModifyPhoneNum.class);
		assertEquals(ME, ((TextView) m.findViewById(R.id.id_yuanshoujihaonum)).getText().toString());
		EditText number = (EditText) m.findViewById(R.id.id_editmodifynum);
		number.setText("1380013800");
		m.findViewById(R.id.id_btn_modifynum).performClick();
		assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		number.setText(FRIEND);
		m.findViewById(R.id.id_btn_modifynum).performClick();
		assertEquals(FRIEND, ToolString.phoneNumber);
		assertEquals(FRIEND, Files.readString(new File(ToolString.path, "qianliyan.txt").toPath()));
		assertTrue(m.isFinishing());
	}

	@Test
	public void helpBackFinishes() {
		ActivityProblem p = open(ActivityProblem.class);
		p.findViewById(R.id.id_proback).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void sharingSwitchSetsTheFlagBothWays() {
		CheckBox box = (CheckBox) open(ActivitySystem.class).findViewById(R.id.id_checkbox);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(ToolString.share);
		box.performClick();
		assertTrue(ToolString.share);
	}

	@Test
	public void mobileNumberRule() {
		assertTrue(ToolString.isMobileNO("13800138000"));
		assertTrue(ToolString.isMobileNO("19912345678"));
		assertFalse(ToolString.isMobileNO("12800138000"));
		assertFalse(ToolString.isMobileNO("1380013800"));
		assertFalse(ToolString.isMobileNO("138001380001"));
		assertFalse(ToolString.isMobileNO("23800138000"));
		assertFalse(ToolString.isMobileNO("1380013800a"));
	}
}
