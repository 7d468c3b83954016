/*
 * Shows the store's categories as a searchable list or two-column grid. It must be hosted by
 * EstoreCategoryListActivity, because onCreateView casts getActivity() to that type and reads the
 * category list from it. Typing in the search field filters the adapter. Tapping a row writes the
 * category into EstoreUtils' static fields and adds either a product list fragment or a
 * subcategory fragment to the activity's container. The list/grid choice is read from
 * SavedPreferences and written back there whenever the user toggles it.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.adapter.EstoreCategoryListRecyclerAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.Comparator;

public class EstoreCategoryListFragment extends BaseFragment {

    private TextView emptyTextView;
    /**
     * The initial empty list is replaced in onCreateView by the list the activity returns, and the
     * adapter is built on that same reference.
     */
    private ArrayList<EstoreCategoryWrapper> tempCategoryList = new ArrayList<>();
    private EstoreCategoryListRecyclerAdapter estoreCategoryListAdapter;
    private RecyclerView categoryListView;
    /**
     * Display name for the category whose id is "0". newInstance sets it directly on the field
     * rather than through the arguments bundle, and it is also passed to the adapter.
     */
    private String otherCategory;


    /**
     * The arguments bundle is left empty here; the only state handed over is the otherCategory
     * field.
     */
    public static Fragment newInstance(Activity activity, String otherCategory) {
        Bundle bundle = new Bundle();
        EstoreCategoryListFragment fragment = new EstoreCategoryListFragment();
        fragment.otherCategory = otherCategory;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * There is no title of its own; onResume sets an empty screen title instead.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_estore_category_list, null);
        // Ad service "1" shows an AdMob banner and "3" an InMobi banner; any other value adds
        // neither, but the start-ad banner call below runs in every case.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, rootView, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, rootView, getActivity());
        }
        Utility.showHideStartAdBanner(globalSingleton, rootView);

        EditText estore_search_edit_text = (EditText) rootView.findViewById(R.id.estore_search_edit_text);
        // The first dimension argument is 2% of deviceHeight, truncated to an int: a height of
        // 1920 gives 38.
        ViewUtility.setEditTextDimension(estore_search_edit_text, (int) (deviceHeight * 0.02f), 0, 0, 0);
        ViewUtility.showDoneButtonInKeyboard(estore_search_edit_text);
        // A true flag means the linear list layout (see below), and the toggle then shows the grid
        // icon; false means the grid layout with the list icon.
        if (SavedPreferences.getInstance().isCategoryDisplayType()) {
            ((ImageView) rootView.findViewById(R.id.image_swich_list_grid)).
                    setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
        } else {
            ((ImageView) rootView.findViewById(R.id.image_swich_list_grid)).
                    setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
        }
        ((EstoreCategoryListActivity) getActivity()).getCategoryListItems();
        // getCategoryListItems is invoked on the activity before this list is read, and the
        // adapter then works on the list that is returned.
        tempCategoryList = ((EstoreCategoryListActivity) getActivity()).getTempCategoryListItems();
        // The saved display flag is passed in so the adapter's item view type matches the layout
        // manager chosen further down.
        estoreCategoryListAdapter = new EstoreCategoryListRecyclerAdapter(getActivity(), tempCategoryList, otherCategory, SavedPreferences.getInstance().isCategoryDisplayType(), new CustomItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item is resolved through the adapter, not through tempCategoryList.
                EstoreCategoryWrapper estoreCategoryWrapper = (EstoreCategoryWrapper) estoreCategoryListAdapter.getItem(position);
                EstoreUtils.categoryId = estoreCategoryWrapper.getCategoryId();
                // Id "0" takes otherCategory as its name, or the R.string.others text when
                // otherCategory is null or empty, since TextUtils.isEmpty covers both cases.
                if (estoreCategoryWrapper.getCategoryId().equals("0")) {
                    if (!TextUtils.isEmpty(otherCategory)) {
                        EstoreUtils.catName = otherCategory;
                    } else {
                        EstoreUtils.catName = getString(R.string.others);
                    }
                } else {
                    EstoreUtils.catName = estoreCategoryWrapper.getCategoryName();
                }
                // A category with no subcategories opens the product list, with isChangeTitle set;
                // any other category opens the subcategory list and passes its subinfo list as
                // parcelables. getSubinfo() must not be null.
                if (estoreCategoryWrapper.getSubinfo().size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", estoreCategoryWrapper.getCategoryId());
                    bundle.putString("categoryName", EstoreUtils.catName);
                    bundle.putBoolean("isChangeTitle", true);
                    Fragment fragment = ProductListFragmentNew.newInstance(getActivity());
                    fragment.setArguments(bundle);
                    ((EstoreCategoryListActivity) getActivity()).addFragment(R.id.fragment_container, fragment);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("categoryId", estoreCategoryWrapper.getCategoryId());
                    bundle.putString("categoryName", EstoreUtils.catName);
                    bundle.putParcelableArrayList("subCategoryList", estoreCategoryWrapper.getSubinfo());
                    Fragment fragment = EstoreSubCategoryListFragment.newInstance(getActivity());
                    fragment.setArguments(bundle);
                    ((EstoreCategoryListActivity) getActivity()).addFragment(R.id.fragment_container, fragment);
                }

            }
        });
        estore_search_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the field itself rather than s, and trims it, so input made
                // only of spaces counts as empty: it resets the filter to "" and restores the
                // hint.
                String text = estore_search_edit_text.getText().toString().trim();
                if (text.length() == 0) {
                    estore_search_edit_text.setHint(getResources().getString(R.string.serach));
                    estoreCategoryListAdapter.filter("");
                } else {
                    estoreCategoryListAdapter.filter(text);
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
        categoryListView = (RecyclerView) rootView.findViewById(R.id.estore_category_list);
        // True selects a single-column LinearLayoutManager and false a GridLayoutManager with 2
        // columns, the same mapping the toggle uses.
        if (SavedPreferences.getInstance().isCategoryDisplayType()) {
            categoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            categoryListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        categoryListView.setAdapter(estoreCategoryListAdapter);
        rootView.findViewById(R.id.image_swich_list_grid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleItemViewType returns the new mode. v is the toggle view, and findViewById
                // on a view matches its own id, so the clicked icon is the one updated.
                if (estoreCategoryListAdapter.toggleItemViewType()) {
                    SavedPreferences.getInstance().setCategoryDisplayType(true);
                    categoryListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ((ImageView) v.findViewById(R.id.image_swich_list_grid)).
                            setImageDrawable(getResources().getDrawable(R.drawable.ic_grid_estore));
                } else {
                    SavedPreferences.getInstance().setCategoryDisplayType(false);
                    categoryListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    ((ImageView) v.findViewById(R.id.image_swich_list_grid)).
                            setImageDrawable(getResources().getDrawable(R.drawable.ic_list_estore));
                }
                // A full rebind is needed so every row is recreated with the new view type.
                estoreCategoryListAdapter.notifyDataSetChanged();
            }
        });
        // This check runs only once, at view creation; nothing here hides the empty text again
        // later.
        if (estoreCategoryListAdapter.getItemCount() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onStop() {
        // Clearing the field also fires the watcher, and the explicit filter("") then resets the
        // adapter in any case. The null-view guard skips all of this if no view exists.
        if (getView() != null) {
            ((EditText) getView().findViewById(R.id.estore_search_edit_text)).setText("");
            estoreCategoryListAdapter.filter("");
            Utility.hideSoftKeypad(getActivity());
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenTitle("");
    }

    /**
     * Orders categories by ascending sortOrder, with ties returning 0. It compares explicitly
     * rather than subtracting, so large values cannot overflow.
     */
    class MyComparator implements Comparator<EstoreCategoryWrapper> {
        @Override
        public int compare(EstoreCategoryWrapper one, EstoreCategoryWrapper other) {
            if (one.getSortOrder() < other.getSortOrder())
                return -1;
            else if (one.getSortOrder() > other.getSortOrder())
                return 1;
            else
                return 0;
        }
    }


}
