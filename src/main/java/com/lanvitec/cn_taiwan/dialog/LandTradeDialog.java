/*
 * Dialog that shows one text block per trade in a scrolling TextView; each setData call replaces
 * the whole text.
 */
package com.lanvitec.cn_taiwan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvitec.cn_taiwan.landtrade.LandTradeItemBean;

import java.util.ArrayList;

/**
 * Lists the trades of one marker or cluster.
 */
public class LandTradeDialog extends Dialog {
    private final TextView tv_trades;

    public LandTradeDialog(Context context) {
        super(context);
        setTitle("周邊交易");
        tv_trades = new TextView(context);
        tv_trades.setPadding(32, 16, 32, 16);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(tv_trades);
        setContentView(scrollView);
    }

    public void setData(ArrayList<LandTradeItemBean> landTradeItemBeans) {
        StringBuilder text = new StringBuilder();
        for (LandTradeItemBean bean : landTradeItemBeans) {
            // Each trade gives nine lines and a blank one. %,.0f groups thousands and drops
            // decimals, so 12345678.4 shows as 12,345,678 where the locale groups with commas.
            // Each getter must fit its conversion, integral for %d and floating-point for %f, or
            // format throws.
            text.append(String.format("【%s】%s\n交易日期：%d\n總價：%,.0f 元\n單價：%,.0f 元/坪\n建物面積：%.2f 坪\n"
                            + "樓層：%d-%d / %d 樓\n格局：%.0f 房 %.0f 廳 %.0f 衛\n屋齡：%.1f 年\n車位：%s\n\n",
                    bean.getCaseType(), bean.getAddress(), bean.getCaseDate(), bean.getCasePrice(), bean.getPinPrice(),
                    bean.getBuiAreaPin(), bean.getFloorSt(), bean.getFloorEn(), bean.getUpFloor(), bean.getRoom(),
                    bean.getLivingRoom(), bean.getBathRoom(), bean.getBuildAge(), bean.isParkingSpace() ? "有" : "無"));
        }
        // trim drops the blank lines after the last trade; an empty list leaves the view empty.
        tv_trades.setText(text.toString().trim());
    }
}
