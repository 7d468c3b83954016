/*
 * Feeds an ExpandableListView with orders as groups and their products as children, using the
 * platform two-line and one-line list layouts. Ids are plain positions and are not stable, and
 * children are display-only. Amounts are shown as received, prefixed by the order's currency.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;

import java.util.ArrayList;

/**
 * One group per order (number, status, date and total) with its products as children.
 */
public class EstoreOrderHistoryAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    /**
     * Held by reference; the adapter reads it on each call, so changes show once the list view is
     * notified.
     */
    private final ArrayList<EstoreOrderHistoryModel.Info> orders;

    public EstoreOrderHistoryAdapter(Activity activity, ArrayList<EstoreOrderHistoryModel.Info> orders, ExpandableListView listView) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each order's products must be non-null; an order with an empty list expands to nothing.
        return orders.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return orders.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id; with hasStableIds false, the list does not rely on ids
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given; all groups share one layout, so any recycled
        // group view fits.
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        // text1 reads "#" plus the order id and status, and text2 reads the creation date,
        // currency, grand total and payment method, separated by two spaces; for example, order 12
        // with status Pending shows "#12  Pending".
        EstoreOrderHistoryModel.Info order = orders.get(groupPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText("#" + order.getOrderId() + "  " + order.getStatus());
        ((TextView) view.findViewById(android.R.id.text2)).setText(order.getCreatedAt() + "  " + order.getCurrency() + " " + order.getGrandTotal()
                + "  " + order.getPaymentMethod());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        // The child row takes the group's currency; for example, product Tea with quantity 2 and
        // price 5.00 in USD reads "Tea x 2  USD 5.00".
        EstoreOrderHistoryModel.Product product = orders.get(groupPosition).getProducts().get(childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(product.getProductName() + " x " + product.getQuantity() + "  "
                + orders.get(groupPosition).getCurrency() + " " + product.getPrice());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false marks every child as not selectable, so taps on products fire no
        // child-click callback.
        return false;
    }
}
