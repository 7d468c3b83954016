/*
 * Binds a list of BeaconDeviceModel entries to rows that show a proximity text plus a date and a
 * time, both formatted from the entry's single time string. Rows are recycled through a ViewHolder
 * kept in the view tag. Each bind reapplies height, alternating colors and texts, because a
 * recycled view still carries the last row's values. Colors come from the app configuration in the
 * shared global singleton.
 */
package com.seltetix.create.app.v2.kontakt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.BeaconDeviceModel;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Displays the beacon history entries.
 */
public class BeaconHistoryAdapter extends GenericBaseAdapter {

    /**
     * Holds a row's three text views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    public static class ViewHolder {
        TextView descriptionTextView,timeTextView,dateTextView;
    }

    /**
     * The backing list is held by reference; counts and items are read straight from it.
     */
    ArrayList<BeaconDeviceModel> itemDetailsrrayList;

    public BeaconHistoryAdapter(Context context, ArrayList<BeaconDeviceModel> itemList) {
        super(context);
        this.itemDetailsrrayList = itemList;
    }

    public int getCount() {
        return this.itemDetailsrrayList.size();
    }

    public Object getItem(int position) {
        return this.itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.listviewrow, null);
            holder = new ViewHolder();
            holder.descriptionTextView = (TextView) convertView.findViewById(R.id.description);
            holder.dateTextView= (TextView) convertView.findViewById(R.id.date);
            holder.timeTextView=(TextView) convertView.findViewById(R.id.time);
            // Typefaces are set only when a row is first inflated, since they do not change per
            // position.
            holder.descriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.dateTextView.setTypeface(TypefaceUtil.getTypeFace());
            holder.timeTextView.setTypeface(TypefaceUtil.getTypeFace());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Minimum height is 10% of the device height; for example, 2000 px gives 200 px rows.
        convertView.setMinimumHeight((int) (.1F * this.deviceHeight));

        // Position 0 is the first row the user sees, so even positions take the configured odd-row
        // colors and odd positions take the even-row colors. Every color is reset on each bind
        // because rows are recycled.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        } else {
            convertView.setBackgroundColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(this.globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }
        // Date and time both start from the same getTime() value, and the Utility formatters split
        // it into the two displays.
        String date = itemDetailsrrayList.get(position).getTime();
        String time=itemDetailsrrayList.get(position).getTime();
        try {
            date=Utility.getBeaconDate(date);
            time=Utility.getBeaconTime(time);
            holder.dateTextView.setText(date);
            holder.timeTextView.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateTextView.setText("");
            holder.timeTextView.setText("");
        }

        holder.descriptionTextView.setText(itemDetailsrrayList.get(position).getProximityText());
        return convertView;
    }
}
