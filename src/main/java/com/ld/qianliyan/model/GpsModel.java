/*
 * Carries one position sample as strings; HttpUtil.getGpsList fills it, and it travels through
 * Bundles as a Parcelable, as in GetTraceThread's message 6. writeToParcel and CREATOR must keep
 * the same field order (latitude, longitude, imeiCode, realName, timeStr), or the values land in
 * the wrong fields when read back.
 */
package com.ld.qianliyan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个位置采样：imeiCode为手机号，realName为授权时的称呼
 */
public class GpsModel implements Parcelable {
	/**
	 * Coordinates stay as the text received from the server, so callers must parse them before
	 * using them as numbers.
	 */
	public String latitude;
	public String longitude;
	public String imeiCode;
	public String realName;
	public String timeStr;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getImeiCode() {
		return imeiCode;
	}

	public String getRealName() {
		return realName;
	}

	public String getTimeStr() {
		return timeStr;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(imeiCode);
		dest.writeString(realName);
		dest.writeString(timeStr);
	}

	/**
	 * Parcelable requires a static field with this exact name; createFromParcel reads the strings
	 * back in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<GpsModel> CREATOR = new Parcelable.Creator<GpsModel>() {
		public GpsModel createFromParcel(Parcel in) {
			GpsModel m = new GpsModel();
			m.latitude = in.readString();
			m.longitude = in.readString();
			m.imeiCode = in.readString();
			m.realName = in.readString();
			m.timeStr = in.readString();
			return m;
		}

		public GpsModel[] newArray(int size) {
			return new GpsModel[size];
		}
	};
}
