/*
 * Shows the products of a menu in a list whose adapter comes from the hosting activity, which can
 * be either MenuCategoryListActivity or MenuProductListActivity. onCreateView styles the list from
 * the app configuration, shows the empty label when the adapter holds no items at that moment, and
 * attaches the adapter. Tapping a row copies the product's id, price, description, image and title
 * into extras and starts MenuProductDescActivity.
 */
package com.seltetix.create.app.v2.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.menu.MenuCategoryListActivity;
import com.seltetix.create.app.v2.menu.MenuProductDescActivity;
import com.seltetix.create.app.v2.menu.MenuProductListActivity;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;

public class MenuProductListFragment extends BaseFragment {

    private ListView menuProductListView;

    private MenuProductListAdapter menuProductListAdapter;

    private TextView emptyTextView;

    /**
     * The context argument is not used and the arguments bundle is empty; all data reaches the
     * fragment through the host's adapter.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        MenuProductListFragment fragment = new MenuProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_list_activity, container, false);

        menuProductListView = (ListView) view.findViewById(R.id.menu_category_list);

        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        menuProductListView.setFadingEdgeLength(0);
        menuProductListView.setCacheColorHint(0);
        menuProductListView.setOnItemClickListener(item_detail_listener);
        menuProductListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        menuProductListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // Any host that is not a MenuCategoryListActivity is cast to MenuProductListActivity, so
        // only these two hosts work; any other host throws ClassCastException.
        if (getActivity() instanceof MenuCategoryListActivity) {
            menuProductListAdapter = ((MenuCategoryListActivity) getActivity()).getProductAdapter();
        } else {
            menuProductListAdapter = ((MenuProductListActivity) getActivity()).getProductAdapter();
        }

        // The empty label reflects the adapter's count only at the moment the view is created.
        if (menuProductListAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }

        menuProductListView.setAdapter(menuProductListAdapter);

        return view;
    }

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long detailsItemId) {
            // The row position indexes the same host adapter that was attached above. The id is
            // passed with whatever type getId returns, while the other four values are strings
            // taken from the model.
            MenuProductModel menuProductModel = (MenuProductModel) menuProductListAdapter.getItem(i);
            String price = menuProductModel.getPrice();
            String productDesc = menuProductModel.getDescription();
            String productImage = menuProductModel.getImage();
            String productTitle = menuProductModel.getProductName();
            Intent intent = new Intent(getActivity(), MenuProductDescActivity.class);
            intent.putExtra("product_id", menuProductModel.getId());
            intent.putExtra("product_price", price);
            intent.putExtra("product_desc", productDesc);
            intent.putExtra("product_image", productImage);
            intent.putExtra("product_title", productTitle);
            startNewActivity(intent);
        }
    };
}
