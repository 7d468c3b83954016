/*
 * Renders one past order: the header with date and status, one row per ordered item, one row per
 * tax, and delivery-charge and discount rows when those are positive. newInstance turns the Info
 * into JSON with Gson under the "info" argument. onCreateView parses it back into mInfo before
 * anything reads it. initViews must run before the three generate methods, which fill the found
 * TextViews and append inflated rows to the item and charges containers. It also updates
 * ModuleBaseActivity visibility, passing null for order history and the host activity for home.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

public class OrderHistoryDetailFragment extends BaseFragment{
    /**
     * Read from the arguments bundle that newInstance fills, so each instance shows its own order,
     * also when recreated.
     */
    private FoodOrderHistoryModel.Info mInfo;
    private TextView orderDate;
    private TextView totalTitleTableTv;
    private TextView subTotalTitleTv;
    private TextView grandTotalTitleTv;
    private TextView orderStatus;
    private TextView subTotal;
    private TextView grandTotal;
    private LinearLayout orderLayout;
    private LinearLayout chargesLayout;

    public static BaseFragment newInstance(FoodOrderHistoryModel.Info info) {
        OrderHistoryDetailFragment orderHistoryDetailFragment = new OrderHistoryDetailFragment();
        Bundle args = new Bundle();
        // The key "info" must match the one read in onCreateView, or the parsed Info would be
        // empty.
        args.putString("info", new Gson().toJson(info));
        orderHistoryDetailFragment.setArguments(args);
        return orderHistoryDetailFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_food_order_detail, container, false);
        // Parsed again on every onCreateView, so a recreated view shows the same order. It must be
        // assigned before the generate calls below read it.
        mInfo = new Gson().fromJson(getArguments().getString("info"), FoodOrderHistoryModel.Info.class);
        setBackground(v, com.gc.materialdesign.R.id.content);
        ModuleBaseActivity.setFoodOrderHistoryVisibility(null);
        ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity) getActivity() );
        // The lookups must precede the generate methods, which write into these views and
        // containers.
        initViews(v);
        generateRootLayout();
        generateOrderItems();
        generateChargesItems();
        return v;
    }

    private void generateRootLayout() {
        try {
            // A date that fails to parse is only logged, so the date view keeps whatever the
            // layout gives it.
            orderDate.setText(Utility.getDateTimeFormat(mInfo.getCreatedAt()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Status arrives as a string code: "3" completed on green, "2" cancelled on red, "1"
        // confirmed on yellow, "0" pending on gray. Any other code leaves the status view as laid
        // out.
        switch (mInfo.getBookingStatus()){
            case "3":orderStatus.setText(R.string.status_completed);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_green));
                break;
            case "2":orderStatus.setText(R.string.status_cancelled);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_red));
                break;
            case "1":orderStatus.setText(R.string.status_confimed);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.backgroud_status_yellow));
                break;
            case "0":orderStatus.setText(R.string.status_pending);
                orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_gray));
                break;
        }
        subTotal.setText(Utility.round(mInfo.getSubTotal()));
        grandTotal.setText(Utility.round(mInfo.getTotalPrice()));
        // Each label adds the order's currency code, in parentheses for the table header and after
        // a space for the summary rows. For example, code INR gives the total string followed by
        // "(INR)".
        totalTitleTableTv.setText(getString(R.string.total) + "("+ mInfo.getCurrencyCode()+")");
        subTotalTitleTv.setText(getString(R.string.total) + " " + mInfo.getCurrencyCode());
        grandTotalTitleTv.setText(getString(R.string.grand_total) + " " + mInfo.getCurrencyCode());
    }

    private void generateChargesItems() {
        // Adds one charges row per tax, titled name, " @ ", percent and "%", with the tax total
        // shown rounded. For example, a tax named VAT at 5 reads "VAT @ 5%".
        for (int i = 0;i<mInfo.getTaxes().size();i++){
            View chargesView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges,null);
            TextView taxTitle = (TextView) chargesView.findViewById(R.id.tax_title);
            TextView subTotal = (TextView) chargesView.findViewById(R.id.sub_total);
            taxTitle.setText(mInfo.getTaxes().get(i).getTaxName()+" @ "+mInfo.getTaxes().get(i).getTaxPercent()+"%");
            subTotal.setText(Utility.round(mInfo.getTaxes().get(i).getTaxTotal()));
            chargesLayout.addView(chargesView);
        }

        // Delivery charges and discount each add a row only when their parsed value is above zero,
        // so "0" adds nothing. parseFloat throws on a non-numeric string, and that is not caught
        // here.
        if (Float.parseFloat(mInfo.getDeliveryCharges()) > 0) {
            View chargesView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges,null);
            TextView taxTitle = (TextView) chargesView.findViewById(R.id.tax_title);
            TextView subTotal = (TextView) chargesView.findViewById(R.id.sub_total);
            taxTitle.setText("Delivery Charges");
            subTotal.setText(Utility.round(mInfo.getDeliveryCharges()));
            chargesLayout.addView(chargesView);
        }

        if (Float.parseFloat(mInfo.getDiscount())>0){
            View chargesView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges,null);
            TextView taxTitle = (TextView) chargesView.findViewById(R.id.tax_title);
            TextView subTotal = (TextView) chargesView.findViewById(R.id.sub_total);
            taxTitle.setText(getResources().getString(R.string.discount));
            subTotal.setText(Utility.round(mInfo.getDiscount()));
            chargesLayout.addView(chargesView);
        }
    }

    private void generateOrderItems() {
        // For each ordered item, the line total is computed here rather than read from the order:
        // the rounded size price times the quantity. For example, a price rounding to 2.5 with
        // quantity 3 gives 7.5 before formatting.
        for (int i = 0;i<mInfo.getOrders().size();i++){
            View orderItem = getActivity().getLayoutInflater().inflate(R.layout.layout_food_order_hisotry_item,null);
            TextView item = (TextView) orderItem.findViewById(R.id.item);
            TextView qty = (TextView) orderItem.findViewById(R.id.qty);
            TextView total = (TextView) orderItem.findViewById(R.id.total);
            item.setText(mInfo.getOrders().get(i).getItemName());
            // The quantity string is shown exactly as received.
            qty.setText(mInfo.getOrders().get(i).getQuantity());
            float total1 = 0f;
            try{
                total1 = (Float.parseFloat(Utility.round(mInfo.getOrders().get(i).getSizePrice()))*Float.parseFloat(mInfo.getOrders().get(i).getQuantity()));
            }catch (Exception e){
                e.printStackTrace();
            }
            total.setText(Utility.round(String.valueOf(total1)));
            orderLayout.addView(orderItem);

        }
    }

    private void initViews(View view) {
        orderDate = (TextView) view.findViewById(R.id.order_date);
        orderStatus = (TextView) view.findViewById(R.id.order_status);
        subTotal = (TextView) view.findViewById(R.id.sub_total);
        grandTotal = (TextView) view.findViewById(R.id.grand_total);
        totalTitleTableTv = (TextView) view.findViewById(R.id.total_title);
        subTotalTitleTv = (TextView) view.findViewById(R.id.sub_total_title);
        grandTotalTitleTv = (TextView) view.findViewById(R.id.grand_total_title);

        orderLayout = (LinearLayout) view.findViewById(R.id.history_item_container);
        chargesLayout = (LinearLayout) view.findViewById(R.id.history_charges_container);
    }

    @Override
    public String getTitle() {
        // Uses the same order_history title as the list screen.
        return getResources().getString(R.string.order_history);
    }
}
