/*
 * Holds the outlet list shown in the appointment screen's spinner. getCount and getItem read the
 * list directly, and getItemId returns the position. getView reuses recycled rows through a
 * ViewHolder stored in each view's tag and shows the outlet's name. addObject appends to the list
 * and clearlist empties it, and each then calls notifyDataSetChanged so the bound view redraws.
 */
package com.seltetix.create.app.v2.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;

import java.util.ArrayList;

public class OutletAdapter extends GenericBaseAdapter {
    private ArrayList<OutletDetailModel> itemDetailsrrayList = new ArrayList<>();

    public OutletAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list, as ArrayList.get does.
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag; a recycled row brings its holder
        // back without another view lookup.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.outlet_list_xml, null);
            holder = new ViewHolder();
            holder.outletNameTextView = (TextView) convertView.findViewById(R.id.outlet_name_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OutletDetailModel detailModel = itemDetailsrrayList.get(pos);
        holder.outletNameTextView.setText(detailModel.getOutletName());
        return convertView;
    }

    public void clearlist() {
        itemDetailsrrayList.clear();
        notifyDataSetChanged();
    }

    public void addObject(ArrayList<OutletDetailModel> object) {
        itemDetailsrrayList.addAll(object);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it do not call
     * notifyDataSetChanged.
     */
    public ArrayList<OutletDetailModel> getItemDetailsrrayList() {
        return itemDetailsrrayList;
    }

    public static class ViewHolder {
        TextView outletNameTextView;
    }
}
