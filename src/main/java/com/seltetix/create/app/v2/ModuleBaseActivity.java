/*
 * Shared base for module screens: it builds one of several custom action bars (general, checkout,
 * estore, notepad, news or food ordering), sets the content layout, and styles the title, header
 * image, header colour overlay, back and home buttons and page background from the app and module
 * configuration held in globalSingleton. A subclass calls one setActionBar variant from its own
 * onCreate, after this class's onCreate has read the module view id and captured
 * GlobalSingleton.currentlyRelationId. onStart writes that id back, so lookups keyed by it see
 * this screen's module again. Popup menus lead to home, order history or settings, and the food
 * menu's items depend on two static FoodCategoryActivity references registered through the static
 * setters. Phone-state permission results reach a PermissionChecker that is kept between the
 * request and its result.
 */
package com.seltetix.create.app.v2;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.handlerexploit.prime.utils.ImageManager;
import com.seltetix.create.app.v2.estore.EstoreOrderHistoryActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.news.NewsCallback;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for all module
 */
public class ModuleBaseActivity extends BaseActivity
{
    /**
     * Created by setProgressDialog or by the food-order bar setup and configured there, but never
     * shown or dismissed by this class.
     */
    protected GenericProgressDialog genericProgressDialog;
    public  TextView                backButton;
    public  TextView                homeButton;
    /**
     * Assigned in onCreate, so it is null before then; setScreenTitle and the food bar's title
     * fallback read the "identifier" value from it.
     */
    public  SavedPreferences        sp;
    /**
     * Found after the bar and content are attached; setTitleBackground reads this view's layout
     * params without a null check, so a bar setup must assign it first.
     */
    protected ImageView actionBarImageView;
    protected ImageView actionBarColorView;
    private TextView titleTextView;
    /**
     * Read from the "module_view_id" intent extra; it is an empty string when the intent carries
     * no extras, and null when extras exist without that key, since Bundle.getString returns null
     * for a missing key.
     */
    protected String   moduleViewId;
    /**
     * Set only by the estore bar, showing the size of CreateAppApplication.selected_cart_list at
     * the moment that bar was built.
     */
    protected TextView badgeIconText;
    /**
     * This is static, so it refers to the cart layout from the most recent estore action bar
     * setup across all instances, until the screen that set it is destroyed.
     */
    public  static FrameLayout        cartBadgeIconLayout;
    /**
     * Held from checkPhoneStatePermissions until onRequestPermissionsResult, which calls accept or
     * deny on it for request code 103.
     */
    private PermissionChecker        permissionChecker;
    /**
     * Set only by the notepad bar, which reuses the Btn3 view; no click behaviour is attached
     * here.
     */
    protected TextView notePadButton;
    /**
     * Snapshot of the global relation id taken in onCreate; onStart copies it back to the global
     * on every start.
     */
    private String                currentlyRelationId = "";
    /**
     * Static, so shared by all instances and kept after the screen that registered it. When null,
     * the food popup drops its order history item; when set, orderHistoryBtnClickcListener adds
     * the history fragment into that activity rather than into the current one.
     */
    private                         static FoodCategoryActivity foodCategoryActivity;
    /**
     * When non-null, the food popup keeps its home item even if listTasks reports too few
     * activities in the task.
     */
    private                         static FoodCategoryActivity foodCategoryActivityHome;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs Lollipop. Translucent status is cleared and system-bar
        // background drawing is enabled so that the colour set next is actually drawn. A header
        // colour that fails to parse is ignored, leaving the theme's status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            try
            {
                window.setStatusBarColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            } catch (Exception e)
            {
                //
            }
        }
        // Must be assigned before any setActionBar variant runs, which subclasses do after calling
        // super.onCreate.
        sp = SavedPreferences.getInstance();
        getChildViewId();
        // Captures the relation id current when this screen opened; later screens may overwrite
        // the global, and onStart puts this value back.
        currentlyRelationId = GlobalSingleton.currentlyRelationId;
        showFullPageGoogleAd();
    }

    /**
     * Method to check permissions at run time for phone state
     * @param permissionChecker
     */
    public void checkPhoneStatePermissions(PermissionChecker permissionChecker)
    {
        // Stored before the check so that a later result can reach it. When
        // Utility.checkPermissionsInActivity returns true, accept runs at once; 103 is also the
        // only code onRequestPermissionsResult handles, so any answer to that request reaches this
        // same checker.
        this.permissionChecker = permissionChecker;
        if (Utility.checkPermissionsInActivity(103, this))
        {
            permissionChecker.accept();
        }
    }

    /**
     * Override method to request permissions result at run time
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied permission marks the whole request as denied, as does an empty result
        // (the request was interrupted).
        boolean deniedPermission = grantResults.length == 0;
        for (int result : grantResults)
        {
            if (result == PackageManager.PERMISSION_DENIED)
            {
                deniedPermission = true;
                break;
            }
        }

        // Only request code 103 is handled; any other code does nothing beyond the super call.
        switch (requestCode)
        {
            case 103:

                if (!deniedPermission)
                {
                    permissionChecker.accept();
                } else
                    {
                    // permission denied and the system will not ask again, so we redirect to settings
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE))
                    {
                        // Both buttons finish this screen, so on this path the checker gets
                        // neither accept nor deny. OK first opens the system details page for this
                        // package so the permission can be granted there.
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(ModuleBaseActivity.this, "Phone state permission is required", new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onClickCancel() {
                                finish();
                            }
                        });
                    } else
                        {
                        // Denied while the system can still ask again: the checker is told to deny
                        // and this screen stays open.
                        permissionChecker.deny();
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, including a return from a later screen, because setBackground,
        // setScreenTitle and the food bar title read GlobalSingleton.currentlyRelationId rather
        // than this field.
        GlobalSingleton.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static cart layout only when it is this activity's own view, so destroying an
        // older screen does not drop the reference set by a newer estore screen.
        if (cartBadgeIconLayout != null && cartBadgeIconLayout == findViewById(R.id.add_to_cart_layout))
        {
            cartBadgeIconLayout = null;
        }
        super.onDestroy();
    }

    /**
     * Method to get current activity id
     */
    public void getChildViewId()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            moduleViewId = extras.getString("module_view_id");
        }
        else
        {
            moduleViewId = "";
        }
    }

    /**
     * Method to load a fragment in current activity
     * @param layoutId
     * @param fragment
     */
    public void addFragment(int layoutId, Fragment fragment)
    {
        // When isActivityShowed reports true, the fragment replaces whatever is in layoutId and is
        // pushed on the back stack under its class name, so popScreen can return to the previous
        // screen; the resume listener is then cleared. A null fragment or a layout id of zero or
        // less is ignored.
        if (isActivityShowed())
        {
            if (fragment != null && layoutId > 0)
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(layoutId, fragment);
                transaction.addToBackStack(fragment.getClass().getName());
                transaction.commit();
                setAppResumeCallbackListener(null);
            }
        }
        else
        {
            // Otherwise no transaction is committed now: the fragment and id go to setFragment,
            // and the listener's addNewFragment calls back into this method with the arguments it
            // is given.
            setAppResumeCallbackListener(new AppResumeCallbackListener()
            {
                @Override
                public void addNewFragment(Fragment fragment, int layoutId)
                {
                    ModuleBaseActivity.this.addFragment(layoutId, fragment);
                }
            });
            setFragment(fragment, layoutId);
        }
    }

    /**
     * Method to set common view for main activities
     * @param showButtonBar     whether the progress dialog shows its progress indicator
     * @param layout            id for view
     * @param title             for the title
     */
    protected void setActionBar(boolean showButtonBar, int layout, String title)
    {
        setBaseActionBar(showButtonBar, layout, title, R.layout.action_bar_layout);
    }

    protected void setActionBarThankyou(boolean showButtonBar, int layout, String title)
    {
        // Builds the general bar, because the checkout id falls into the final else of
        // setBaseActionBar; the only difference is that the back button is hidden at the end.
        setBaseActionBar(showButtonBar, layout, title, R.layout.action_bar_layout_checkout);
    }
    /**
     * Method to set estore view for main activities
     * @param showButtonBar     whether the progress dialog shows its progress indicator
     * @param layout            id for view
     * @param title             for the title
     */
    protected void setActionBarEstore(boolean showButtonBar, int layout, String title)
    {
        // The estore bar adds the Btn3 popup menu and the cart badge, and it sets the static
        // cartBadgeIconLayout.
        setBaseActionBar(showButtonBar, layout, title, R.layout.estore_action_bar_layout);
    }

    protected void setActionBarNotepad(boolean showButtonBar, int layout, String title)
    {
        // The notepad bar exposes Btn3 as notePadButton; no home button is looked up on this path.
        setBaseActionBar(showButtonBar, layout, title, R.layout.notepad_action_bar_layout);
    }
    /**
     * Method to set common view for main activities
     * @param showButtonBar     whether the progress dialog shows its progress indicator
     * @param layout            id for view
     * @param title             for the title
     * @param actionbarLayout
     */
    private void setBaseActionBar(boolean showButtonBar, int layout, String title, int actionbarLayout)
    {
        // Hides the default home icon and title so only the custom view shows.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View mActionBarView = null;
        // Only the estore bar gets Btn3 wired here. Notepad gets its own layout, and every other
        // id, including checkout, inflates the general action_bar_layout.
        if (actionbarLayout == R.layout.estore_action_bar_layout)
        {
            //This is for Estore action bar
            mActionBarView = getLayoutInflater().inflate(R.layout.estore_action_bar_layout, null);
            final TextView orderHistoryButton = (TextView) mActionBarView.findViewById(R.id.Btn3);
            orderHistoryButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            try
            {
                orderHistoryButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            orderHistoryButton.setVisibility(View.VISIBLE);
            orderHistoryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Closes any open soft keyboard before the popup is shown.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(orderHistoryButton.getWindowToken(), 0);
                    PopupMenu popupMenu = new PopupMenu(getApplicationContext(),orderHistoryButton);
                    MenuInflater menuInflater = popupMenu.getMenuInflater();
                    Menu menu = popupMenu.getMenu();
                    menuInflater.inflate(R.menu.food_order_menu,menu);
                    try {
                        listTasks();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The order history entry is dropped when this screen already is the order
                    // history activity, so it cannot open another copy of itself.
                    if (ModuleBaseActivity.this instanceof EstoreOrderHistoryActivity) {
                        menu.removeItem(R.id.order_history);
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId())
                            {
                                // Item ids come from food_order_menu, the same menu the food
                                // ordering bar uses.
                                case R.id.home:
                                    navigateToHome();
                                    return true;
                                case R.id.order_history:
                                    estoreOrderHistoryBtnClickcListener();
                                    return true;
                                case R.id.my_account:
                                    Intent intent = new Intent(ModuleBaseActivity.this, SettingsActivity.class);
                                    startActivity(intent);

                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popupMenu.show();
                }
            });
        }
        else if (actionbarLayout == R.layout.notepad_action_bar_layout)
        {
            mActionBarView = getLayoutInflater()
                    .inflate(R.layout.notepad_action_bar_layout, null);
        }
        else
        {
            mActionBarView = getLayoutInflater()
                    .inflate(R.layout.action_bar_layout, null);
        }
        getSupportActionBar().setCustomView(mActionBarView);
        // The custom view's parent is the support Toolbar only after setCustomView; zero padding
        // and content insets let the custom bar span the full width.
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        // Set layout for screens
        setContentView(layout);

        // Common layout for screens
        titleTextView = (TextView) findViewById(R.id.mytext);
        // A repeat limit of -1 scrolls a long title without end; setSelected(true) is required
        // because a marquee runs only on a selected or focused view.
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setSelected(true);
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);

        backButton = (TextView) findViewById(R.id.back_button);
        actionBarImageView = (ImageView) findViewById(R.id.ActionBarImage);
        actionBarColorView = (ImageView) findViewById(R.id.ActionBarColor);
        // Estore: the badge is hidden when the cart list is empty, otherwise it shows the list
        // size, e.g. three items give "3".
        if (actionbarLayout == R.layout.estore_action_bar_layout)
        {
            badgeIconText = (TextView) findViewById(R.id.badge_icon_text);
            // Overwrites the static reference on every estore bar build, so it points at the
            // newest one until that screen's onDestroy clears it.
            cartBadgeIconLayout = (FrameLayout) findViewById(R.id.add_to_cart_layout);
            backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            homeButton = (TextView) findViewById(R.id.home);
            homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

            if (CreateAppApplication.selected_cart_list.size() <= 0)
            {
                badgeIconText.setVisibility(View.GONE);
            }
            else
            {
                badgeIconText.setVisibility(View.VISIBLE);
                badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
            }
            cartBadgeIconLayout.setVisibility(View.VISIBLE);
            cartBadgeIconLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        else if (actionbarLayout == R.layout.notepad_action_bar_layout)
        {
            notePadButton = (TextView) findViewById(R.id.Btn3);
            notePadButton.setVisibility(View.VISIBLE);
            notePadButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        }
        else
        {
            // The web view layout still gets a working home button, but it starts hidden; it stays
            // reachable through the public homeButton field.
            if (layout == R.layout.sss_webview_layout)
            {
                homeButton = (TextView) findViewById(R.id.home);
                homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToHome();
                    }
                });
                homeButton.setVisibility(View.GONE);
            } else {
                homeButton = (TextView) findViewById(R.id.home);
                homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToHome();
                    }
                });

                homeButton.setVisibility(View.VISIBLE);

            }
        }

        // Back is coloured before home, which the notepad bar doesn't have.
        try
        {
            backButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            homeButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        }
        catch (Exception e)
        {
            //
        }

        // These calls run after setContentView because they find or change views in the content.
        // setTitleParams reads titleTextView without a null check, so the mytext lookup above must
        // succeed.
        setProgressDialog(showButtonBar);
        setBackground();

        setTitleParams();
        setScreenTitle(title);
        setTitleBackground();

        // The click hides the soft keypad and then calls onBackPressed, which this class turns
        // into finish with a reverse slide.
        backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeypad(ModuleBaseActivity.this);
                onBackPressed();
            }
        });

        // The checkout bar hides back after wiring it, so a later setVisibility(VISIBLE) gives a
        // working button.
        if(actionbarLayout == R.layout.action_bar_layout_checkout)
        {
            backButton.setVisibility(View.GONE);
        }
    }

    public void setFoodOrderModuleActionBar(boolean showButtonBar, int layout, String title)
    {
        // Food ordering bar, built apart from setBaseActionBar: it never assigns titleTextView or
        // the backButton and homeButton fields, so a later setScreenTitle call leaves this header
        // untouched.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mActionBarView = getLayoutInflater().inflate(R.layout.food_order_action_bar_layout, null);
        getSupportActionBar().setCustomView(mActionBarView);
        Toolbar parent = (Toolbar) mActionBarView.getParent();
        // The bar's back button is shown only when showButtonBar is true; the same flag also sets
        // the progress indicator's visibility below.
        if (showButtonBar)
        {
            final TextView backButton = (TextView) mActionBarView.findViewById(R.id.back_button);
            backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });
        }

        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        setContentView(layout);

        // Common layout for screens
        TextView header_title = (TextView) findViewById(R.id.mytext);
        final TextView orderHistoryButton = (TextView) findViewById(R.id.Btn3);
        orderHistoryButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        orderHistoryButton.setVisibility(View.VISIBLE);
        orderHistoryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(orderHistoryButton.getWindowToken(), 0);
                PopupMenu popupMenu = new PopupMenu(getApplicationContext(),orderHistoryButton);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                menuInflater.inflate(R.menu.food_order_menu,menu);
                try {
                    // Home is dropped when listTasks returns false and no home
                    // FoodCategoryActivity is registered. For example, with a non-empty app_id and
                    // one activity in the task, listTasks gives false, so home goes unless
                    // foodCategoryActivityHome is set.
                    boolean hasEnoughActivities = listTasks();
                    if (!hasEnoughActivities  && foodCategoryActivityHome == null) {
                        menu.removeItem(R.id.home);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Without a registered FoodCategoryActivity there is no container for the history
                // fragment, so the item is removed; the click handler checks the same reference
                // again.
                if (foodCategoryActivity == null) {
                    menu.removeItem(R.id.order_history);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId())
                        {
                            case R.id.order_history:
                                if (foodCategoryActivity != null) {
                                    orderHistoryBtnClickcListener();
                                }
                                return true;
                            case R.id.home:
                                navigateToHome();
                                return true;
                            case R.id.my_account:
                                Intent intent = new Intent(ModuleBaseActivity.this, SettingsActivity.class);
                                startActivity(intent);

                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });

        // A non-empty title is parsed as HTML, so markup such as bold tags is rendered. Otherwise
        // the title is the module title for the global relation id, or the raw "identifier"
        // preference if that lookup fails.
        if (!TextUtils.isEmpty(title))
        {
            header_title.setText(Html.fromHtml(title));
        } else
            {
                try
                {
                    header_title.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    try
                    {
                        header_title.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
                    }catch (Exception ex){
                        header_title.setText(sp.getStringValue("identifier"));
                    }
                }
            }
        header_title.setTypeface(TypefaceUtil.getTypeFace());
        genericProgressDialog = new GenericProgressDialog(this);
        genericProgressDialog.setCanceledOnTouchOutside(false);
        genericProgressDialog.setCancelable(false);
        genericProgressDialog.setMessage(getString(R.string.loading));

        if (showButtonBar)
        {
            genericProgressDialog.setProgressVisibility(View.VISIBLE);
        }
        else
        {
            genericProgressDialog.setProgressVisibility(View.GONE);
        }

        try
        {
            String textColor = globalSingleton.getAppConfigModel().getGlobalHeaderTextColor();
            // A length of 4 means a hash plus three digits, e.g. "#abc" becomes "#aabbcc", a form
            // Color.parseColor accepts; any failure falls back to black.
            if (textColor.length() == 4)
            {
                // 3 digit hexa decimal color code is converted into 6 digit hexa decimal color code by repeating the chars
                textColor = String.valueOf(textColor.charAt(0)) +String.valueOf(textColor.charAt(1)) + String.valueOf(textColor.charAt(1)) +String.valueOf(textColor.charAt(2)) + String.valueOf(textColor.charAt(2)) + String.valueOf(textColor.charAt(3)) + String.valueOf(textColor.charAt(3));
            }
            header_title.setTextColor(Color.parseColor(textColor));
        }
        catch (Exception e)
        {
            header_title.setTextColor(Color.BLACK);
            e.printStackTrace();
        }

        // Common layout for screens
        final ImageView actionBarImage = (ImageView) findViewById(R.id.ActionBarImage);
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) actionBarImage.getLayoutParams();
        // The header image is 10% of deviceHeight, e.g. 1920 gives 192 px; the bitmap comes
        // through ImageManager and is stretched with FIT_XY when it arrives.
        imageLayoutParams.height = (int) (deviceHeight * 0.10f);
        actionBarImage.setLayoutParams(imageLayoutParams);
        ImageManager.getInstance(this).get(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundImage(), new ImageManager.OnImageReceivedListener()
        {
            @Override
            public void onImageReceived(String url, Bitmap bitmap)
            {
                actionBarImage.setImageBitmap(bitmap);
                actionBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        try
        {
            // The colour overlay uses the same height. Its alpha is the header opacity parsed as a
            // float, e.g. "0.5" gives half transparency, and a parse failure only prints the
            // message.
            ImageView actionBarColor = (ImageView) findViewById(R.id.ActionBarColor);
            RelativeLayout.LayoutParams colorLayoutParams = (RelativeLayout.LayoutParams) actionBarColor.getLayoutParams();
            colorLayoutParams.height = (int) (deviceHeight * 0.10f);
            actionBarColor.setLayoutParams(colorLayoutParams);
            actionBarColor.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            actionBarColor.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getGlobalHeaderColorOpacity()));
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());

        }

        // Applies the module or global page background, as the other bar setups do.
        setBackground();
        TextView backButton = (TextView) findViewById(R.id.back_button);
        backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        TextView finalBackButton = backButton;
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Uses the keypad-hiding call directly, as the estore popup does, before going
                // back.
                inputManager.hideSoftInputFromWindow(finalBackButton.getWindowToken(), 0);
                onBackPressed();
            }
        });
        // Both buttons take the navigation bar colour; if it fails to parse, they keep their
        // layout colour.
        try
        {
            backButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            orderHistoryButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        }
        catch (Exception e)
        {
            //
        }
    }

    public void estoreOrderHistoryBtnClickcListener()
    {
        // Opens the estore history as a new activity on top of this one.
        Intent intent = new Intent(ModuleBaseActivity.this, EstoreOrderHistoryActivity.class);
        startActivity(intent);
    }

    protected void setActionBarNewsMenu(boolean showButtonBar, int layout, String title, NewsCallback newsCallback)
    {
        // News bar: same window setup as setBaseActionBar, but with its own layout, title view id
        // and search button.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View mActionBarView = getLayoutInflater().inflate(R.layout.newsmenuactionbar, null);

        getSupportActionBar().setCustomView(mActionBarView);

        Toolbar parent = (Toolbar) mActionBarView.getParent();

        // Common layout for screens
        titleTextView = (TextView) findViewById(R.id.titletxt);
        // These lookups run before setContentView, so they can only find views already in the
        // window, such as those in the news bar just attached. titleTextView must resolve here
        // because setTitleParams later reads it without a check.
        actionBarImageView = (ImageView) findViewById(R.id.ActionBarImage);
        actionBarColorView = (ImageView) findViewById(R.id.ActionBarColor);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setSelected(true);
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);

        TextView backButton = (TextView) mActionBarView.findViewById(R.id.back_button);

        backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        backButton.setVisibility(View.VISIBLE);
        // The back button of the news bar is always visible, and its colour comes from the
        // navigation bar colour.
        backButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // Search appears only when showButtonBar is true. Its taps go to newsCallback, and they
        // are ignored when the callback is null.
        if (showButtonBar)
        {
            final TextView search = (TextView) findViewById(R.id.search);
            search.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            search.setVisibility(View.VISIBLE);
            search.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            search.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (newsCallback != null)
                    {
                        newsCallback.searchCallback();
                    }
                }
            });
        }

        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        // Set layout for screens
        setContentView(layout);

        // With the content attached, the title, header and background are applied in the same
        // order as in setBaseActionBar; no progress dialog is created on this path.
        setTitleParams();
        setScreenTitle(title);
        setTitleBackground();

        setBackground();

        // The home button is looked up after setContentView. A colour that fails to parse leaves
        // the default text colour, but the click still goes home.
        homeButton = (TextView) findViewById(R.id.home);
        homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        try
        {
            homeButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        }
        catch (Exception e)
        {
            //
        }
        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                navigateToHome();
            }
        });
    }

    private boolean listTasks() throws PackageManager.NameNotFoundException {
        // Returns whether the top running task holds more than one activity when the app_id string
        // is non-empty, or more than two when it is empty. For example, three activities give true
        // either way, and two give true only with a non-empty app_id. getRunningTasks(1) returns
        // at most the frontmost task, and next() needs the list to be non-empty.
        ActivityManager am = (ActivityManager) ModuleBaseActivity.this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = taskInfo.iterator().next();
        int countOfActivities = info.numActivities;

        if (!TextUtils.isEmpty(getString(R.string.app_id))) {
            return  (countOfActivities > 1);
        }
        else {
            return (countOfActivities > 2);
        }
    }

    public void orderHistoryBtnClickcListener()

    {
        // Goes through the registered FoodCategoryActivity's addFragment, so the history lands in
        // that activity's fragment_container; callers check foodCategoryActivity for null first.
        FoodOrderHistoryFragment foodOrderHistoryFragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
        foodCategoryActivity.addFragment(R.id.fragment_container, foodOrderHistoryFragment);
    }

    public void setButtonColor(Button button)
    {
        // Text colour comes from the tab text colour, with a short hex expanded and black on
        // failure. Height is 6% of deviceHeight, e.g. 1920 gives 115 px after 115.2 is truncated.
        // RelativeLayout params are tried first, and any failure falls back to LinearLayout
        // params; a failure there is not caught.
        button.setTypeface(TypefaceUtil.getTypeFace());

        //opacity
        globalSingleton.getAppConfigModel().getTabColorOpacity();
        // text view text color
        try
        {
            String textColorValue = globalSingleton.getAppConfigModel().getTabTextColorCode();
            if (textColorValue.length() == 4)
            {
                // 3 digit hexa decimal color code is converted into 6 digit hexa decimal color code by repeating the chars
                textColorValue = String.valueOf(textColorValue.charAt(0)) +String.valueOf(textColorValue.charAt(1)) + String.valueOf(textColorValue.charAt(1)) +String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(3)) + String.valueOf(textColorValue.charAt(3));
            }
            System.out.println("tab text text:" + textColorValue);
            button.setTextColor(Color.parseColor(textColorValue));
        }
        catch (Exception e)
        {
            button.setTextColor(Color.BLACK);
            e.printStackTrace();
        }

        // sets height and background color for the button
        try
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
            layoutParams.height = (int) (deviceHeight * 0.06f);
            button.setLayoutParams(layoutParams);
            button.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        }
        catch (Exception e)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.height = (int) (deviceHeight * 0.06f);
            button.setLayoutParams(layoutParams);
            button.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        }
    }

    protected void setScreenTitle(String title)
    {

        // Does nothing when no title view was found. For an empty title it tries the module title
        // by the global relation id, then the module title by the trimmed "identifier" preference,
        // then that preference upper-cased, e.g. " news " shows "NEWS"; if the preference is
        // empty, the text stays as it was.
        if (titleTextView != null)
        {
            if (!TextUtils.isEmpty(title))
            {
                titleTextView.setText(title);
            } else
                {
                    try
                    {
                        titleTextView.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        try
                        {
                            titleTextView.setText(globalSingleton.getAppModuleConfigList().get(sp.getStringValue("identifier").trim()).getTitle());
                        }catch (Exception e2)
                        {
                            if (!TextUtils.isEmpty(sp.getStringValue("identifier")))
                            {
                                titleTextView.setText((sp.getStringValue("identifier").trim().toUpperCase()));
                            }
                        }
                    }
                }
        }
    }

    protected void setProgressDialog(boolean showButtonBar)
    {
        // Replaces any earlier dialog. Touches outside it and back do not cancel it, so the code
        // that shows it has to dismiss it.
        genericProgressDialog = new GenericProgressDialog(this);
        genericProgressDialog.setCanceledOnTouchOutside(false);
        genericProgressDialog.setCancelable(false);
        genericProgressDialog.setMessage(getString(R.string.loading));
        if (showButtonBar)
        {
            genericProgressDialog.setProgressVisibility(View.VISIBLE);
        }
        else
        {
            genericProgressDialog.setProgressVisibility(View.GONE);
        }
    }

    private void setTitleParams()
    {

        // Same colour rules as the food bar title, e.g. "#f0a" becomes "#ff00aa", with black when
        // parsing fails.
        titleTextView.setTypeface(TypefaceUtil.getTypeFace());
        try
        {
            String textColorValue = globalSingleton.getAppConfigModel().getGlobalHeaderTextColor();
            if (textColorValue.length() == 4)
            {
                // 3 digit hexa decimal color code is converted into 6 digit hexa decimal color code by repeating the chars
                textColorValue = String.valueOf(textColorValue.charAt(0)) +String.valueOf(textColorValue.charAt(1)) + String.valueOf(textColorValue.charAt(1)) +String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(3)) + String.valueOf(textColorValue.charAt(3));
            }
            titleTextView.setTextColor(Color.parseColor(textColorValue));
        }
        catch (Exception e)
        {
            titleTextView.setTextColor(Color.BLACK);
            e.printStackTrace();
        }
    }

    private void setTitleBackground()
    {

        // The header image gets 10% of deviceHeight, is cached on disk for both the source and the
        // decoded result, and shows default_image until it loads.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) actionBarImageView.getLayoutParams();
        imageLayoutParams.height = (int) (deviceHeight * 0.10f);
        actionBarImageView.setLayoutParams(imageLayoutParams);

        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        actionBarImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundImage()).apply(options).placeholder(R.drawable.default_image).into(actionBarImageView);

        try
        {
            // The overlay takes the header colour and an alpha parsed from the header opacity; any
            // failure here is ignored, leaving the overlay as it was.
            RelativeLayout.LayoutParams colorLayoutParams = (RelativeLayout.LayoutParams) actionBarColorView.getLayoutParams();
            colorLayoutParams.height = (int) (deviceHeight * 0.10f);
            actionBarColorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            actionBarColorView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getGlobalHeaderColorOpacity()));
        }
        catch (Exception e)
        {
            //
        }
    }

    private void setBackground()
    {
        // Prefers the module's own Android background for the global relation id; an empty or
        // failed lookup uses the global background image.
        String imageUrl = "";
        try
        {
            imageUrl = globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getBackgroundAndroidImage();
        }
        catch (Exception e)
        {
            //
        }
        String image = TextUtils.isEmpty(imageUrl) ? globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage() : imageUrl;
        // White shows at once, and the loaded drawable replaces it when ready. onLoadCleared does
        // nothing, so that drawable stays as the background.
        getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
        Glide.with(ModuleBaseActivity.this).load(image).into(new CustomTarget<Drawable>()
        {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResourceReady(final @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
            {
                // Makes sure the background is changed on the main thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        getWindow().getDecorView().findViewById(android.R.id.content).setBackground(resource);
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder)
            {
                //
            }
        });
    }

    /**
     * Method to set Text view color
     * @param textView
     */
    public void setTextViewColor(TextView textView)
    {
        //opacity
        String opacity = globalSingleton.getAppConfigModel().getTabColorOpacity();
        // text view text color
        try
        {
            String textColorValue = globalSingleton.getAppConfigModel().getTabTextColorCode();
            if (textColorValue.length() == 4)
            {
                // 3 digit hexa decimal color code is converted into 6 digit hexa decimal color code by repeating the chars
                textColorValue = String.valueOf(textColorValue.charAt(0)) +String.valueOf(textColorValue.charAt(1)) + String.valueOf(textColorValue.charAt(1)) +String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(3)) + String.valueOf(textColorValue.charAt(3));
            }
            textView.setTextColor(Color.parseColor(textColorValue));
        }
        catch (Exception e)
        {
            textView.setTextColor(Color.BLACK);
        }

        // sets height and background color for the text view
        try
        {
            // Height is 10% of deviceHeight, e.g. 1920 gives 192 px. RelativeLayout params are
            // tried first, and a failure anywhere in this block repeats the steps with
            // LinearLayout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = (int) (deviceHeight * 0.10f);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            if (opacity.equals("0"))
            {
                textView.getBackground().setAlpha(getResources().getInteger(R.integer.default_alpha_value));
            }
            else
            {
                textView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
            }
        }
        catch (Exception e)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.height = (int) (deviceHeight * 0.10f);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));

            if (opacity.equals("0"))
            {
                textView.getBackground().setAlpha(getResources().getInteger(R.integer.default_alpha_value));
            }
            else
            {
                textView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
            }
        }

    }

    /**
     * Method to set configurations to views
     * @param componentView
     */
    public void setViewColor(View componentView)
    {
        //opacity
        globalSingleton.getAppConfigModel().getTabColorOpacity();

        // Only ViewGroups are styled. LinearLayout params are tried before RelativeLayout, the
        // reverse of setButtonColor, and then every TextView among the collected views gets the
        // tab text colour, or black if that colour fails to parse.
        if ( componentView  instanceof ViewGroup)
        {
            // sets height and background color for the view
            try
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) componentView.getLayoutParams();
                layoutParams.height = (int) (deviceHeight * 0.10f);
                componentView.setLayoutParams(layoutParams);
                componentView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            }
            catch (Exception e)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) componentView.getLayoutParams();
                layoutParams.height = (int) (deviceHeight * 0.10f);
                componentView.setLayoutParams(layoutParams);
                componentView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            }

            // text view text color
            for (View view : ModuleBaseActivity.this.getAllChildren(componentView))
            {
                if (view instanceof TextView)
                {
                    TextView textView = (TextView) view;
                    try
                    {
                        String textColorValue = globalSingleton.getAppConfigModel().getTabTextColorCode();
                        if (textColorValue.length() == 4)
                        {
                            // 3 digit hexa decimal color code is converted into 6 digit hexa decimal color code by repeating the chars
                            textColorValue = String.valueOf(textColorValue.charAt(0)) +String.valueOf(textColorValue.charAt(1)) + String.valueOf(textColorValue.charAt(1)) +String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(2)) + String.valueOf(textColorValue.charAt(3)) + String.valueOf(textColorValue.charAt(3));
                        }
                        System.out.println("tab text text:" + textColorValue);
                        textView.setTextColor(Color.parseColor(textColorValue));
                    }
                    catch (Exception e)
                    {
                        textView.setTextColor(Color.BLACK);
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    // This method finds all children of a view recursively
    private ArrayList<View> getAllChildren(View v)
    {

        // A non-group returns a list holding only itself. A group's list is built from each
        // child's subtree, with the group added next to each child's entries; a group with no
        // children yields an empty list.
        if (!(v instanceof ViewGroup))
        {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup viewGroup = (ViewGroup) v;
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {

            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    @Override
    public void onBackPressed()
    {
        // Finishes this screen with the reverse of the slide_in_right and slide_out_left pair used
        // when screens open.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * For modules that keep their screens on the fragment back stack: pops the top screen while
     * more than one is there, and returns false when back should leave the module instead.
     */
    protected boolean popScreen() {
        // For example, with three entries one is popped, leaving two, and true is returned; with
        // one entry nothing is popped and false is returned.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    public static void setFoodOrderHistoryVisibility(FoodCategoryActivity foodCategoryActivity) {
        // Static, so a registration made by one screen affects the food popup of every later
        // screen until it is replaced.
        ModuleBaseActivity.foodCategoryActivity = foodCategoryActivity;
    }

    public static void setFoodOrderHomeVisibility(FoodCategoryActivity foodCategoryActivity) {
        // Controls only whether the food popup keeps its home item when listTasks returns false.
        ModuleBaseActivity.foodCategoryActivityHome = foodCategoryActivity;
    }
}
