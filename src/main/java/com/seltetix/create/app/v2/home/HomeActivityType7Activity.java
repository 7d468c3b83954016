/*
 * Builds the home screen whose modules sit in a left slide-out drawer. onCreate picks a banner ad
 * from the configured ad service and sizes the drawer list and its two backdrop views to 70% of
 * the device width. It then tints and loads that backdrop from the app config and fills the drawer
 * from the shared module list, adding a settings entry for private apps. A header row built by
 * addHeaderToList holds a header image and a logo whose width follows its aspect ratio. Because
 * that header takes position 0, the click listener shifts positions by one before passing the
 * module to myListener, and an empty module list locks the drawer shut.
 */
package com.seltetix.create.app.v2.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

/**
 * globalSingleton, deviceWidth, deviceHeight, handler, runnable, _drawerList, drawerAdapter and
 * the top bar views are not declared here, so they come from HomeBaseActivity.
 */
public class HomeActivityType7Activity extends HomeBaseActivity {
    private DrawerLayout drawerLayout;
    private RequestOptions requestOptions;
    /**
     * Holds the module rows plus one header row, so row indexes run one ahead of _drawerList.
     */
    private ListView mDrawerList;
    /**
     * moreLayout shows the tab background image and moreColorIV a colour layer. Both are set to
     * the drawer's width so they line up behind the list.
     */
    private ImageView moreLayout, moreColorIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_7);
        // Ad service "1" calls the AdMob banner helper and "3" the InMobi helper. Any other value
        // shows neither of these two banners.
        if (globalSingleton.getAdService().equals("1")) {
            com.seltetix.create.app.v2.utility.Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            com.seltetix.create.app.v2.utility.Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        // This runs for every ad service value, leaving it to the helper to show or hide the
        // StartApp banner.
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();
        // Kept in a field because addHeaderToList reuses it for the header image and the logo.
        requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        mDrawerList = findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // setting list view width 70%to the parent layout
        ViewGroup.LayoutParams params = mDrawerList.getLayoutParams();
        // For example, a deviceWidth of 1080 gives 756 pixels.
        params.width = (int) (deviceWidth * 0.7);
        mDrawerList.setLayoutParams(params);
        mDrawerList.requestLayout();
        _drawerList = new ArrayList<AppModuleModel>();
        moreLayout = (ImageView) findViewById(R.id.moreBgLayout);
        moreColorIV = (ImageView) findViewById(R.id.tab_bg_color);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) moreLayout.getLayoutParams();
        imageParams.width = (int) (deviceWidth * 0.7f);
        moreLayout.setLayoutParams(imageParams);
        RelativeLayout.LayoutParams moreColorParams = (RelativeLayout.LayoutParams) moreColorIV.getLayoutParams();
        moreColorParams.width = (int) (deviceWidth * 0.7f);
        moreColorIV.setLayoutParams(moreColorParams);
        // The colour layer takes the configured tab colour, and its alpha is set from the opacity
        // fraction on the next line.
        moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // The opacity is read as a fraction of 255, so "0.5" gives 127.5, cast down to 127.
        moreColorIV.getBackground().setAlpha((int) (255 * Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity())));
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        moreLayout.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(globalSingleton.getAppConfigModel().getTabBackgroundImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(moreLayout);
        TextView navigationIcon = (TextView) findViewById(R.id.navigationIcon);
        navigationIcon.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        navigationIcon.setOnClickListener(new View.OnClickListener() { // Opens navigation viewd
            @Override
            public void onClick(View v) {
                // Toggles the drawer, so one icon both opens and closes it.
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else
                    drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // A colour string that fails to parse is only logged, and the icon keeps its default text
        // colour.
        try {
            navigationIcon.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingTopBar();
        settingHomeImagesAnimations();
        // The drawer is built only when there are modules to list.
        if (globalSingleton.getAppModuleList().size() > 0) {
            removeSettingModule();
            // The sorted list is written back to the shared singleton, so other screens see the
            // new order.
            globalSingleton.setAppModuleList(sortAppModuleList(globalSingleton.getAppModuleList()));
            // The settings entry is appended after sorting, so it always ends the list.
            if (GlobalSingleton.getInstance().isPrivate()) {
                AppModuleModel appModuleModel = new AppModuleModel();
                appModuleModel.setIdentifier("setting");
                appModuleModel.setAppAccess("Public");
                appModuleModel.setTitle(getString(R.string.settingsTitle));
                appModuleModel.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());
                globalSingleton.getAppModuleList().add(appModuleModel);
            }
            // The adapter works on this separate list, filled from the module list as it stands
            // now.
            _drawerList.addAll(globalSingleton.getAppModuleList());
            drawerAdapter = new HomeEightAdapter(this, _drawerList, deviceHeight);
            mDrawerList.setAdapter(drawerAdapter);
            View view = getLayoutInflater().inflate(R.layout.home_seven_list_header_layout, null);
            // Added after the adapter, this header becomes row 0, which is why the click listener
            // subtracts one.
            mDrawerList.addHeaderView(view);
            addHeaderToList(view);
            mDrawerList.setOnItemClickListener(drawer_item_listener);
        } else {
            // With no modules the drawer cannot be swiped open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the delayed task two seconds after the screen returns. The null check covers a
        // handler that was never created.
        if (handler != null) handler.postDelayed(runnable, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending task so it does not fire while the screen is paused.
        if (handler != null) handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Glide's disk cache must be cleared off the main thread, so the clear runs on a new
        // thread and finish() does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(HomeActivityType7Activity.this).clearDiskCache();
            }
        }).start();
        finish();
    }

    /**
     * This field is set when the activity is built, but _drawerList is read only at click time,
     * after onCreate has filled it.
     */
    AdapterView.OnItemClickListener drawer_item_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // check click for header listview coz header row is linked with clicks
            if (position != 0) {
                // This looks the drawer up again instead of using the field; both refer to the
                // same view id.
                DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                // Closing the drawer
                drawerLayout.closeDrawer(Gravity.LEFT);
                // Position 0 is the header row, so list items are shifted by one
                AppModuleModel appModuleModel = _drawerList.get(position - 1);
                myListener(appModuleModel, false);
            }
        }
    };

    /**
     * Sizes the header's frame, image and colour layer to 15% of the device height, then loads the
     * header art and logo. For example, a height of 1920 gives 288 pixels for each.
     */
    private void addHeaderToList(View view) {
        if (globalSingleton.getAppConfigModel() != null) {
            topBarFrame = view.findViewById(R.id.topBarFrame);
            RelativeLayout.LayoutParams topBarFrameParams = (RelativeLayout.LayoutParams) topBarFrame.getLayoutParams();
            topBarFrameParams.height = (int) (deviceHeight * 0.15f);
            topBarFrame.setLayoutParams(topBarFrameParams);
            topBarImage = view.findViewById(R.id.topBarImage);
            FrameLayout.LayoutParams topBarImageParams = (FrameLayout.LayoutParams) topBarImage.getLayoutParams();
            topBarImageParams.height = (int) (deviceHeight * 0.15f);
            topBarImage.setLayoutParams(topBarImageParams);
            topBarSubFrame = view.findViewById(R.id.topBarSubFrame);
            FrameLayout.LayoutParams topBarSubFrameParams = (FrameLayout.LayoutParams) topBarSubFrame.getLayoutParams();
            topBarSubFrameParams.height = (int) (deviceHeight * 0.15f);
            // The colour layer spans the full device width, wider than the 70% drawer.
            topBarSubFrameParams.width = deviceWidth;
            topBarSubFrame.setLayoutParams(topBarSubFrameParams);
            // Layout id 8 skips the header background image, colour and opacity and keeps only the
            // sizing and the logo.
            if (ApiParameters.getLayoutId(HomeActivityType7Activity.this) != 8) {
                topBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(topBarImage);
                try {
                    // A bad or missing colour string falls back to white.
                    topBarSubFrame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                    topBarSubFrame.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // Opacity is applied only when set; a value that does not parse leaves the layer's
                // alpha unchanged.
                if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity()))
                    try {
                        topBarSubFrame.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
            }
            appIcon = (ImageView) view.findViewById(R.id.appIcon);
            AppModuleModel appModuleModel = new AppModuleModel();
            // The icon's tag carries a module built from the logo's linked fields, and the child
            // id is copied only when it is non-empty.
            appModuleModel.setIdentifier(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifier());
            appModuleModel.setRelationId(globalSingleton.getAppHomeModel().getLogoLinkedModulerelationId());
            appModuleModel.setAppAccess(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifierAppAccess());
            if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId()))
                appModuleModel.setChildViewId(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId());
            appIcon.setTag(appModuleModel);
            // submit() loads the logo as a bitmap without binding it to the view, so the listener
            // places it and sizes the icon itself.
            Glide.with(this).asBitmap().load(globalSingleton.getAppHomeModel().getLogo()).addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide finish its normal failure handling, and the icon
                    // is left as it was.
                    return false;
                }

                @Override
                public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Views must be changed on the UI thread, so the layout and bitmap changes are
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                int imageHeight = bitmap.getHeight();
                                int imageWidth = bitmap.getWidth();
                                // Both branches give the icon a height of 10% of the device height
                                // and a width that keeps the bitmap's ratio. For example, with a
                                // height of 1920 and a 400×200 bitmap, the height is 192 and the
                                // width is 192 × 2 = 384.
                                if (imageWidth > imageHeight) {
                                    FrameLayout.LayoutParams imageLayout = (FrameLayout.LayoutParams) appIcon.getLayoutParams();
                                    imageLayout.height = (int) (deviceHeight * 0.1f);
                                    imageLayout.width = (int) (deviceHeight * 0.1f * ((float) imageWidth / imageHeight));
                                    appIcon.setLayoutParams(imageLayout);
                                    appIcon.setImageBitmap(bitmap);
                                } else {
                                    FrameLayout.LayoutParams imageLayout = (FrameLayout.LayoutParams) appIcon.getLayoutParams();
                                    imageLayout.height = (int) (deviceHeight * 0.1f);
                                    imageLayout.width = (int) (deviceHeight * 0.1f * ((float) imageWidth / imageHeight));
                                    appIcon.setLayoutParams(imageLayout);
                                    appIcon.setImageBitmap(bitmap);
                                }

                            }
                        }
                    });
                    // Returning false lets the submitted request complete as usual.
                    return false;
                }
            }).apply(requestOptions).placeholder(R.drawable.default_image).submit();


        }
    }

}
