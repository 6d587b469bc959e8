/*
 * Drawer screen whose content frame holds a list of the saved history. A tap logs the pick, hands
 * the chosen entry to MainActivity as an extra and finishes this screen.
 */
package com.lanvitec.cn_taiwan.history;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.bean.HistoryBean;
import com.lanvitec.cn_taiwan.drawer.BaseActivity;
import com.lanvitec.cn_taiwan.drawer.MainActivity;
import com.lanvitec.cn_taiwan.utils.AnalysisLog;

/**
 * Lists the saved searches, newest first; picking one opens the map on that parcel again.
 */
public class HistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        initializeToolbar(getString(R.string.menu_title_history));
        ListView listView = new ListView(this);
        // The adapter gets the history as read here, so entries saved later appear only when the
        // screen is opened again.
        listView.setAdapter(new HistoryAdapter(app.getHistory(), this));
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            HistoryBean historyBean = (HistoryBean) adapterView.getItemAtPosition(i);
            AnalysisLog.enqueue(AnalysisLog.Module.HISTORY, historyBean.getLandname());
            Intent intent = new Intent(this, MainActivity.class);
            // putExtra accepts the bean under this key only because HistoryBean is Serializable or
            // Parcelable.
            intent.putExtra("BUNDLE_HISTORY", historyBean);
            startActivity(intent);
            finish();
        });
        ((FrameLayout) findViewById(R.id.content_frame)).addView(listView);
    }
}
