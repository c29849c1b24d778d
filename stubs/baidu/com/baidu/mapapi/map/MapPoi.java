/* Stand-in for the Baidu map SDK (not served by Maven Central): a point of interest; this map has none. */
package com.baidu.mapapi.map;

public class MapPoi {
}
