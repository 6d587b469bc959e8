/*
 * An activity whose onCreate only sets the activity_main2 layout. getLandInfo reads
 * QueryByLandNo.json from the app assets and maps it with the given Gson onto LandInfo2. It builds
 * labelled text from the first RESPONSE entry's RALID record and writes that text to the debug
 * log.
 */
package com.lanvitec.cn_taiwan.map_query;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.bean.LandInfo2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {
    private static final String TAG = Main2Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        new Gson();

    }

    /**
     * Lines are joined without separators, which is harmless for JSON. Parsing sits in the finally
     * block, so it still runs after a failed read; an empty buffer then makes the JSONObject
     * constructor throw, and that exception is caught and logged.
     */
    private void getLandInfo(Gson gson) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open("QueryByLandNo.json")));
            String line = null;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                if (br != null)
                    br.close();
            } catch (IOException ignored) {
            }
            Log.d(TAG, stringBuilder.toString());

            try {
                // The text is parsed once as a JSONObject and then serialized again for Gson, so
                // malformed JSON fails before mapping. An empty or missing RESPONSE list throws
                // and is logged.
                JSONObject jo = new JSONObject(stringBuilder.toString());
                Type type = new TypeToken<LandInfo2>() {}.getType();
                LandInfo2 o = gson.fromJson(String.valueOf(jo), type);
                LandInfo2.RESPONSEBean.RALIDBean item = o.getRESPONSE().get(0).getRALID();

                // Same labels and field order as BeanParser.parseLandInfo, so the two must be
                // edited together.
                String info = "土地標示部:" + "\n登記日期(年月日):" + item.getAA05() + "\n登記原因:" + item.getAA06() + "\n面積:" +
                        item.getAA10() + "\n使用分區:" + item.getAA11() + "\n使用地類別:" + item.getAA12() +
                        "\n公告地現值:" + item.getAA16() + "\n公告地價:" + item.getAA17() + "\n縣市:" +
                        item.getAA45() + "\n鄉鎮市區:" + item.getAA46() + "\n地上建物建號數量:" + item.getBUILDINGCOUNT();
                Log.d(TAG, info);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }
}
