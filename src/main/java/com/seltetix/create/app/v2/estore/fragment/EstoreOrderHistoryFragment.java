/*
 * Fetches the user's store orders and shows them in an expandable list split into Current and Past
 * tabs. onCreateView clears both lists and calls getHistoryList, which styles the tabs and then
 * requests the history through ApiClient behind a non-cancellable progress dialog. On success,
 * orders whose status is "completed" or "cancelled", ignoring case, go into the past list and all
 * others into the current list, and the current tab is shown first. Tab clicks go through onClick,
 * which recolours the tabs and rebinds the adapter with the chosen list.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreOrderHistoryAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class EstoreOrderHistoryFragment extends BaseFragment implements View.OnClickListener {

    private ExpandableListView orderHistoryList;
    private TextView emptyTextView;
    private EstoreOrderHistoryModel orderHistory;
    private GenericProgressDialog progressBar1;
    private View rootView;
    private String deviceId;
    /**
     * These two lists are filled in onSuccess and reused by tab clicks without fetching again.
     */
    private ArrayList<EstoreOrderHistoryModel.Info> currentHistory = new ArrayList<>();
    private ArrayList<EstoreOrderHistoryModel.Info> pastHistory = new ArrayList<>();


    public static Fragment newInstance() {
        return new EstoreOrderHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_estore_order_history, container, false);
        // Ad service "1" shows an AdMob banner and "3" an InMobi banner; the start-ad banner call
        // runs in every case.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, rootView, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, rootView, getActivity());
        }
        Utility.showHideStartAdBanner(globalSingleton, rootView);
        initViews(rootView);
        // The lists are fields, so they outlive a recreated view; clearing them before the new
        // fetch keeps orders from being added twice.
        if (currentHistory.size() > 0) {
            currentHistory.clear();
        }
        if (pastHistory.size() > 0) {
            pastHistory.clear();
        }
        getHistoryList();
        return rootView;
    }

    private void getHistoryList() {
        // A new dialog is created on each call and handed to the API call along with the request.
        progressBar1 = new GenericProgressDialog(getActivity());
        ((TextView) rootView.findViewById(R.id.tv_current_view)).setTypeface(TypefaceUtil.getTypeFace());
        ((TextView) rootView.findViewById(R.id.tv_past_view)).setTypeface(TypefaceUtil.getTypeFace());
        ((LinearLayout) rootView.findViewById(R.id.ll_tabview)).setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color));
        ((TextView) rootView.findViewById(R.id.tv_current_view)).setTextColor(this.getResources().getColor(R.color.black));
        ((TextView) rootView.findViewById(R.id.tv_past_view)).setTextColor(this.getResources().getColor(R.color.black));

        rootView.findViewById(R.id.tv_current_view).setOnClickListener(this);
        rootView.findViewById(R.id.tv_past_view).setOnClickListener(this);

        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        // The request is keyed by the saved app_user_id, the global relation id and this device's
        // id.
        ApiClient.ModuleManagement.getEstoreOrderHistory(getActivity(),
                progressBar1,
                SavedPreferences.getInstance().getStringValue("app_user_id"),
                GlobalSingleton.currentlyRelationId,
                FoodOrderUtil.getInstance().getDeviceId(getActivity()), new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // A response of any other type is ignored, leaving the screen untouched.
                        if (responseObj instanceof EstoreOrderHistoryModel) {
                            orderHistory = (EstoreOrderHistoryModel) responseObj;
                            if (orderHistory.getInfo().size() > 0) {
                                for (EstoreOrderHistoryModel.Info order : orderHistory.getInfo()) {
                                    // getStatus() must not be null here. Any status other than the
                                    // two matched, for example "pending", counts as current.
                                    if (order.getStatus().equalsIgnoreCase("completed") || order.getStatus().equalsIgnoreCase("cancelled")) {
                                        pastHistory.add(order);
                                    } else {
                                        currentHistory.add(order);
                                    }
                                }
                                // If every order is past, the current list is empty and setData
                                // shows the empty text instead.
                                setData(currentHistory);
                            } else {
                                emptyTextView.setVisibility(View.VISIBLE);
                            }
                            // The Current tab is highlighted after any response of the expected
                            // type, including an empty one.
                            setTabBackgroundColor(0);
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        ApiClient.showErrorDialogOnFragment(getActivity(), true);
                    }
                });
    }

    /**
     * Each call builds a new adapter on the given list, and the list view itself is passed to it.
     * An empty list hides the list view and shows the empty message.
     */
    private void setData(ArrayList<EstoreOrderHistoryModel.Info> historyModel) {
        if (historyModel.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            orderHistoryList.setVisibility(View.VISIBLE);
            orderHistoryList.setAdapter(new EstoreOrderHistoryAdapter(getActivity(), historyModel, orderHistoryList));
        } else {
            orderHistoryList.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }

    }

    private void initViews(View rootView) {
        orderHistoryList = (ExpandableListView) rootView.findViewById(R.id.estore_order_history_list);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view_estore_order_history);
        emptyTextView.setTypeface(TypefaceUtil.getTypeFace());
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.order_history);
    }

    /**
     * Only the two tab ids are handled; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_current_view:
                setTabBackgroundColor(0);
                setData(currentHistory);
                break;
            case R.id.tv_past_view:
                setTabBackgroundColor(1);
                setData(pastHistory);
                break;
        }
    }

    private void setTabBackgroundColor(int position) {
        String navBarColorCode = globalSingleton.getAppConfigModel().getNavigationBarColor().trim();
        if (navBarColorCode == null)
            navBarColorCode = "";
        else if (navBarColorCode.trim().equalsIgnoreCase(""))
            navBarColorCode = "";
        // Position 0 highlights Current with a white background and black text and dims Past with
        // tab_color and player_gray; position 1 does the reverse; any other value changes nothing.
        switch (position) {
            case 0:
                ((TextView) rootView.findViewById(R.id.tv_current_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ((TextView) rootView.findViewById(R.id.tv_current_view)).setTextColor(getActivity().getResources().getColor(R.color.black));
                ((TextView) rootView.findViewById(R.id.tv_past_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color));
                ((TextView) rootView.findViewById(R.id.tv_past_view)).setTextColor(getActivity().getResources().getColor(R.color.player_gray));
                break;
            case 1:
                ((TextView) rootView.findViewById(R.id.tv_current_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color));
                ((TextView) rootView.findViewById(R.id.tv_current_view)).setTextColor(getActivity().getResources().getColor(R.color.player_gray));
                ((TextView) rootView.findViewById(R.id.tv_past_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ((TextView) rootView.findViewById(R.id.tv_past_view)).setTextColor(getActivity().getResources().getColor(R.color.black));
                break;
        }
    }
}
