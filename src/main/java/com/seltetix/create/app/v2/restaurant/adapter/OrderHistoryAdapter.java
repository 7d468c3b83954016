/*
 * Binds each entry of a FoodOrderHistoryModel's info list to a history row, reading the list on
 * each call. Row text is rebuilt from the entry on every bind: the date is formatted by Utility,
 * the total is prefixed by the entry's currency code, and the status code is mapped to a string
 * resource.
 */
package com.seltetix.create.app.v2.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

/**
 * One row per past food order: its number, date, status and total.
 */
public class OrderHistoryAdapter extends GenericBaseAdapter {

    private FoodOrderHistoryModel model;

    public OrderHistoryAdapter(Activity activity, FoodOrderHistoryModel model) {
        super(activity);
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getInfo().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused and refilled, and their child views are looked up on each
            // bind.
            convertView = layoutInflater.inflate(R.layout.food_order_history_row, parent, false);
        }
        FoodOrderHistoryModel.Info info = model.getInfo().get(position);
        TextView orderDate = (TextView) convertView.findViewById(R.id.order_date);
        // If the creation date cannot be parsed, the raw string is shown so the field is not left
        // empty.
        try {
            orderDate.setText(Utility.getDateTimeFormat(info.getCreatedAt()));
        } catch (ParseException e) {
            orderDate.setText(info.getCreatedAt());
        }
        ((TextView) convertView.findViewById(R.id.order_number)).setText(context.getString(R.string.order_no) + " " + info.getOrderNumber());
        ((TextView) convertView.findViewById(R.id.order_total)).setText(info.getCurrencyCode() + " " + Utility.round(info.getTotalPrice()));
        TextView orderStatus = (TextView) convertView.findViewById(R.id.order_status);
        // Codes map as "3" completed, "2" cancelled and "1" confirmed. Any other code, such as
        // "0", shows as pending.
        switch (info.getBookingStatus()) {
            case "3":
                orderStatus.setText(R.string.status_completed);
                break;
            case "2":
                orderStatus.setText(R.string.status_cancelled);
                break;
            case "1":
                orderStatus.setText(R.string.status_confimed);
                break;
            default:
                orderStatus.setText(R.string.status_pending);
        }
        return convertView;
    }
}
