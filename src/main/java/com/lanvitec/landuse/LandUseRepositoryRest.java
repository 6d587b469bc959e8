/*
 * Posts the four lookup keys as a JSON body to a land-use API on a background thread. It reads the
 * zone and category strings from the response's data object into a LandUseBean and passes it to
 * the callback, or passes null when building or parsing the JSON fails.
 */
package com.lanvitec.landuse;

import android.util.Log;

import com.lanvitec.cn_taiwan.utils.Http;

import org.json.JSONException;
import org.json.JSONObject;

public class LandUseRepositoryRest implements ILandUseRepository {
    private final String TAG = LandUseRepositoryRest.class.getSimpleName();

    @Override
    public void getLandUse(String city_name, String town_name, String section_id, String land_id, DataCallback dataCallback) {
        // getLandUse returns at once; the callback fires later from this new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject object = new JSONObject();
                    object.put("city_name", city_name);
                    object.put("town_name", town_name);
                    object.put("section_id", section_id);
                    object.put("land_id", land_id);
                    Log.d(TAG, "body: "+object.toString());
                    Http.HttpRes res = Http.post("http://landuse-api.example:10620/api/v2/landuse", object, 10000, "");
                    JSONObject dataJson = new JSONObject(res.response);
                    // If data or either key is missing, getJSONObject or getString throws
                    // JSONException, which ends in the null callback.
                    String zone = dataJson.getJSONObject("data").getString("使用分區");
                    String category = dataJson.getJSONObject("data").getString("使用地類別");
                    LandUseBean bean = new LandUseBean();
                    bean.setZone(zone);
                    bean.setCategory(category);
                    dataCallback.onDataCallback(bean);
                }catch (JSONException e){
                    e.printStackTrace();
                    dataCallback.onDataCallback(null);
                }
            }
        }).start();
    }
}
