/*
 * A bottom sheet offering six actions, each reported to the host by a numeric code. onAttach casts
 * the attaching Context to BottomItemClickListener and stores it; onAttach runs before
 * onCreateView. onCreateView inflates the layout and gives each of the six rows a click handler
 * that passes that row's ACTION_ code to the stored listener. If the Context does not implement
 * the interface, the cast exception is only logged and listener stays null.
 */
package com.lanvitec.cn_taiwan.map_query;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitec.cn_taiwan.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomInfoDialog extends BottomSheetDialogFragment {

    /**
     * The host tells rows apart only by these values, so each code must stay distinct.
     */
    public static final int ACTION_NAV = 1;
    public static final int ACTION_TRADE = 2;
    public static final int ACTION_REPORT = 3;
    public static final int ACTION_LANDUSE = 4;
    public static final int ACTION_PUBLIC = 5;
    public static final int ACTION_PROF = 6;

    private static final String TAG = BottomItemClickListener.class.getSimpleName();


    /**
     * Assigned once in onAttach; the click handlers read it only when a row is tapped, not when
     * they are created.
     */
    private BottomItemClickListener listener;

    /**
     * Implemented by the host Context so it can receive the chosen ACTION_ code.
     */
    public interface BottomItemClickListener {
        void onBottomItemClick(int action);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // itself.
        View v = inflater.inflate(R.layout.bottom_info_layout, container, false);

        // All six ids must exist in bottom_info_layout as LinearLayouts; otherwise the lookup or
        // cast fails before any handler is set.
        LinearLayout tv_nav = v.findViewById(R.id.tv_nav);
        LinearLayout rl_trade = v.findViewById(R.id.rl_trade);
        LinearLayout rl_report = v.findViewById(R.id.rl_report);
        LinearLayout rl_landuse = v.findViewById(R.id.rl_landuse);
        LinearLayout rl_public = v.findViewById(R.id.rl_public);
        LinearLayout rl_prof = v.findViewById(R.id.rl_prof);

        // Each handler only forwards its code and does not dismiss the sheet, so closing it is
        // left to the host.
        tv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomItemClick(ACTION_NAV);
            }
        });

        rl_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomItemClick(ACTION_TRADE);
            }
        });

        rl_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomItemClick(ACTION_REPORT);
            }
        });

        rl_landuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomItemClick(ACTION_LANDUSE);
            }
        });

        rl_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomItemClick(ACTION_PUBLIC);
            }
        });

        rl_prof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBottomItemClick(ACTION_PROF);
            }
        });

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException here is caught and logged, so attaching never fails even when the
        // host does not implement the interface.
        try {
            listener = (BottomItemClickListener) context;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
