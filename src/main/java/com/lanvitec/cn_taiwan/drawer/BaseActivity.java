/*
 * Base for the drawer screens. onCreate caches the application object, and initializeToolbar sets
 * the title and wires the drawer so that a pick closes it, starts the chosen screen and finishes
 * this one.
 */
package com.lanvitec.cn_taiwan.drawer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lanvitec.cn_taiwan.MapApplication;
import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.history.HistoryActivity;

/**
 * Screens with the side drawer. Each drawer item replaces the current screen with its own.
 */
public class BaseActivity extends AppCompatActivity {
    protected MapApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs MapApplication as the manifest's application class; subclasses can use
        // app only after super.onCreate.
        app = (MapApplication) getApplication();
    }

    /**
     * Call after setContentView with a layout that holds drawer_layout and nav_view.
     */
    protected void initializeToolbar(String title) {
        setTitle(title);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(item -> {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
            // Items other than history and length, menu_search among them, fall through to
            // MainActivity.
            Class<?> screen = MainActivity.class;
            if (item.getItemId() == R.id.menu_history) {
                screen = HistoryActivity.class;
            } else if (item.getItemId() == R.id.menu_length) {
                screen = LengthCalActivity.class;
            }
            startActivity(new Intent(this, screen));
            // Finishing means Back does not return to this screen.
            finish();
            return true;
        });
    }
}
