// Stand-in for MPAndroidChart's XAxis: nothing is drawn, so where the axis goes is accepted and
// ignored.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
