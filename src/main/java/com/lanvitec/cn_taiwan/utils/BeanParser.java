/*
 * Turns server JSON responses into display text with Chinese labels. parseLandInfo maps a
 * land-info object onto LandInfo2 through the shared Gson and formats its first RALID record.
 * parseLandPrice walks an array of yearly entries. Both log any exception and return "錯誤" in its
 * place, so callers get a string rather than an exception.
 */
package com.lanvitec.cn_taiwan.utils;

import android.util.Log;

import com.lanvitec.cn_taiwan.bean.LandInfo2;
import com.lanvitec.cn_taiwan.bean.LandPriceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeanParser {
    private static final String TAG = BeanParser.class.getSimpleName();

    /**
     * One shared Gson instance; Gson is thread-safe, so concurrent callers can use it.
     */
    public static Gson gson = new Gson();

    public static String parseLandInfo(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            Type type = new TypeToken<LandInfo2>() {}.getType();
            LandInfo2 obj = gson.fromJson(String.valueOf(jo), type);
            // Only the first RESPONSE entry is formatted. An empty list or a null field throws and
            // ends in "錯誤".
            LandInfo2.RESPONSEBean.RALIDBean item = obj.getRESPONSE().get(0).getRALID();

            return "土地標示部:" + "\n登記日期(年月日):" + item.getAA05() + "\n登記原因:" + item.getAA06() + "\n面積:" +
                    item.getAA10() + "\n使用分區:" + item.getAA11() + "\n使用地類別:" + item.getAA12() +
                    "\n公告地現值:" + item.getAA16() + "\n公告地價:" + item.getAA17() + "\n縣市:" +
                    item.getAA45() + "\n鄉鎮市區:" + item.getAA46() + "\n地上建物建號數量:" + item.getBUILDINGCOUNT();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return "錯誤";
    }

    /**
     * Each element needs YEAR, LandPrice and CurrentValue, or getString throws and the whole
     * result becomes "錯誤". An empty array gives "". For example,
     * [{"YEAR":"110","LandPrice":"5000","CurrentValue":"20000"}] yields a separator line, then
     * "年分: 民國110年", then the two values, each followed by the hardcoded unit 元/平方公尺.
     */
    public static String parseLandPrice(String json) {
        String result;
        LandPriceBean li = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            StringBuilder info = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                String year = jsonArray.getJSONObject(i).getString("YEAR");
                String landPrice = jsonArray.getJSONObject(i).getString("LandPrice");
                String currentValue = jsonArray.getJSONObject(i).getString("CurrentValue");
                li = new LandPriceBean(year, landPrice, currentValue);
                info.append("------------------------\n")
                        .append("年分: ")
                        .append("民國")
                        .append(li.getYEAR())
                        .append("年\n公告地現值: ")
                        .append(li.getCurrentValue())
                        .append("元/平方公尺\n公告地價: ")
                        .append(li.getLandPrice())
                        .append("元/平方公尺")
                        .append("\n");
            }
            result = info.toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            result = "錯誤";
        }
        return result;
    }
}
