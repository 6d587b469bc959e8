// Stand-in for MPAndroidChart's LineChart: a blank View that keeps what the app sets on it
// (data, description, x axis, selection listener, zoom) so tests can read it back.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private LineData data;
    private OnChartValueSelectedListener selectedListener;
    private float zoom = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectedListener;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void animateXY(int durationX, int durationY) {
    }

    public void setBorderWidth(float width) {
    }

    /** Test hook: sets the zoom the chart keeps, as a pinch would; fitScreen puts it back to 1. */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public void fitScreen() {
        zoom = 1f;
    }
}
