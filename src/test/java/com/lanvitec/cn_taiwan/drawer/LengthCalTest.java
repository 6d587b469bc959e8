/*
 * Robolectric tests of the length converter. A value typed into the focused field is converted
 * into the other fields with four decimals, and text that cannot be parsed counts as zero.
 */
package com.lanvitec.cn_taiwan.drawer;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanvitec.cn_taiwan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LengthCalTest {
    private LengthCalActivity activity;

    @Before
    public void setUp() {
        AppRunner.startServer();
        // setup runs the activity through resume, so the page is in the content frame before each
        // test.
        activity = Robolectric.buildActivity(LengthCalActivity.class).setup().get();
    }

    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus comes first because the tests expect the focused field to drive the conversion.
        field.requestFocus();
        field.setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void oneMetreFillsTheOtherUnits() {
        assertTrue(((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0) instanceof LengthCalPage);
        type(R.id.result1, "1");
        assertEquals("0.0010", text(R.id.result0));
        assertEquals("100.0000", text(R.id.result2));
        // From 1 in result1: dividing by 1000 gives 0.0010, multiplying by 100 gives 100.0000, and
        // 1/0.0254 = 39.37008 rounds to 39.3701.
        assertEquals("39.3701", text(R.id.result4));
    }

    @Test
    public void focusedFieldDrivesAndUnparsableBecomesZero() {
        type(R.id.result4, "10");
        assertEquals("0.2540", text(R.id.result1));
        assertEquals("25.4000", text(R.id.result2));
        type(R.id.result2, "200");
        assertEquals("2.0000", text(R.id.result1));
        // 200 / 100 = 2 gives result1, and 200 / 2.54 = 78.74016 is shown as 78.7402.
        assertEquals("78.7402", text(R.id.result4));
        type(R.id.result2, ".");
        // Unparsable input rewrites even the field being typed in.
        assertEquals("0.0000", text(R.id.result2));
        assertEquals("0.0000", text(R.id.result1));
        assertEquals("0.0000", text(R.id.result4));
    }
}
