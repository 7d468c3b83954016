/*
 * Loads the menu categories for the current app and relation, then picks a screen from the
 * response. With several categories it shows a category list. With exactly one, it fetches that
 * category's products, which then show as a product list or, for a single product, as its
 * description. The activity is the callback for the category request, while the product request
 * uses an anonymous callback that fills productAdapter. The fragments are created with this
 * activity, which exposes both adapters through its getters, and each failure path hides the
 * progress view and shows the shared error dialog.
 */
package com.seltetix.create.app.v2.menu;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.menu.adapter.MenuCategoryListAdapter;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.fragment.MenuCategoryListFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.menu.model.MenuCategoryListModel;
import com.seltetix.create.app.v2.menu.model.MenuCategoryModel;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class MenuCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Filled from the category response; its count decides which path onSuccess takes.
     */
    private MenuCategoryListAdapter adapter;
    /**
     * Created only on the single-category path, so getProductAdapter returns null until then.
     */
    private MenuProductListAdapter productAdapter;
    /**
     * Both are set from the only category before the product request: menu_id feeds the request
     * map, and categoryName becomes the title when a product list is shown.
     */
    String menu_id,categoryName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        adapter = new MenuCategoryListAdapter(MenuCategoryListActivity.this);
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;
        // This is the only request started here; every later screen depends on its callback.
        getMenuList();

    }


    public MenuCategoryListAdapter getCategoryAdapter(){
        return adapter;
    }

    public MenuProductListAdapter getProductAdapter(){
        return productAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the closing activity slides out to the right instead of using the
        // default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void getMenuList() {
        // Passes this activity as the OnComplete, so the result arrives in onSuccess or onError
        // below.
        ApiClient.ModuleManagement.getMenuList(MenuCategoryListActivity.this, genericProgressDialog, ApiParameters.getAppId(MenuCategoryListActivity.this), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object response) {
        // A null response, or one of another type, skips parsing and goes straight to the error
        // dialog.
        if(response != null && response instanceof MenuCategoryListModel) {
            // Any exception inside ends in the error dialog rather than a crash, for example a
            // null status making equals throw or a null info list making addAll throw.
            try {
                MenuCategoryListModel menuCategoryListModel = (MenuCategoryListModel) response;
                if (menuCategoryListModel.getStatus().equals("1")) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    adapter.addObjects(menuCategoryListModel.getInfo());
                    // The count is read after adding, so with a fresh adapter it equals the number
                    // of categories returned. For example, one category with id 7 sets menu_id to
                    // "7" and jumps straight to its products without showing a category screen.
                    if(adapter.getCount()==1) {
                        menu_id = menuCategoryListModel.getInfo().get(0).getId().toString();
                        categoryName = menuCategoryListModel.getInfo().get(0).getItemName();
                        productAdapter = new MenuProductListAdapter(MenuCategoryListActivity.this);
                        getMenuProductList();
                    }else {
                        adapter.notifyDataSetChanged();
                        // Several categories, or none, show the list fragment; zero categories
                        // give an empty list.
                        addFragment(R.id.fragment_container, MenuCategoryListFragment.newInstance(this));
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, MenuCategoryListFragment.newInstance(this));
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(MenuCategoryListActivity.this);
            }
        }
        else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(MenuCategoryListActivity.this);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(MenuCategoryListActivity.this);
    }

    private void getMenuProductList() {
        // Built from menu_id, so this must run only after the single category has been read.
        HashMap<String, String> menuProductListMap = ApiParameters.getMenuProductListMap(MenuCategoryListActivity.this, menu_id);
        ApiClient.ModuleManagement.getMenuProductList(MenuCategoryListActivity.this, genericProgressDialog, menuProductListMap, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                if (response != null && response instanceof MenuProductListModel) {
                    try {
                        MenuProductListModel modelObj = (MenuProductListModel) response;
                        if (modelObj.getStatus().equals("1")) {
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                            productAdapter.addObjects(modelObj.getInfo());
                            // Decided on the response size, not the adapter count. One product
                            // opens its description titled with its name; for example, a single
                            // item "Latte" titles the screen "Latte".
                            if (modelObj.getInfo().size() == 1) {
                                MenuProductModel modelObj1 = modelObj.getInfo().get(0);
                                setScreenTitle(modelObj1.getProductName());
                                addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(MenuCategoryListActivity.this, modelObj1.getId(),modelObj1.getImage(),modelObj1.getPrice(),modelObj1.getProductName(),modelObj1.getDescription()));
                            } else {
                                setScreenTitle(categoryName);
                                addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuCategoryListActivity.this));
                            }
                        } else {
                            // A status other than "1" shows the product list fragment under the
                            // category name instead of an error.
                            setScreenTitle(categoryName);
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                            addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(MenuCategoryListActivity.this));
                        }
                    } catch (Exception e) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialog(MenuCategoryListActivity.this);
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialog(MenuCategoryListActivity.this);
                }
            }

            @Override
            public void onError(RestError restError) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(MenuCategoryListActivity.this);
            }
        });
    }
}
