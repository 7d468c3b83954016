/*
 * Builds the store-style home screen. After ads and bars are set up, onCreate fills a horizontal
 * strip of product tiles from the shared product list and a list of categories from the shared
 * category list, both read from globalSingleton. Each tile and each category row opens the
 * matching store screen only after the same access test: a stored user id, no relation key for
 * "estore", or a module not marked "Private". Otherwise the login screen opens with an
 * "isFromLayout5" flag. Before navigating, both click paths set the shared GlobalSingleton fields
 * for the clicked module and its relation id.
 */
package com.seltetix.create.app.v2.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.ProductDescriptionActivity;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.home.adapter.HomeFiveListAdapter;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeActivityType5Activity extends HomeBaseActivity {

    /**
     * Horizontal container that receives one inflated tile per product; it is looked up in
     * onCreate before set_gallery_images runs, which adds to it.
     */
    private LinearLayout myGallery;
    /**
     * Backs the category list; the item click listener reads categories back from it by position.
     */
    private HomeFiveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_5);
        // Ad service code "1" fills adMobView and "3" fills containerForAdView; any other value
        // shows neither, while the separate banner below decides its own visibility.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), HomeActivityType5Activity.this);
        } else if (globalSingleton.getAdService().equals("3")) {
            final RelativeLayout containerView = (RelativeLayout) findViewById(R.id.containerForAdView);
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, containerView, HomeActivityType5Activity.this);
        }
        Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, startAppBanner);
        showFullPageAd();
        // Must be assigned before set_gallery_images, which adds tiles to it.
        myGallery = (LinearLayout) findViewById(R.id.mygallery);
        settingTopBar();
        settingBottomBar();
        set_gallery_images();
        set_category_list();
    }

    /**
     * Styles the two section header bars, then inflates one tile per product. Both bars are 8% of
     * deviceHeight tall: a 1920 px screen gives (int) 153.6 = 153 px, and each gets a title
     * TextView of the same height added in code.
     */
    public void set_gallery_images() {

        FrameLayout Featured_frame = (FrameLayout) findViewById(R.id.Featured_frame);
        // The featured bar is hidden here and nothing in this class makes it visible again, so
        // only the category bar can appear; its styling below still runs.
        Featured_frame.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) Featured_frame.getLayoutParams();
        layout_params.topMargin = 10;
        layout_params.height = (int) (deviceHeight * 0.08f);
        Featured_frame.setLayoutParams(layout_params);
        Featured_frame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
        TextView Featured_title = new TextView(getApplicationContext());
        Featured_title.setHeight((int) (deviceHeight * 0.08f));
        Featured_title.setText(getString(R.string.featured_title));
        // The title colour comes from a config string; if Color.parseColor rejects it, the
        // exception is swallowed and the TextView keeps its default colour.
        try {
            Featured_title.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
        } catch (Exception e) {

        }
        Featured_title.setTypeface(TypefaceUtil.getTypeFace());
        // determineTextSize gets a target of 4% of deviceHeight (76 px on a 1920 px screen), and
        // its result is applied as raw pixels.
        Featured_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(Featured_title.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        Featured_title.setGravity(Gravity.CENTER);
        Featured_frame.addView(Featured_title);

        FrameLayout category_frame = (FrameLayout) findViewById(R.id.category_frame);
        // Shown only when at least one category exists; with an empty list the frame keeps the
        // visibility set in the layout.
        if (globalSingleton.getEstoreCategoryList().size() > 0) {
            category_frame.setVisibility(View.VISIBLE);
        }
        layout_params = (RelativeLayout.LayoutParams) category_frame.getLayoutParams();
        layout_params.topMargin = 10;
        layout_params.height = (int) (deviceHeight * 0.08f);
        category_frame.setLayoutParams(layout_params);
        category_frame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
        TextView category_title = new TextView(getApplicationContext());
        category_title.setHeight((int) (deviceHeight * 0.08f));
        category_title.setPadding(10, 0, 0, 0);
        category_title.setText(getString(R.string.category_title));
        try {
            category_title.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
        } catch (Exception e) {

        }
        category_title.setTypeface(TypefaceUtil.getTypeFace());
        category_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(Featured_title.getTypeface(), (int) (deviceHeight * 0.040000003f)));
        category_title.setGravity(Gravity.CENTER_VERTICAL);
        category_frame.addView(category_title);

        // Tiles are added in product-list order, so tile i matches product i, which the click
        // handler relies on through the tag.
        for (int i = 0; i < globalSingleton.getEstoreProductList().size(); i++) {

            final View child = getLayoutInflater().inflate(R.layout.home_five_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // Width and height are both 30% of deviceWidth, giving square tiles: a 1080 px wide
            // screen gives 324 x 324 px. The explicit width replaces the 0 passed to the
            // constructor.
            params.height = (int) (deviceWidth * 0.3f);
            params.width = (int) (deviceWidth * 0.3f);
            params.topMargin = 10;
            params.bottomMargin = 5;
            params.leftMargin = 5;
            params.rightMargin = 5;
            child.setLayoutParams(params);

            // The image loads asynchronously; when ready, the drawable becomes the whole tile's
            // background, set through runOnUiThread.
            String imageURLStr = globalSingleton.getEstoreProductList().get(i).getProductImage().toString().trim();

            Glide.with(HomeActivityType5Activity.this)
                    .load(imageURLStr)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            HomeActivityType5Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    child.setBackground(resource);
                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            TextView price_text_view = (TextView) child.findViewById(R.id.price_text_view);
            if (globalSingleton.getEstoreProductList() != null && globalSingleton.getEstoreProductList().size() > 0) {
                String productPrice = EstoreUtils.getActualPrice(globalSingleton.getEstoreProductList().get(i));
                // The price shows as the currency string, a space, then the trimmed result of
                // EstoreUtils.getActualPrice for this product.
                price_text_view.setText(globalSingleton.getCurrency() + " " + productPrice.trim());
                TextView product_name_text_view = (TextView) child.findViewById(R.id.product_name_text_view);
                product_name_text_view.setText(globalSingleton.getEstoreProductList().get(i).getProductName().toString().trim());
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product when a user id is stored, when there is no relation
                        // key for "estore", or when the module's access is anything but "Private";
                        // only a private module with no stored user id leads to login.
                        String itemKey = Utility.getRelationId("estore");
                        if (!TextUtils.isEmpty(ApiParameters.getAppUserId(getApplicationContext())) || TextUtils.isEmpty(itemKey) || !globalSingleton.getAppModuleConfigList().get(itemKey).getAppAccess().equals("Private")) {
                            // The position comes from the tag set below and is read at click time,
                            // not from the loop variable.
                            int pos = (int) v.getTag();
                            EstoreProductModel productDetailModel = globalSingleton.getEstoreProductList().get(pos);
                            Intent textIntent = new Intent(getApplicationContext(), ProductDescriptionActivity.class);
                            // The product is handed over through a static setter, not intent
                            // extras, so this must happen before startActivity.
                            ProductDescriptionActivity.setProductDetailModel(productDetailModel);
                            Utility.updateAnalytics("estore");
                            GlobalSingleton.currentlyClicked = "estore";
                            // Uses the first module whose identifier is "estore"; if there is
                            // none, currentlyRelationId keeps its previous value.
                            for (AppModuleModel model : globalSingleton.getAppModuleList()) {
                                if (model.getIdentifier().equals("estore")) {
                                    GlobalSingleton.currentlyRelationId = model.getRelationId();
                                    break;
                                }
                            }
                            startActivity(textIntent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFromLayout5", true);
                            // Only the flag is passed; no product data goes to the login screen.
                            navigateToNextScreenWithData(LoginActivity.class, bundle);
                        }
                    }
                });

                price_text_view.setTypeface(TypefaceUtil.getTypeFace());
                price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(price_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));
                product_name_text_view.setTypeface(TypefaceUtil.getTypeFace());
                product_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(product_name_text_view.getTypeface(), (int) (deviceHeight * 0.030000001f)));

                // Set before the tile is added; the click listener above casts it back to an int.
                child.setTag(i);
                myGallery.addView(child);
            }

        }
    }

    /**
     * Builds a fresh adapter on each call and attaches it to the ListView. It then adds every
     * category in list order and notifies the adapter once at the end.
     */
    public void set_category_list() {
        adapter = new HomeFiveListAdapter(HomeActivityType5Activity.this);
        adapter.clearlist();

        ListView category_list_view = (ListView) findViewById(R.id.category_list_view);
        category_list_view.setAdapter(adapter);
        category_list_view.setFadingEdgeLength(0);
        // 0 is a fully transparent cache colour hint.
        category_list_view.setCacheColorHint(0);
        category_list_view.setOnItemClickListener(item_detail_listener);

        for (int i = 0; i < globalSingleton.getEstoreCategoryList().size(); i++) {
            EstoreCategoryWrapper item = globalSingleton.getEstoreCategoryList().get(i);
            adapter.addObject(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Initialised with the activity instance, before onCreate, so it already exists when
     * set_category_list attaches it.
     */
    private AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            GlobalSingleton.currentlyClicked = "estore";
            String itemKey = Utility.getRelationId("estore");
            EstoreCategoryWrapper childCategoryDetail = (EstoreCategoryWrapper) adapter.getItem(position);
            // Category id "0" is shown with a catch-all name: the configured other-category text,
            // or R.string.others when that is empty. EstoreUtils.catName is a static shared field,
            // set before the access test so both branches pass the same name.
            if (childCategoryDetail.getCategoryId().equals("0")) {
                EstoreUtils.catName = TextUtils.isEmpty(globalSingleton.getOtherCategory()) ? getString(R.string.others)
                        : globalSingleton.getOtherCategory();
            } else {
                EstoreUtils.catName = childCategoryDetail.getCategoryName();
            }
            // Same access test as the product tiles: any stored user id, missing relation key or
            // non-"Private" module lets the user through.
            if (!TextUtils.isEmpty(ApiParameters.getAppUserId(getApplicationContext())) || TextUtils.isEmpty(itemKey) || !globalSingleton.getAppModuleConfigList().get(itemKey).getAppAccess().equals("Private")) {
                Intent intent = new Intent(HomeActivityType5Activity.this, EstoreCategoryListActivity.class);
                intent.putExtra("fromHome", true);
                intent.putExtra("categoryId", childCategoryDetail.getCategoryId());
                intent.putExtra("categoryName", EstoreUtils.catName);
                intent.putParcelableArrayListExtra("subCategoryList", childCategoryDetail.getSubinfo());
                for (AppModuleModel model : globalSingleton.getAppModuleList()) {
                    if (model.getIdentifier().equals("estore")) {
                        GlobalSingleton.currentlyRelationId = model.getRelationId();
                        break;
                    }
                }
                Utility.updateAnalytics("estore");

                HomeActivityType5Activity.this.startActivity(intent);
                HomeActivityType5Activity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // Unlike the product path, the login bundle carries the category id, name and
                // subcategories along with the flag.
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", childCategoryDetail.getCategoryId());
                bundle.putString("categoryName", EstoreUtils.catName);
                bundle.putParcelableArrayList("subCategoryList", childCategoryDetail.getSubinfo());
                bundle.putBoolean("isFromLayout5", true);
                navigateToNextScreenWithData(LoginActivity.class, bundle);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Glide's clearDiskCache must run off the main thread, hence the new thread; finish() is
        // then called after super.onBackPressed.
        new Thread(new Runnable() {
            public void run() {
                Glide.get(HomeActivityType5Activity.this).clearDiskCache();
            }
        }).start();
        finish();
    }
}
