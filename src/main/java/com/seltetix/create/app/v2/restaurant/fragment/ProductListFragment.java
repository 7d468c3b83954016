/*
 * Shows one food category's products as swipeable tabs above a footer with the cart's line count,
 * its total and a checkout button. newInstance stores the category model as JSON with a start tab
 * in the arguments, and onCreateView rebuilds them, builds the pager and tab strip, then fills the
 * footer from the cart map in FoodOrderUtil. Any later "update_food_badge" local broadcast reruns
 * setCheckoutView, so pages that change the cart only need to send that broadcast. The receiver is
 * registered when the view is created and removed in onDestroy.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.PagerAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.restaurant.util.PagerSlidingTabStripFood;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class ProductListFragment extends BaseFragment {
    /**
     * Footer views: the badge shows the number of cart lines, totalAmount the summed price, and
     * checkout opens the order screen.
     */
    private TextView cartIcon, badgeIcon, checkout, totalAmount, totalAmountTV;
    /**
     * The model and start tab are read from each instance's arguments, so a recreated fragment
     * keeps its own; the height is shared by every instance and read from the most recent
     * newInstance call.
     */
    private FoodCategoryModel mModel;
    private int mPosition;
    private PagerAdapter mPagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStripFood mPagerSlidingTabStrip;
    /**
     * Scales the tab text in setUpTabs: with a height of 2000 px the target handed to
     * ViewUtility.determineTextSize is (int)(2000 × 0.035) = 70.
     */
    private static float deviceHeight;
    /**
     * Held in a field so the snackbar's own OK listener can reach it and dismiss it.
     */
    private SnackBar bar;
    private String tabTextColor;
    /**
     * Parsed once from tabTextColor and reused for the tab strip's text and indicator and for the
     * footer text.
     */
    private int mTabTextColor;
    private LinearLayout footerContainerLayout;
    @Override
    public String getTitle() {
        return getResources().getString(R.string.select_order);
    }

    /**
     * The pager opens on tab pos, which is stored with the model in the arguments under
     * "position".
     */
    public static BaseFragment newInstance(Activity activity, FoodCategoryModel model, int pos) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(model));
        args.putInt("position", pos);
        fragment.setArguments(args);
        deviceHeight = HomeSelectorActivity.deviceHeight;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_restaurant_product_list, container, false);

        setBackground(view, com.gc.materialdesign.R.id.content);
        // Rebuilt from the JSON on every view creation, so this view always works on its own copy
        // of the model.
        mModel = new Gson().fromJson(getArguments().getString("model"), FoodCategoryModel.class);
        mPosition = getArguments().getInt("position");
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        badgeIcon = (TextView) view.findViewById(R.id.badge_icon_text);
        cartIcon = (TextView)view.findViewById(R.id.add_to_cart_textview);
        cartIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        checkout = (TextView) view.findViewById(R.id.checkout_btn);
        totalAmountTV = (TextView) view.findViewById(R.id.total_cart_amount_label);
        totalAmountTV.setTypeface(TypefaceUtil.getTypeFace());
        totalAmountTV.setText(getString(R.string.total_amount));
        totalAmount = (TextView) view.findViewById(R.id.total_cart_amount);
        totalAmount.setTypeface(TypefaceUtil.getTypeFace());
        mPagerSlidingTabStrip = (PagerSlidingTabStripFood) view.findViewById(R.id.tabStrip);
        footerContainerLayout = (LinearLayout) view.findViewById(R.id.footer_container);
        ((ModuleBaseActivity)getActivity()).setViewColor(footerContainerLayout);
        tabTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse; this must
        // run before setUpTabs and setTabTextColors, which both read mTabTextColor.
        mTabTextColor = Color.parseColor(tabTextColor);
        setUpTabs();
        setTabTextColors();
        // Fills the badge and total on first display; later refreshes come only through mReceiver.
        setCheckoutView();

        IntentFilter mIntentFilter = new IntentFilter("update_food_badge");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, mIntentFilter);
        return view;
    }

    private void setTabTextColors() {
        checkout.setTextColor(mTabTextColor);
        totalAmountTV.setTextColor(mTabTextColor);
        totalAmount.setTextColor(mTabTextColor);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action, so the check passes for every broadcast that
            // reaches here.
            if (action.equals("update_food_badge")) {
                setCheckoutView();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister since the fragment is being destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    public void setUpTabs() {
        // Keeps up to three pages on each side of the current one alive, so nearby categories are
        // not rebuilt and reloaded when the user swipes back.
        viewPager.setOffscreenPageLimit(3);
        viewPager.removeAllViews();
        // Passing this fragment lets each page reach the parent that holds the cart footer.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), getActivity(), mModel, ProductListFragment.this);
        viewPager.setAdapter(mPagerAdapter);
        int tabColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode());

        // Must follow setAdapter, since before that the pager has no pages to select.
        viewPager.setCurrentItem(mPosition);
        mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setIndicatorColor(mTabTextColor);
        mPagerSlidingTabStrip.setTabTextColor(mTabTextColor);
        mPagerSlidingTabStrip.setSelectedTabTextColor(mTabTextColor);
        mPagerSlidingTabStrip.setBackgroundColor(tabColor);
        mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (deviceHeight * 0.035f)));
        // Linked last, so the strip builds its tabs with the styling set above.
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    /**
     * For each attribute line of every cart entry, it adds quantity × rounded size price unless
     * the line is marked absent, and counts the line toward the badge either way. Example: lines
     * of quantity 2 at 3.50 and 1 at 4.00 give 11.0 and a badge of 2, and an extra absent line
     * raises the badge to 3 without changing the total.
     */
    public void setCheckoutView() {
        int cartItemValue = 0;
        float price = 0;
        for (FoodLocalCartModel value : FoodOrderUtil.getInstance().restaurantCartMap.values()) {
            for (int i = 0; i < value.getAttribute().size(); i++) {
                if (!value.getAttribute().get(i).isAbsent()) {
                    price += value.getAttribute().get(i).getQuantity() *
                            Float.parseFloat(Utility.round(value.getAttribute().get(i).getSizePrice()));
                }
                cartItemValue = cartItemValue + 1;
            }
        }
        // A new listener replaces the old one on each call, so a click always sees the count from
        // the latest refresh.
        final int finalCartItemValue = cartItemValue;
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the host to be a FoodCategoryActivity; with an empty cart a snackbar is
                // shown instead of the order screen.
                if (finalCartItemValue > 0){
                    ((FoodCategoryActivity)getActivity()).addFragment(R.id.fragment_container, MyOrderFragment.newInstance());
                }else {
                    bar = new SnackBar(getActivity(), getString(R.string.empty_cart), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bar.dismiss();
                        }
                    });
                    // The snackbar closes on its own after 10000 ms, ten seconds, if OK is not
                    // pressed.
                    bar.setDismissTimer(10000);
                    bar.show();
                }
            }
        });
        badgeIcon.setText(String.valueOf(cartItemValue));
        // Shown as ": ", the configured currency, a space, then the total passed through
        // Utility.round.
        totalAmount.setText(": " + globalSingleton.getAppConfigModel().getCurrency() + " " + Utility.round(String.valueOf(price)));
    }
}
