/*
 * Turns a JSON array of yearly land records into a line chart with two dashed series on the same
 * year axis: blue from LandPrice and red from CurrentValue. draw parses, styles and animates the
 * chart and also stores the final CurrentValue point. getLastEntry returns that point afterwards,
 * and it returns null until a draw on the same instance has reached that step.
 */
package com.lanvitec.cn_taiwan.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MChartDrawer {
    private Entry lastEntry;

    public LineChart draw(LineChart lineChart, String LandPriceJson) {
        try {
            // Malformed top-level JSON throws here and is caught at the end, so the chart comes
            // back untouched.
            JSONArray jsonArray = new JSONArray(LandPriceJson);
            lineChart.setBackgroundColor(Color.WHITE);
            lineChart.setTouchEnabled(true);
            // 创建一个数据集,并给它一个类型
            List<Entry> entries = new ArrayList<>();
            // A record whose YEAR is missing or not an integer is skipped by the outer catch. A
            // missing or non-integer LandPrice is plotted as 0, so
            // {"YEAR":"105","LandPrice":"n/a"} becomes the point (105, 0). Each point keeps its
            // whole JSON record as its data.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject dataObject = jsonArray.getJSONObject(i); // 获得每个对象
                    int x = Integer.valueOf(dataObject.getString("YEAR"));
                    int y = 0;
                    try {
                        y = Integer.valueOf(dataObject.getString("LandPrice")); // 获得每个对象的某个属性
                    } catch (Exception e) {
                    }
                    entries.add(new Entry(x, y, dataObject));
                } catch (Exception e) {
                }
            }
            LineDataSet landPriceSet = new LineDataSet(entries, "公告地價");
            // Dash of 10, gap of 5, phase 0; the red series uses the same pattern, so only colour
            // tells the two apart.
            landPriceSet.enableDashedLine(10f, 5f, 0f);
            landPriceSet.setColor(Color.BLUE);
            landPriceSet.setCircleColor(Color.BLUE);
            landPriceSet.setLineWidth(1f);
            landPriceSet.setCircleRadius(3f);
            landPriceSet.setDrawCircleHole(false);

            List<Entry> entries_Value = new ArrayList<>();
            // Same parsing as above but for CurrentValue, so both series hold the same years in
            // array order.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject dataObject = jsonArray.getJSONObject(i); // 获得每个对象
                    int x = Integer.valueOf(dataObject.getString("YEAR"));
                    int y = 0;
                    try {
                        y = Integer.valueOf(dataObject.getString("CurrentValue")); // 获得每个对象的某个属性
                    } catch (Exception e) {
                    }
                    entries_Value.add(new Entry(x, y, dataObject));
                } catch (Exception e) {
                }
            }

            // Takes the last point in array order, not the highest year. If no record had a usable
            // YEAR, the list is empty and get(-1) throws an IndexOutOfBoundsException. The
            // JSONException catch does not handle that exception, so it leaves draw.
            lastEntry = entries_Value.get(entries_Value.size() - 1);

            LineDataSet landPriceCurrentSet = new LineDataSet(entries_Value, "公告現值");
            landPriceCurrentSet.enableDashedLine(10f, 5f, 0f);
            landPriceCurrentSet.setColor(Color.RED);
            landPriceCurrentSet.setCircleColor(Color.RED);
            landPriceCurrentSet.setLineWidth(1f);
            landPriceCurrentSet.setCircleRadius(3f);
            landPriceCurrentSet.setDrawCircleHole(false);

            List<ILineDataSet> lineDataSets = new ArrayList<>();

            lineDataSets.add(landPriceSet);
            lineDataSets.add(landPriceCurrentSet);

            LineData lineData = new LineData(lineDataSets);
            lineChart.setData(lineData);
            // Both axes animate over 600 ms.
            lineChart.animateXY(600, 600);


            Description description = lineChart.getDescription();
            description.setEnabled(false);
            XAxis xAxis = lineChart.getXAxis();//获取X轴
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴的位置，可设置TOP(上)和BOTTOM(下)，默认为上
            lineChart.setBorderWidth(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lineChart;
    }

    public Entry getLastEntry(){
        return lastEntry;
    }
}
