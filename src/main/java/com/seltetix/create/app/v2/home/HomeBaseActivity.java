/*
 * Builds the shared home screen for activities that extend it: status bar colour, background
 * image, header with logo, promotion banner, bottom tab bar of modules and an image gallery pager.
 * Every value comes from the config, home, module and gallery models held by globalSingleton.
 * onCreate must run first because it sets the content view and the Glide request options that the
 * other methods use. After that, subclasses call settingTopBar, settingBottomBar and
 * settingHomeImagesAnimations. The logo, the promotion frame and each tab carry an AppModuleModel
 * tag that describes the module they link to.
 */
package com.seltetix.create.app.v2.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.animations.FixedSpeedScroller;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.home.adapter.HomeEightAdapter;
import com.seltetix.create.app.v2.home.adapter.HomeImagePagerAdapter;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * globalSingleton, deviceHeight and deviceWidth are inherited fields. Every size below is a
 * fraction of the device pixel dimensions, so the layout scales with the screen rather than with
 * density.
 */
@SuppressLint("NewApi")
public class HomeBaseActivity extends BaseActivity
{
    public RelativeLayout baseLayout;
    public SavedPreferences sp;
    public TextView title;
    /**
     * Rebuilds the whole bottom bar whenever a broadcast arrives. Rebuilding calls addModuleView
     * again for the messages tab, which hands this same receiver back to Utility.manageBadgeCount.
     */
    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // addViewsToBottom only appends views, so the old tabs must be removed first or every
            // broadcast would duplicate the bar.
            menu_bottom_layout.removeAllViews();
            addViewsToBottom();

        }
    };

    protected HomeEightAdapter drawerAdapter, drawerEightAdapter;
    protected PagingControllerViewPager pager;
    protected Handler handler;
    protected Runnable runnable;
    protected LinearLayout menu_bottom_layout;
    protected FrameLayout topBarFrame;
    protected ImageView topBarImage, topBarSubFrame;
    protected ImageView appIcon;
    /**
     * Holds the modules that do not fit in the bar for layout ids 7 and 8. It must be assigned
     * before settingBottomBar runs for those layouts, because it is cleared there without a null
     * check.
     */
    protected ArrayList<AppModuleModel> _drawerList;
    /**
     * Assigned in onCreate with full disk caching. Any Glide call below that applies it therefore
     * depends on onCreate having run.
     */
    private RequestOptions requestOptions;

    @Override
    protected void onStart()
    {
        super.onStart();

        // Marks home as the current section on every start, including when returning from another
        // screen, with no module current.
        GlobalSingleton.currentlyClicked = "home";
        GlobalSingleton.currentlyRelationId = "";
        System.out.println("sethome" + GlobalSingleton.currentlyClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Status bar colouring needs API 21, so older devices keep the window defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {

            // Drop the translucent status bar so its colour can be set
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            try
            {
                // An unparsable or missing colour string is swallowed, which leaves the status bar
                // at the theme colour.
                window.setStatusBarColor(Color.parseColor(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor()));
            }
            catch (Exception e)
            {
            }

        }

        setContentView(R.layout.base_activity_layout);
        baseLayout = (RelativeLayout) findViewById(R.id.baselayout);
        sp = SavedPreferences.getInstance();
        requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);

        // Without a loaded config this sends the user to HomeSelectorActivity. finish() does not
        // return from the method, so code after super.onCreate in a subclass still runs.
        if (GlobalSingleton.getInstance() == null || globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor() == null)
        {

            Intent gotoWebsite = new Intent(HomeBaseActivity.this, HomeSelectorActivity.class);
            startActivity(gotoWebsite);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

    }

    /**
     * Uses the home model's Android background URL when it is present and non-empty. If that
     * lookup throws or yields an empty string, it falls back to the global background URL. The
     * loaded drawable becomes the layout's background.
     */
    public void setHomeBackground(Context context, RelativeLayout layout)
    {
        String backgroundUrl = "";
        try
        {
            backgroundUrl = globalSingleton.getAppHomeModel().getHomeBackgroundAndroidImage();
        }
        catch (Exception ignored)
        {
        }
        // The empty default set above also reaches this fallback when getAppHomeModel() throws.
        if (TextUtils.isEmpty(backgroundUrl))
            backgroundUrl = globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage();
        Glide.with(this).load(backgroundUrl).into(new CustomTarget<Drawable>()
        {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
            {

                // The background assignment goes through runOnUiThread because the view must be
                // touched on the main thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        layout.setBackground(resource);
                    }
                });
            }

            // Nothing is released here, so the last drawable stays as the background after Glide
            // clears the request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder)
            {

            }
        });

    }

    /**
     * Sizes the header frame, its image and the colour overlay to one shared height, then loads
     * the header image, the logo and the promotion banner. The promotion part runs even when the
     * config model is null, inside its own try block.
     */
    protected void settingTopBar()
    {
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.home_layout);
        setHomeBackground(getApplicationContext(), parentLayout);

        if (globalSingleton.getAppConfigModel() != null)
        {
            int height;

            // Both branches give 15% of deviceHeight; for example, a 1920 px screen yields a 288
            // px header.
            if (ApiParameters.getLayoutId(HomeBaseActivity.this) == 11)
                height = (int) (deviceHeight * 0.15F);
            else height = (int) (deviceHeight * 0.15F);

            /**Top frame*/
            topBarFrame = (FrameLayout) findViewById(R.id.TopBarFrame);
            RelativeLayout.LayoutParams frameparams = (RelativeLayout.LayoutParams) topBarFrame.getLayoutParams();
            frameparams.height = height;
            topBarFrame.setLayoutParams(frameparams);

            /**Top image*/
            topBarImage = (ImageView) findViewById(R.id.TopBarImage);
            FrameLayout.LayoutParams imageparams = (FrameLayout.LayoutParams) topBarImage.getLayoutParams();
            imageparams.height = height;
            topBarImage.setLayoutParams(imageparams);

            topBarSubFrame = (ImageView) findViewById(R.id.TopBarSubFrame);
            FrameLayout.LayoutParams subFrameparams = (FrameLayout.LayoutParams) topBarSubFrame.getLayoutParams();
            subFrameparams.height = height;
            // The overlay spans the full device width, so its colour covers the whole header
            // strip.
            subFrameparams.width = deviceWidth;
            topBarSubFrame.setLayoutParams(subFrameparams);

            // For layout id 8 the header image, colour and opacity are skipped, and only the
            // sizing above applies.
            if (ApiParameters.getLayoutId(this) != 8)
            {
                topBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this)
                        .load(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundImage())
                        .apply(requestOptions)
                        .placeholder(R.drawable.default_image)
                        .into(topBarImage);
                try
                {
                    topBarSubFrame.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getHomeHeaderBackgroundColor()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The opacity string is parsed as an alpha from 0 to 1; for example, "0.6" makes
                // the overlay 60% opaque. A non-numeric value is logged and the overlay stays
                // opaque.
                if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity()))
                {
                    try
                    {
                        topBarSubFrame.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getHomeHeaderColorOpacity()));
                    }
                    catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                }
            }


            /**App Icon*/
            appIcon = (ImageView) findViewById(R.id.App_Icon);

            // The logo gets no listener here; its tag describes the module the logo links to.
            AppModuleModel logoImageLinkedObject = new AppModuleModel();

            logoImageLinkedObject.setIdentifier(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifier());
            logoImageLinkedObject.setRelationId(globalSingleton.getAppHomeModel().getLogoLinkedModulerelationId());
            logoImageLinkedObject.setAppAccess(globalSingleton.getAppHomeModel().getLogoLinkedModuleIdentifierAppAccess());

            // The child view id is copied only when it is non-empty, so otherwise the model keeps
            // its own default.
            if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId()))
                logoImageLinkedObject.setChildViewId(globalSingleton.getAppHomeModel().getLogoLinkedModuleChildId());

            appIcon.setTag(logoImageLinkedObject);

            // With a null logo URL the icon keeps whatever the layout defines.
            if (globalSingleton.getAppHomeModel().getLogo() != null)
            {
                Glide
                        .with(this)
                        .load(globalSingleton.getAppHomeModel().getLogo())
                        .apply(requestOptions)
                        .into(appIcon);
            }


        }

        /**Promotion frame*/
        if (ApiParameters.getLayoutId(this) != 11)
        {
            try
            {
                // Any failure in this block is printed and ends banner setup wherever it happened.
                // Causes include a missing frame view, a null model or a bad colour string.
                FrameLayout promotionFrame = (FrameLayout) findViewById(R.id.promotion_frame);

                // An empty promotion text leaves the frame at its layout visibility and adds
                // nothing.
                if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getPromotionText()))
                {
                    promotionFrame.setVisibility(View.VISIBLE);

                    // This TextView holds no text. It is a tinted strip at 8% of deviceHeight,
                    // coloured like the section bar and faded by the promotion opacity, behind the
                    // text added next.
                    TextView view = new TextView(getApplicationContext());
                    view.setHeight((int) (deviceHeight * 0.08F));
                    promotionFrame.addView(view);
                    view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
                    if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity()))
                    {
                        try
                        {
                            view.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity()));
                        }
                        catch (NumberFormatException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Added after the strip, so it is drawn on top of it inside the FrameLayout.
                    TextView textView = new TextView(getApplicationContext());
                    textView.setHeight((int) (deviceHeight * 0.08F));
                    textView.setText(globalSingleton.getAppHomeModel().getPromotionText());
                    textView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));
                    textView.setTypeface(TypefaceUtil.getTypeFace());
                    // The text size is fitted to 4% of deviceHeight for the current typeface; for
                    // example, that is 76 px of height on a 1920 px screen.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(textView.getTypeface(), (int) (deviceHeight * 0.04F)));
                    textView.setGravity(Gravity.CENTER);
                    promotionFrame.addView((textView));


                    textView.setSingleLine();
                    textView.setMaxLines(1);
                    // This second colour call overrides the one made earlier, so the text ends up
                    // in the section bar text colour.
                    textView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
                    // A single-line TextView with MARQUEE ellipsis only scrolls while it is
                    // selected, so setSelected(true) is what starts the marquee.
                    textView.setSelected(true);
                    textView.setEnabled(true);
                    textView.setFocusable(false);
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    textView.setPadding(5, 5, 5, 5);

                    // The translation grows with the text length at 8 px per character; for
                    // example, 25 characters give a shift of -200 px. It lasts 12 s, then
                    // reverses, and repeats forever.
                    Animation animation = new TranslateAnimation(0.0f, textView.length() * -8, 0.0f, 0.0f);
                    animation.setDuration(12000);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(Animation.INFINITE);

                    // Without an external link, the frame only gets a tag describing the linked
                    // module. With one, a click opens the link in ContactWebsiteActivity.
                    if (TextUtils.isEmpty(globalSingleton.getAppHomeModel().getExternalLink()))
                    {
                        AppModuleModel promotionLinkedModuleModel = new AppModuleModel();
                        promotionLinkedModuleModel.setAppAccess(globalSingleton.getAppHomeModel().getPromotionLinkedModuleIdentifierAppAccess());
                        promotionLinkedModuleModel.setIdentifier(globalSingleton.getAppHomeModel().getPromotionLinkedModuleIdentifier());
                        promotionLinkedModuleModel.setRelationId(globalSingleton.getAppHomeModel().getPromotionLinkedModuleRelationId());
                        if (!TextUtils.isEmpty(globalSingleton.getAppHomeModel().getPromotionLinkedModuleChildId()))
                            promotionLinkedModuleModel.setChildViewId(globalSingleton.getAppHomeModel().getPromotionLinkedModuleChildId());
                        promotionFrame.setTag(promotionLinkedModuleModel);
                    }
                    else
                    {
                        promotionFrame.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                // The link is read at click time, so it reflects the home model at
                                // that moment rather than when the banner was built.
                                String url = globalSingleton.getAppHomeModel().getExternalLink();

                                if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;

                                Intent gotoWebsite = new Intent(HomeBaseActivity.this, ContactWebsiteActivity.class);
                                gotoWebsite.putExtra(ContactWebsiteActivity.URL_KEY, url);
                                gotoWebsite.putExtra(ContactWebsiteActivity.TITLE_KEY, globalSingleton.getAppHomeModel().getPromotionText());
                                startActivity(gotoWebsite);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                    }

                    promotionFrame.setPadding(0, 0, 0, 0);
                    // For layout id 8 the banner is fully built but then hidden.
                    if (ApiParameters.getLayoutId(this) == 8 || ApiParameters.getLayoutId(this) == 11)
                        promotionFrame.setVisibility(View.GONE);
                    else promotionFrame.setVisibility(View.VISIBLE);

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sorts the module list, stores it back in the singleton and, for private apps, appends a
     * settings entry before building the tabs. If any step throws, the exception is printed and
     * the bar may end up with no tabs or only some of them.
     */
    protected void settingBottomBar()
    {
        menu_bottom_layout = (LinearLayout) findViewById(R.id.menu_bottom);
        if (ApiParameters.getLayoutId(HomeBaseActivity.this) == 7 || ApiParameters.getLayoutId(HomeBaseActivity.this) == 8)
        {
            _drawerList.clear();
        }
        try
        {
            removeSettingModule();
            ArrayList<AppModuleModel> mList = globalSingleton.getAppModuleList();

            // Sorting parses each sortOrder as an int. A null or non-numeric value throws, and the
            // catch below then skips addViewsToBottom entirely.
            mList = sortAppModuleList(mList);
            globalSingleton.setAppModuleList(mList);
            // The settings module is appended after sorting, so it always sits last. It counts
            // toward the tab limits and the width split.
            if (GlobalSingleton.getInstance().isPrivate())
            {
                AppModuleModel settingModuleModel = new AppModuleModel();
                settingModuleModel.setIdentifier("setting");
                settingModuleModel.setAppAccess("Public");

                settingModuleModel.setTitle(getString(R.string.settingsTitle));
                settingModuleModel.setModuleImage(globalSingleton.getAppConfigModel().getSettingIcon());

                globalSingleton.getAppModuleList().add(settingModuleModel);
            }
            addViewsToBottom();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Chooses, by layout id, which modules become tabs. Layout 7 shows the first 4 and puts the
     * rest in _drawerList; layout 8 shows the first 5 and puts the rest in _drawerList. Layout 2
     * shows all of them, and every other layout shows the first 4 and drops the rest. For example,
     * 7 modules on layout 7 give tabs 0 to 3, three drawer entries and a "more" tab, so 5 views in
     * total.
     */
    private void addViewsToBottom()
    {
        ArrayList<AppModuleModel> mList = globalSingleton.getAppModuleList();
        int size = mList.size();
        // With an empty list, nothing is added and _drawerList is not cleared.
        if (size > 0)
        {
            // Clearing here keeps rebuilds triggered by the badge receiver from adding drawer
            // entries twice.
            if (_drawerList != null && _drawerList.size() > 0)
                _drawerList.clear();
            for (int i = 0; i < size; i++)
            {
                final AppModuleModel appModuleModelV = mList.get(i);
                switch (ApiParameters.getLayoutId(HomeBaseActivity.this))
                {
                    case 7:
                        if (i < 4)
                            addModuleView(appModuleModelV);
                        else _drawerList.add(mList.get(i));
                        break;
                    case 8:
                        if (i < 5)
                            addModuleView(appModuleModelV);
                        else _drawerList.add(mList.get(i));
                        break;
                    case 2:
                        addModuleView(appModuleModelV);
                        break;
                    default:
                        if (i < 4)
                            addModuleView(appModuleModelV);
                        break;
                }

            }
            // Layouts 2 and 8 never get a "more" tab. On layout 8, modules past the fifth still go
            // to the drawer.
            if (ApiParameters.getLayoutId(this) != 2 && ApiParameters.getLayoutId(this) != 8 && size > 4)
                addMoreModule();
        }
    }

    private void addMoreModule()
    {
        // Reuses the directory of the settings icon URL and replaces the file name with
        // list-icon.png. For example, ".../icons/setting.png" becomes ".../icons/list-icon.png". A
        // URL with no slash gives just "list-icon.png", and a null settings icon throws.
        String iconUrl = globalSingleton.getAppConfigModel().getSettingIcon().substring(0, globalSingleton.getAppConfigModel().getSettingIcon().lastIndexOf("/") + 1) + "list-icon.png";
        AppModuleModel mode = new AppModuleModel();
        mode.setIdentifier("more");
        mode.setAppAccess("Public");
        mode.setModuleImage(iconUrl);
        mode.setTitle(getString(R.string.more));
        addModuleView(mode);

    }

    /**
     * Inflates one tab, sizes its background image, colour overlay, icon and label, and appends it
     * to menu_bottom_layout. The layout weight of 1 with zero width makes all tabs share the bar
     * evenly.
     */
    private void addModuleView(AppModuleModel appModuleModel)
    {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        View view = getLayoutInflater().inflate(R.layout.menu_item_xml, null);
        view.setLayoutParams(layoutParams);

        /**Badge icon text*/
        TextView badgeCount = ((TextView) view.findViewById(R.id.badge_icon_text));

        /**Tab background image*/
        ImageView tabBgImage = (ImageView) view.findViewById(R.id.tab_bg);

        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) tabBgImage.getLayoutParams();
        // Tab background height is 10% of deviceHeight; for example, 192 px on a 1920 px screen.
        bgParams.height = (int) (deviceHeight * 0.1F);

        // The divisor is the size of the whole module list, not the number of tabs shown, so
        // drawer modules and the extra "more" tab are not reflected. With 3 modules on a 1080 px
        // screen each width is 360 px. With 5 or more the image keeps its layout width, while the
        // overlay and label use 20%, which is 216 px.
        if (globalSingleton.getAppModuleList().size() < 5)
            bgParams.width = (deviceWidth / globalSingleton.getAppModuleList().size());
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tabBgImage.setLayoutParams(bgParams);

        tabBgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this)
                .load(globalSingleton.getAppConfigModel().getTabBackgroundImage())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image)
                .into(tabBgImage);

        /**Tab background color image*/
        ImageView tabBgImageColor = (ImageView) view.findViewById(R.id.tab_bg_color);
        RelativeLayout.LayoutParams colorParams = (RelativeLayout.LayoutParams) tabBgImageColor.getLayoutParams();
        colorParams.height = (int) (deviceHeight * 0.1F);

        if (globalSingleton.getAppModuleList().size() < 5)
            colorParams.width = (deviceWidth / globalSingleton.getAppModuleList().size());
        else
            colorParams.width = (int) (deviceWidth * 0.2F);
        tabBgImageColor.setLayoutParams(colorParams);
        tabBgImageColor.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // The opacity string is scaled to 0 to 255 and truncated; for example, "0.5" gives 127.
        // Unlike the header, a bad value here is not caught in this method.
        tabBgImageColor.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));

        /**for menu icon*/

        ImageView menuIcon = ((ImageView) view.findViewById(R.id.four_menu_image));
        RelativeLayout.LayoutParams menuImageParams = (RelativeLayout.LayoutParams) menuIcon.getLayoutParams();
        // The icon is a square of 5% of deviceHeight with a 1% top margin; for example, 96 px with
        // 19 px on a 1920 px screen.
        menuImageParams.height = (int) (deviceHeight * 0.05F);
        menuImageParams.topMargin = (int) (deviceHeight * 0.01F);
        menuImageParams.width = (int) (deviceHeight * 0.05F);
        menuIcon.setLayoutParams(menuImageParams);
        Glide
                .with(this)
                .load(appModuleModel.getModuleImage())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image)
                .into(menuIcon);


        // The badge starts hidden, and only the messages tab passes it to
        // Utility.manageBadgeCount. The identifier must be non-null for the check below.
        badgeCount.setVisibility(View.GONE);

        if (appModuleModel.getIdentifier().equals("messages"))
        {
            Utility.manageBadgeCount(HomeBaseActivity.this, badgeCountReceiver, badgeCount);
        }

        /**for the text*/

        TextView menuText = ((TextView) view.findViewById(R.id.four_menu_text));
        // Labels show only when the config flag is "1". Any other value hides them, and a null
        // flag throws.
        if (globalSingleton.getAppConfigModel().getShowTabText().equalsIgnoreCase("1"))
        {
            menuText.setVisibility(View.VISIBLE);
            if (globalSingleton.getAppModuleList().size() < 5)
                menuText.getLayoutParams().width = (deviceWidth / globalSingleton.getAppModuleList().size());
            else menuText.getLayoutParams().width = (int) (deviceWidth * 0.2F);
            menuText.setGravity(Gravity.CENTER_HORIZONTAL);
            menuText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            menuText.setFocusable(true);
            menuText.setSelected(true);
            menuText.setFocusableInTouchMode(true);
            menuText.setSingleLine(true);
            // A repeat limit of -1 makes the marquee repeat forever. Like the banner, it runs only
            // because the view is single-line, MARQUEE-ellipsized and selected.
            menuText.setMarqueeRepeatLimit(-1);
            menuText.setText(appModuleModel.getTitle());
            menuText.setTypeface(TypefaceUtil.getTypeFace());
            menuText.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
            // The label text size is fitted to 2.5% of deviceHeight.
            menuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(menuText.getTypeface(), (int) (deviceHeight * 0.025F)));

        }
        else menuText.setVisibility(View.GONE);


        // The tag carries the module for any click handling. Only the "more" tab on layout 7 gets
        // a listener here, which toggles the left drawer.
        view.setTag(appModuleModel);
        menu_bottom_layout.addView(view);
        if (ApiParameters.getLayoutId(HomeBaseActivity.this) == 7 && appModuleModel.getIdentifier().equalsIgnoreCase("more"))
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // A missing drawer view makes the cast or call throw, which is printed and
                        // ignored.
                        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
                            mDrawerLayout.closeDrawer(Gravity.LEFT);
                        else
                            mDrawerLayout.openDrawer(Gravity.LEFT);

                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }
                }
            });
        }
    }

    /**
     * Sorts in place and returns the same list instance.
     */
    protected ArrayList<AppModuleModel> sortAppModuleList(ArrayList<AppModuleModel> mList)
    {
        Collections.sort(mList, new AppModuleComparator());
        return mList;
    }

    private class AppModuleComparator implements Comparator<AppModuleModel>
    {
        @Override
        public int compare(AppModuleModel firstObject, AppModuleModel secondObject)
        {
            // Orders modules by numeric sortOrder, ascending. For example, "3" against "10" gives
            // -7, so 3 comes first, whereas a string comparison would put 10 first. A null or
            // non-numeric sortOrder throws NumberFormatException.
            return Integer.parseInt(firstObject.getSortOrder()) - Integer.parseInt(secondObject.getSortOrder());
        }
    }

    /**
     * Creates the handler on every call, but builds the pager, page listener, effect and
     * auto-advance runnable only when the gallery has images. The effect is chosen by the home
     * model's gallery effect string, "fade in" or "SLIDING", compared case-insensitively. Any
     * other value gets neither a transformer nor a runnable.
     */
    protected void settingHomeImagesAnimations()
    {
        handler = new Handler();
        if (globalSingleton.getGalleryList().size() > 0)
        {
            pager = (PagingControllerViewPager) findViewById(R.id.pager);

            HomeImagePagerAdapter myAdapter1 = new HomeImagePagerAdapter(this);

            pager.setAdapter(myAdapter1);
            pager.setCurrentItem(0);
            pager.setOffscreenPageLimit(3);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                int pos = pager.getCurrentItem();

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                    // A scroll reaching the index equal to the gallery size jumps back to page 0
                    // without animation.
                    if (position == globalSingleton.getGalleryList().size())
                    {
                        pager.setCurrentItem(0, false);
                    }
                    else if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING"))
                    {
                        // In sliding mode each scroll callback queues the runnable for 3500 ms
                        // later.
                        pos++;
                        handler.postDelayed(runnable, 3500);
                    }
                }

                @Override
                public void onPageSelected(int position)
                {
                    if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING"))
                    {
                        // removeCallbacks drops every pending post of the runnable, so selecting a
                        // page cancels the advances queued during scrolling until scrolling queues
                        // new ones.
                        handler.removeCallbacks(runnable);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });
            if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("fade in"))
            {

                // Swiping is turned off for the fade effect, so only setCurrentItem calls change
                // pages.
                pager.setPagingEnabled(false);
                pager.setPageTransformer(false, new ViewPager.PageTransformer()
                {
                    private static final float MIN_SCALE = 0.75f;

                    @Override
                    public void transformPage(View page, float position)
                    {
                        // The page is shifted against its offset by three widths; for example, at
                        // position 0.5 on a 1080 px page it moves by -1620 px. The [-1,0] branch
                        // then resets this to 0.
                        page.setTranslationX(page.getWidth() * 3 * -position);
                        if (position < -1)
                        {

                            // Every branch starts a 3500 ms alpha animation toward visibility, and
                            // when it ends replaces it with a 3500 ms fade from 1 to 0.
                            Animation fadeOut = new AlphaAnimation(position, 1f);
                            fadeOut.setDuration(3500);
                            fadeOut.setAnimationListener(new Animation.AnimationListener()
                            {
                                @Override
                                public void onAnimationStart(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation)
                                {
                                    Animation fadeOut = new AlphaAnimation(1f, 0f);
                                    fadeOut.setDuration(3500);
                                    page.setAnimation(fadeOut);
                                }
                            });
                            page.setAnimation(fadeOut);

                        }
                        else if (position <= 0)
                        { // [-1,0]
                            // Use the default slide transition when moving to the left page
                            page.setTranslationX(0);
                            page.setScaleX(1);
                            page.setScaleY(1);
                            Animation fadeOut = new AlphaAnimation(position, 1f);
                            fadeOut.setDuration(3500);
                            fadeOut.setAnimationListener(new Animation.AnimationListener()
                            {
                                @Override
                                public void onAnimationStart(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation)
                                {
                                    Animation fadeOut = new AlphaAnimation(1f, 0f);
                                    fadeOut.setDuration(3500);
                                    page.setAnimation(fadeOut);
                                }
                            });
                            page.setAnimation(fadeOut);

                        }
                        else if (position <= 1)
                        { // (0,1]
                            // Fade the page out.
                            Animation fadeOut = new AlphaAnimation(position, 1f - position);

                            // Scale shrinks linearly from 1 at position 0 to MIN_SCALE at position
                            // 1; for example, position 0.25 gives 0.75 + 0.25 × 0.75 = 0.9375. The
                            // alpha runs from 0.25 to 0.75.
                            float scaleFactor = MIN_SCALE
                                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
                            page.setScaleX(scaleFactor);
                            page.setScaleY(scaleFactor);
                            fadeOut.setDuration(3500);
                            fadeOut.setAnimationListener(new Animation.AnimationListener()
                            {
                                @Override
                                public void onAnimationStart(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation)
                                {
                                    Animation fadeOut = new AlphaAnimation(1f, 0f);
                                    fadeOut.setDuration(3500);
                                    page.setAnimation(fadeOut);
                                }
                            });
                            page.setAnimation(fadeOut);

                        }
                        else
                        {
                            Animation fadeOut = new AlphaAnimation(position, 1f);
                            fadeOut.setDuration(3500);
                            fadeOut.setAnimationListener(new Animation.AnimationListener()
                            {
                                @Override
                                public void onAnimationStart(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation)
                                {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation)
                                {
                                    Animation fadeOut = new AlphaAnimation(1f, 0f);
                                    fadeOut.setDuration(3500);
                                    page.setAnimation(fadeOut);
                                }
                            });
                            page.setAnimation(fadeOut);

                        }
                    }
                });


                // Each run jumps one page without animation, wrapping from the last adapter page
                // to 0, and reposts itself after 7000 ms. Once posted, it keeps cycling until it
                // is removed from the handler.
                runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int position;
                        position = pager.getCurrentItem();
                        System.out.println("Position in handler:" + position);
                        if (position >= pager.getAdapter().getCount() - 1)
                        {

                            System.out.println("in if");
                            pager.setCurrentItem(0, false);
                        }
                        else
                        {
                            System.out.println("in else");

                            pager.setCurrentItem(++position, false);

                        }
                        handler.postDelayed(runnable, 7000);

                    }
                };
            }

            // Reflection swaps the pager's private mScroller for a FixedSpeedScroller with a
            // linear interpolator. Paging stays enabled only if the new scroller reports itself
            // finished.
            if (globalSingleton.getAppHomeModel().getImageGalleryEffect().equalsIgnoreCase("SLIDING"))
            {
                 try
                {
                    Field mScroller;
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    System.out.println("mScroller:" + mScroller);
                    mScroller.setAccessible(true);

                    FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), new LinearInterpolator());
                    if (scroller.isFinished())
                    {
                        pager.setPagingEnabled(true);
                    }
                    else
                    {
                        pager.setPagingEnabled(false);
                    }
                    mScroller.set(pager, scroller);
                }
                catch (NoSuchFieldException e)
                {
                    // If the field is not found, the pager keeps its own scroller, and access
                    // errors are ignored the same way.
                    e.printStackTrace();
                    System.out.println("mScroller:exception");
                }
                catch (IllegalArgumentException | IllegalAccessException e)
                {
                }

                // This replaces any earlier runnable. It smooth-scrolls one page every 3500 ms and
                // animates the wrap from the last page back to page 0.
                runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int position;
                        position = pager.getCurrentItem();
                        if (position >= pager.getAdapter().getCount() - 1)
                        {
                            System.out.println("in if");
                            pager.setCurrentItem(0, true);
                        }
                        else
                        {

                            System.out.println("in else");
                            pager.setCurrentItem(++position, true);

                        }
                        handler.postDelayed(runnable, 3500);

                    }
                };
            }
        }
    }

    /**
     * Finishes directly with the reverse slide animation instead of calling super.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // LocalBroadcastManager ignores a receiver that was never registered, so this is harmless
        // when no messages tab existed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeCountReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding any items, so the options menu is empty.
        return true;
    }
}
