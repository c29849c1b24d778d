/* Stand-in for the Baidu map SDK (not served by Maven Central): a city held locally. */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int serversize;
	/** percent downloaded */
	public int ratio;
	/** 4: finished */
	public int status;
}
