/*
 * Lists past food orders for the current relation and device, and opens one order's detail when a
 * row is tapped. onCreateView looks up the list and empty-text views, then starts the request. An
 * anonymous OnComplete callback stores the FoodOrderHistoryModel in orderHistory and either binds
 * OrderHistoryAdapter or shows the empty text. The row click listener later reads the same
 * orderHistory field. It passes the tapped entry to OrderHistoryDetailFragment in
 * FoodCategoryActivity's container.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.OrderHistoryAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class FoodOrderHistoryFragment extends BaseFragment {
    private FoodOrderHistoryModel orderHistory;
    private String deviceId;
    private ListView orderHistoryList;
    private TextView emptyTextView;
    private GenericProgressDialog progressBar1;

    public static Fragment newInstance() {
        return new FoodOrderHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_order_history, container, false);
        // initViews runs first so the request callback finds the list and empty-text views already
        // assigned.
        initViews(view);
        getHistoryList();
        return view;
    }

    private void getHistoryList() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        // The dialog is non-cancelable and is handed to ApiClient together with the relation id
        // and device id. The result is delivered to the anonymous callback below.
        ApiClient.RestaurantManagement.getOrderHistory(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity()),
                new ApiInterface.OnComplete() {
                    @Override
                    public void onSuccess(Object object) {
                        // Results of any other type, including null, are ignored and the screen
                        // stays as it was.
                        if (object instanceof FoodOrderHistoryModel) {
                            orderHistory = (FoodOrderHistoryModel) object;
                            // Zero entries show the empty text; one or more bind the adapter and
                            // click listener.
                            if (orderHistory.getInfo().size() > 0) {
                                setData();
                            } else {
                                emptyTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // Failures only open the error dialog; nothing else on screen changes.
                        ApiClient.showErrorDialogOnFragment(getActivity(), true);
                    }
                });
    }

    /**
     * The click listener is attached only once data exists. The tapped position indexes
     * orderHistory.getInfo(), and that Info is what the detail fragment receives.
     */
    private void setData() {
        orderHistoryList.setAdapter(new OrderHistoryAdapter(getActivity(), orderHistory));
        orderHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FoodCategoryActivity)getActivity()).addFragment(R.id.fragment_container,OrderHistoryDetailFragment.newInstance(orderHistory.getInfo().get(position)));
            }
        });
    }

    private void initViews(View view) {
        orderHistoryList = (ListView) view.findViewById(R.id.order_history_list);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
    }

    @Override
    public String getTitle() {
        // The title comes from the order_history string resource.
        return getResources().getString(R.string.order_history);
    }
}
