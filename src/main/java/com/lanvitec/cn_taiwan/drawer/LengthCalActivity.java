/*
 * Drawer screen that adds a LengthCalPage to the drawer layout's content frame; setContentView
 * comes first so that initializeToolbar and findViewById find their views.
 */
package com.lanvitec.cn_taiwan.drawer;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.lanvitec.cn_taiwan.R;

/**
 * The drawer's length converter.
 */
public class LengthCalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        initializeToolbar(getString(R.string.menu_title_length));
        ((FrameLayout) findViewById(R.id.content_frame)).addView(new LengthCalPage(this));
    }
}
