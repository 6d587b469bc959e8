// Stand-in for MPAndroidChart's Highlight: the selection handed to a value-selected listener.
// The stand-in chart selects nothing itself, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
