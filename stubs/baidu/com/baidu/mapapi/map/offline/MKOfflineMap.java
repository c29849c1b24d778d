/*
 * Stand-in for the Baidu offline-map service (not served by Maven Central). It has a small
 * built-in city catalogue; a download finishes at once and the local downloads are kept for the
 * life of the process.
 */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
	private static final Map<Integer, MKOLUpdateElement> local = new LinkedHashMap<Integer, MKOLUpdateElement>();
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static MKOLSearchRecord city(int id, String name, int type, int size, MKOLSearchRecord... children) {
		MKOLSearchRecord r = new MKOLSearchRecord();
		r.cityID = id;
		r.cityName = name;
		r.cityType = type;
		r.size = size;
		if (children.length > 0) {
			r.childCities = new ArrayList<MKOLSearchRecord>(Arrays.asList(children));
			for (MKOLSearchRecord child : children) {
				r.size += child.size;
			}
		}
		return r;
	}

	public ArrayList<MKOLSearchRecord> getHotCityList() {
		return new ArrayList<MKOLSearchRecord>(Arrays.asList(find(1), find(2), find(3)));
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return new ArrayList<MKOLSearchRecord>(Arrays.asList(city(9, "全国概略图", 0, 524288),
				city(1, "北京市", 2, 9437184), city(2, "上海市", 2, 8388608),
				city(10, "广东省", 1, 0, city(3, "广州市", 2, 6815744), city(4, "深圳市", 2, 5767168)),
				city(11, "江苏省", 1, 0, city(5, "南京市", 2, 5242880), city(6, "苏州市", 2, 4718592))));
	}

	private MKOLSearchRecord find(int cityID) {
		for (MKOLSearchRecord r : getOfflineCityList()) {
			if (r.cityID == cityID) {
				return r;
			}
			for (MKOLSearchRecord child : r.childCities == null ? new ArrayList<MKOLSearchRecord>() : r.childCities) {
				if (child.cityID == cityID) {
					return child;
				}
			}
		}
		return null;
	}

	public boolean start(int cityID) {
		MKOLSearchRecord r = find(cityID);
		if (r == null) {
			return false;
		}
		MKOLUpdateElement e = new MKOLUpdateElement();
		e.cityID = cityID;
		e.cityName = r.cityName;
		e.serversize = r.size;
		e.ratio = 100;
		e.status = 4;
		local.put(cityID, e);
		listener.onGetOfflineMapState(0, cityID);
		return true;
	}

	public boolean remove(int cityID) {
		return local.remove(cityID) != null;
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return local.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(local.values());
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		return local.get(cityID);
	}
}
