/*
 * Shows the products of one menu, whose id and name come from the starting intent under
 * MENU_ID_KEY and MENU_NAME_KEY. onCreate requests the product list with this activity as the
 * callback. A successful response fills productAdapter and either opens the description of the
 * only product or shows the product list fragment. That fragment is created with this activity,
 * which exposes the adapter through getProductAdapter. Failures hide the progress view and show
 * the shared error dialog.
 */
package com.seltetix.create.app.v2.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.menu.adapter.MenuProductListAdapter;
import com.seltetix.create.app.v2.menu.fragment.MenuDescriptionFragment;
import com.seltetix.create.app.v2.menu.fragment.MenuProductListFragment;
import com.seltetix.create.app.v2.menu.model.MenuProductListModel;
import com.seltetix.create.app.v2.menu.model.MenuProductModel;

import java.util.HashMap;

public class MenuProductListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Extra keys that callers use to start this screen. A missing extra reads as null, which puts
     * a null menu id in the request map and gives a null title.
     */
    public static final String MENU_ID_KEY = "menuId";
    public static final String MENU_NAME_KEY = "menuName";

    private String menuId, menuName;
    private MenuProductListAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_about_us_container_layout, "");
        // Created before the request so onSuccess always has an adapter to fill.
        productAdapter = new MenuProductListAdapter(MenuProductListActivity.this);
        Intent intentLocal = getIntent();
        menuId = intentLocal.getStringExtra(MENU_ID_KEY);
        menuName = intentLocal.getStringExtra(MENU_NAME_KEY);
        getMenuProductList();
    }


    public MenuProductListAdapter getProductAdapter(){
        return productAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private void getMenuProductList() {
        HashMap<String, String> menuProductListMap = ApiParameters.getMenuProductListMap(MenuProductListActivity.this, menuId);
        ApiClient.ModuleManagement.getMenuProductList(MenuProductListActivity.this, genericProgressDialog, menuProductListMap, this);
    }

    @Override
    public void onSuccess(Object response) {
        // Null or differently typed responses skip parsing and go to the error dialog.
        if(response != null && response instanceof MenuProductListModel) {
            // Exceptions inside end in the error dialog rather than a crash, for example a null
            // status making equals throw.
            try {
                MenuProductListModel modelObj = (MenuProductListModel) response;
                if (modelObj.getStatus().equals("1")) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    productAdapter.addObjects(modelObj.getInfo());
                    // Decided on the response size: one product shows its description titled with
                    // its name, while zero or several show the list titled with the menu name.
                    if(modelObj.getInfo().size()==1){
                        MenuProductModel modelObj1 = modelObj.getInfo().get(0);
                        setScreenTitle(modelObj1.getProductName());
                        addFragment(R.id.fragment_container, MenuDescriptionFragment.newInstance(this, modelObj1.getId(),modelObj1.getImage(),modelObj1.getPrice(),modelObj1.getProductName(),modelObj1.getDescription()));
                    }else {
                        setScreenTitle(menuName);
                        addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(this));
                    }
                } else {
                    // A status other than "1" shows the list fragment, with whatever the adapter
                    // holds, instead of an error.
                    setScreenTitle(menuName);
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, MenuProductListFragment.newInstance(this));
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(MenuProductListActivity.this);
            }
        }
        else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(MenuProductListActivity.this);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(MenuProductListActivity.this);
    }
}
