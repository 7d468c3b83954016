/*
 * Shows one pager page: the products of a single category, loaded from the server, with a detail
 * dialog for a tapped row. newInstance stores the category model as JSON, setVariables adds the
 * page's position, and onCreateView restores both and requests the product list for the category
 * at that position. A successful response fills the list or shows the empty text, and a
 * "reset_food_list" local broadcast rebuilds the list from the last response without another
 * request. Taps less than a second apart are ignored before the detail dialog opens.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.gson.Gson;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.restaurant.adapter.ProductViewAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.model.ProductListModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.List;

public class ProductViewFragment extends BaseFragment {

    /**
     * Shown only when a response arrives with no products.
     */
    private TextView mEmptyTextView;
    /**
     * Read from the arguments that newInstance and setVariables fill, so a page the pager
     * recreates keeps its own; mPosition selects the page's category from the model.
     */
    private FoodCategoryModel mModel;
    private int mPosition;
    private ListView listView;
    private ProductViewAdapter mProductViewAdapter;
    /**
     * The product from the last accepted tap.
     */
    private ProductListInfo productListInfoModel;
    /**
     * Set first by setVariables and replaced in onCreateView by the parent fragment; each adapter
     * gets it so rows can reach the parent's footer.
     */
    private ProductListFragment productListFragment;
    private List<ProductListInfo> productListInfoList;
    /**
     * The last successful response; the reset receiver rebuilds the list from it instead of asking
     * the server again.
     */
    private ProductListModel productListModel;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds; it changes only
     * when a tap is accepted.
     */
    private long mLastClickTimeListViewItem = 0;
    private ProgressBarCircularIndeterminate progressBar1;

    /**
     * Android recreates fragments through a public no-argument constructor and then restores their
     * arguments, which is why all page state goes in the arguments bundle.
     */
    public ProductViewFragment() {
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.select_order);
    }

    /**
     * The bundle made here has no position yet; setVariables adds it.
     */
    public static Fragment newInstance(Activity activity, FoodCategoryModel model) {
        ProductViewFragment fragment = new ProductViewFragment();
        Bundle args = new Bundle();
        args.putString("model", new Gson().toJson(model));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before the page is added, because its position goes into the arguments that
     * onCreateView reads. The reset receiver also does nothing until a parent fragment is set.
     */
    public void setVariables(int pos, ProductListFragment fragment){
        // Writes into the same bundle made by newInstance, so on a fragment built any other way
        // getArguments() returns null and this throws.
        getArguments().putInt("position", pos);
        productListFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_view, container, false);
        mModel = new Gson().fromJson(getArguments().getString("model"), FoodCategoryModel.class);
        mPosition = getArguments().getInt("position");
        // The page is expected to be a child of a ProductListFragment; if the cast fails it
        // throws, and with no parent the value is null.
        productListFragment = (ProductListFragment) getParentFragment();
        mEmptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        listView = (ListView) view.findViewById(R.id.listview);
        progressBar1 = (ProgressBarCircularIndeterminate) view.findViewById(R.id.progress_bar_circular);
        // Only starts the request; the list and progress bar change later in the callback.
        getProductData();
        listView.setOnItemClickListener(foodItemClickListener);
        IntentFilter mIntentFilter = new IntentFilter("reset_food_list");
        // onDestroyView removes this registration; the second removal in onDestroy finds nothing
        // and LocalBroadcastManager just returns.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, mIntentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("reset_food_list") && productListFragment != null) {
                setData(productListModel);
            }
        }
    };

    private void getProductData() {
        ApiInterface.OnComplete onComplete = new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object src) {
                // The response can arrive after the page is detached, when getActivity() and the
                // views can no longer be used, so it is then dropped.
                if (isAdded()) {
                    if (src instanceof ProductListModel) {
                        productListModel = (ProductListModel) src;
                        if(productListModel.getInfo().size() > 0) {
                            // setData then replaces this adapter right away with one kept in
                            // mProductViewAdapter, the adapter the click listener reads items
                            // from.
                            listView.setAdapter(new ProductViewAdapter(getActivity(),
                                    productListFragment, productListModel,
                                    mModel.getInfo().getCategory().get(mPosition).getCategoryId()));
                            setData(productListModel);
                            mEmptyTextView.setVisibility(View.GONE);
                        } else {
                            mEmptyTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Hidden whether or not the response held a product list, so the spinner never
                    // stays on after success.
                    progressBar1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RestError error) {
                progressBar1.setVisibility(View.GONE);
                ApiClient.showErrorDialogOnFragment(getActivity(), true);
            }
        };

        // The category id comes from the model's category list at mPosition; a position outside
        // that list throws IndexOutOfBoundsException here.
        ApiClient.RestaurantManagement.getProductList(getActivity(), null, mModel.getInfo().getCategory().get(mPosition).getCategoryId(), onComplete);
    }

    private void setData(final ProductListModel productListModel) {

        // A new adapter is built rather than the old one updated, and it is stored so that what
        // the list shows and what foodItemClickListener reads stay the same object.
        mProductViewAdapter = new ProductViewAdapter(getActivity(), productListFragment, productListModel, mModel.getInfo().getCategory().get(mPosition).getCategoryId());
        listView.setAdapter(mProductViewAdapter);
    }

    // call by click on listview item for product description
    private AdapterView.OnItemClickListener foodItemClickListener = new android.widget.AdapterView.OnItemClickListener() {
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Debounce: with an accepted tap at 5000 ms, a tap at 5600 is dropped (600 < 1000) and
            // one at 6100 is accepted (1100).
            if (SystemClock.elapsedRealtime() - mLastClickTimeListViewItem < 1000) {
                return;
            }
            mLastClickTimeListViewItem = SystemClock.elapsedRealtime();
            productListInfoModel = (ProductListInfo) mProductViewAdapter.getItem(position);
            showProductDetail(productListInfoModel);
        }
    };

    public AlertDialog showProductDetail(ProductListInfo productInfoModel) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // Back and outside taps do not close it; only the submit button dismisses it.
        alertDialog.setCancelable(false);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.food_item_detail_dialog, null);
        // The spacing is in pixels: 50 left, 100 top, 50 right and 50 bottom.
        alertDialog.setView(dialogLayout, 50, 100, 50, 50);
        ImageView foodItemImageView = (ImageView) dialogLayout.findViewById(R.id.foodItemImageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) foodItemImageView.getLayoutParams();
        // The image is 45% of the screen width tall, so a 1080 px wide screen gives (int)(0.45 ×
        // 1080) = 486 px.
        params.height = (int) (0.45f * HomeSelectorActivity.deviceWidth);
        foodItemImageView.setLayoutParams(params);
        TextView title = (TextView) dialogLayout.findViewById(R.id.itemName);
        TextView contentText = (TextView) dialogLayout.findViewById(R.id.foodItemDetailTextView);
        contentText.setTypeface(TypefaceUtil.getTypeFace());
        contentText.setMovementMethod(new ScrollingMovementMethod());
        Button submitBtn = (Button) dialogLayout.findViewById(R.id.submitBtn);

        ((ModuleBaseActivity)getActivity()).setButtonColor(submitBtn);
        title.setText(productInfoModel.getItemName());
        title.setTypeface(TypefaceUtil.getTypeFace());
        contentText.setText(productInfoModel.getDescription());

        foodItemImageView.setImageResource(R.drawable.pager_loader_animation);
        // The cast needs pager_loader_animation to be an animation drawable; it is started so the
        // placeholder animates while the image loads.
        AnimationDrawable drawable = (AnimationDrawable) foodItemImageView.getDrawable();
        drawable.setVisible(true, true);
        if(!drawable.isRunning())
            drawable.start();
        // Glide.with(this) ties the load to this fragment's lifecycle; the animation shows until
        // the image arrives, and default_image replaces it if the load fails.
        Glide.with(this).load(productInfoModel.getItemImage()).apply(requestOptions).placeholder(drawable).error(R.drawable.default_image).into(foodItemImageView);

        submitBtn
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
        // Returned so a caller can keep the dialog and dismiss it itself.
        return alertDialog;
    }
}
