/*
 * Feeds a list view with history entries. Each row fills two localized string templates, one with
 * the land name and one with the entry's date formatted as yyyy-MM-dd HH:mm:ss. Rows are recycled
 * through a ViewHolder kept in the view's tag, so view lookups run only when a new row is
 * inflated.
 */
package com.lanvitec.cn_taiwan.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitec.cn_taiwan.R;
import com.lanvitec.cn_taiwan.bean.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryAdapter extends BaseAdapter {
    private ArrayList<HistoryBean> list;
    private Context context;
    private LayoutInflater myInflater;

    /**
     * Only swaps the list reference. Rows show the new list once notifyDataSetChanged is called on
     * this adapter.
     */
    public void updateList(ArrayList<HistoryBean> list) {
        this.list =list;
    }

    public HistoryAdapter(ArrayList<HistoryBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.myInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to this one, so two entries that are equal by
        // equals share the lower index as their id.
        return list.indexOf(getItem(i));
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        HistoryBean historyBean;
        Date date;
        if(convertView == null){
            convertView = myInflater.inflate(R.layout.history_item, null);
            holder = new ViewHolder(
                    convertView.findViewById(R.id.h_landname),
                    convertView.findViewById(R.id.h_timestamp)
                    );
            convertView.setTag(holder);
        }
        else{
            // A recycled row already carries the ViewHolder set in the inflate branch.
            holder = (ViewHolder)convertView.getTag();
        }

        historyBean = list.get(i);
        date = historyBean.getDate();
        // The formatter uses the device's default locale and time zone.
        String showTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        holder.h_landname.setText(String.format(context.getString(R.string.item_land_name), historyBean.getLandname()));
        holder.h_timestamp.setText(String.format(context.getString(R.string.item_land_date), showTime));
        return convertView;
    }

    private class ViewHolder {
        TextView h_landname, h_timestamp;

        public ViewHolder(TextView h_landname, TextView h_timestamp) {
            this.h_landname = h_landname;
            this.h_timestamp = h_timestamp;
        }
    }
}
