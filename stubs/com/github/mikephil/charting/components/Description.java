// Stand-in for MPAndroidChart's Description: nothing is drawn, so turning the label on or off is
// accepted and ignored.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
