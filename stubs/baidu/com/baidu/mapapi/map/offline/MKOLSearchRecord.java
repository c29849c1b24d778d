/* Stand-in for the Baidu map SDK (not served by Maven Central): a city of the offline catalogue. */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	/** 0 country, 1 province, 2 city */
	public int cityType;
	public int size;
	public ArrayList<MKOLSearchRecord> childCities;
}
