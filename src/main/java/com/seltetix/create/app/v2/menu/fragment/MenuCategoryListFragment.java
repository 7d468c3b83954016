/*
 * Shows the menu categories in a list whose adapter is borrowed from the hosting
 * MenuCategoryListActivity, so the fragment only displays what that activity has already loaded.
 * onCreateView inflates the layout, styles the list from the app configuration, shows or hides the
 * empty label from the adapter's count at that moment, and attaches the adapter. Tapping a row
 * reads the category from the same adapter and starts MenuProductListActivity with its id and name
 * as string extras.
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
import com.seltetix.create.app.v2.menu.MenuProductListActivity;
import com.seltetix.create.app.v2.menu.adapter.MenuCategoryListAdapter;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;

public class MenuCategoryListFragment extends BaseFragment {

    private ListView menuCategoryListView;

    private TextView emptyTextView;

    private MenuCategoryListAdapter menuCategoryListAdapter;

    /**
     * The context argument is not used and the bundle stays empty, so the fragment carries no
     * state of its own and depends on the host activity for its data.
     */
    public static Fragment newInstance(Activity context) {
        Bundle bundle = new Bundle();
        MenuCategoryListFragment fragment = new MenuCategoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menu_list_activity, container, false);

        menuCategoryListView = (ListView) view.findViewById(R.id.menu_category_list);

        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);

        menuCategoryListView.setFadingEdgeLength(0);
        menuCategoryListView.setCacheColorHint(0);
        menuCategoryListView.setOnItemClickListener(item_detail_listener);
        menuCategoryListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        menuCategoryListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        // The cast requires the host to be a MenuCategoryListActivity; any other host throws
        // ClassCastException here.
        menuCategoryListAdapter = ((MenuCategoryListActivity) getActivity()).getCategoryAdapter();
        // The empty label is decided once, when the view is created; later changes to the adapter
        // do not toggle it from this fragment.
        if (menuCategoryListAdapter.getCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
        menuCategoryListView.setAdapter(menuCategoryListAdapter);

        return view;
    }

    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long detailsItemId) {
            MenuCategoryModel menuCategoryModel = (MenuCategoryModel) menuCategoryListAdapter.getItem(i);
            // Concatenating with an empty string turns the numeric id into text, so an id of 5
            // travels as the extra "5".
            String menuId = menuCategoryModel.getId() + "";
            String menuName = menuCategoryModel.getItemName();

            Intent intent = new Intent(getActivity(), MenuProductListActivity.class);
            intent.putExtra("menuId", menuId);
            // A category with id 0 gets its title from the localized others string instead of its
            // own item name; every other id uses the model's name.
            if (menuCategoryModel.getId() == 0) {
                intent.putExtra("menuName", getString(R.string.others));
            } else {
                intent.putExtra("menuName", menuName);
            }
            startNewActivity(intent);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }
}
