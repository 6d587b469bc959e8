/*
 * Checks that MChartDrawer turns a JSON array of yearly rows into two LineChart series, series 0
 * for LandPrice and series 1 for CurrentValue. It also checks that rows whose YEAR cannot be read
 * are dropped and that the last entry is kept.
 */
package com.lanvitec.cn_taiwan.utils;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MChartDrawerTest {
    @Test
    public void rowsWithoutAYearAreSkippedAndUnreadableFiguresPlotAsZero() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        MChartDrawer drawer = new MChartDrawer();
        // Expected trace: row 110 gives a price of 0 (12.5 must plot as 0) and a value of 300. The
        // "x" row is dropped. Row 112 gives a price of 700 and, since it has no CurrentValue, a
        // value of 0.
        drawer.draw(chart, "[{\"YEAR\":\"110\",\"LandPrice\":\"12.5\",\"CurrentValue\":\"300\"},"
                + "{\"YEAR\":\"x\",\"LandPrice\":\"9\",\"CurrentValue\":\"9\"},"
                + "{\"YEAR\":\"112\",\"LandPrice\":\"700\"}]");
        ILineDataSet prices = chart.getData().getDataSets().get(0);
        ILineDataSet values = chart.getData().getDataSets().get(1);
        assertEquals(2, prices.getEntryCount());
        assertEquals(2, values.getEntryCount());
        assertEquals(0f, prices.getEntryForIndex(0).getY(), 0f);
        assertEquals(700f, prices.getEntryForIndex(1).getY(), 0f);
        assertEquals(300f, values.getEntryForIndex(0).getY(), 0f);
        assertEquals(0f, values.getEntryForIndex(1).getY(), 0f);
        // The last entry's x is the last kept row's year, 112, and not its index.
        assertEquals(112f, drawer.getLastEntry().getX(), 0f);
    }
}
