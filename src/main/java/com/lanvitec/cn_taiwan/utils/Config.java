/*
 * Server endpoint URLs. Entries containing %s are format templates whose placeholders are filled
 * in the order written. landTradeUrl takes them in the order x1, x2, y2, y1, not x1, y1, x2, y2.
 */
package com.lanvitec.cn_taiwan.utils;

public class Config {
    public static final String landInfoUrl = "http://192.168.2.105:10620/api/landinfo";
    public static final String zoningUrl = "http://192.168.2.105:10620/api/zoning/get?wgs84_x=%s&wgs84_y=%s";
    public static final String landPriceUrl = "http://mapdata.example:10620/api/landprice";
    public static final String landTradeUrl = "http://mapdata.example:10620/api/v2/landtrade?x1=%s&x2=%s&y2=%s&y1=%s";

    /**
     * AnalysisLog posts every usage event to this URL.
     */
    public static final String log = "http://mapdata.example:10620/api/v2/log";

    public static final String zone_name = "http://mapdata.example:10620/api/v2/landuse";

}
