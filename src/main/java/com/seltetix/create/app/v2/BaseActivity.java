/*
 * Screens that extend this activity get the display size in pixels and the shared GlobalSingleton
 * in onCreate, and each one listens for a local "FINISH_ALL_ACTIVITY" broadcast that closes it. A
 * tapped module goes through moduleItemClick or myListener. These look its identifier up in the
 * static MODULES table, record it as the current module in GlobalSingleton, the saved preferences
 * and analytics, then start its entry screen, or the login screen for a private module when no
 * user is logged in. setFragment stores a fragment and layout id, and onPostResume hands them to
 * the listener set by setAppResumeCallbackListener. The activity counts as showing from
 * onPostResume until onPause. navigateToHome picks the home screen class from the stored layout id
 * and clears the screens above it.
 */
package com.seltetix.create.app.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.reservation.ReservationActivity;
import com.seltetix.create.app.v2.get_a_quote.GetAQuoteActivity;
import com.seltetix.create.app.v2.essential_numbers.EssentialNumberActivity;
import com.seltetix.create.app.v2.feedback.FeedbackActivity;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.fanwall.FanWallActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListActivity;
import com.seltetix.create.app.v2.qr.QrLoyaltyRewardActivity;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.contactus.ContactCategoryListActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.gallery.GalleryCategoryListActivity;
import com.seltetix.create.app.v2.googleplus.GooglePlusActivity;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.home.HomeNewsActivity;
import com.seltetix.create.app.v2.news.NewsModuleActivity;
import com.seltetix.create.app.v2.newsletter.NewsLetterActivity;
import com.seltetix.create.app.v2.social_web_link.SocialWebLinkActivity;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.home.HomeActivityType2Activity;
import com.seltetix.create.app.v2.home.HomeActivityType3Activity;
import com.seltetix.create.app.v2.home.HomeActivityType4Activity;
import com.seltetix.create.app.v2.home.HomeActivityType5Activity;
import com.seltetix.create.app.v2.home.HomeActivityType6Activity;
import com.seltetix.create.app.v2.home.HomeActivityType7Activity;
import com.seltetix.create.app.v2.home.HomeType8Activity;
import com.seltetix.create.app.v2.menu.MenuCategoryListActivity;
import com.seltetix.create.app.v2.note.NoteListActivity;
import com.seltetix.create.app.v2.scoreboard.ScoreBoardActivity;
import com.seltetix.create.app.v2.calculator.CalculatorActivity;
import com.seltetix.create.app.v2.rentalcalculator.RentalCalculator;
import com.seltetix.create.app.v2.audio.Mp3AudioRecorder;
import com.seltetix.create.app.v2.cameratab.CameraActivity;
import com.seltetix.create.app.v2.dpex.TrackingActivity;
import com.seltetix.create.app.v2.kontakt.BeaconHistoryListActivity;
import com.seltetix.create.app.v2.message.MessageActivity;
import com.seltetix.create.app.v2.more.MoreActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.youtube.YouTubeCategoryListActivity;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubeLiveActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of every screen: device size, the app config, and the module dispatch from home.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The entry screen of each module, by the module's identifier.
     */
    private static final HashMap<String, Class<?>> MODULES = new HashMap<>();

    static {
        // Identifiers missing from this table make myListener return without doing anything, so a
        // module can open only once its identifier is registered here. Several identifiers may
        // share one screen class.
        MODULES.put("more", MoreActivity.class);
        MODULES.put("aroundus", AroundUsCategoryListActivity.class);
        MODULES.put("car", CarCategoryListActivity.class);
        MODULES.put("realestate", PropertyCategoryListing.class);
        MODULES.put("appointment", AppointmentActivity.class);
        MODULES.put("reservation", ReservationActivity.class);
        MODULES.put("getaquote", GetAQuoteActivity.class);
        MODULES.put("essentialnumbers", EssentialNumberActivity.class);
        MODULES.put("feedback", FeedbackActivity.class);
        MODULES.put("aboutus", AboutUsListActivity.class);
        MODULES.put("contactus", ContactCategoryListActivity.class);
        MODULES.put("tellafriend", TellaFriendActivity.class);
        MODULES.put("newsletter", NewsLetterActivity.class);
        MODULES.put("googleplus", GooglePlusActivity.class);
        // The five social and web identifiers all open SocialWebLinkActivity. The intent carries
        // only module_view_id, and myListener also records the identifier in
        // GlobalSingleton.currentlyClicked and in the saved preferences.
        MODULES.put("facebook", SocialWebLinkActivity.class);
        MODULES.put("twitter", SocialWebLinkActivity.class);
        MODULES.put("instagram", SocialWebLinkActivity.class);
        MODULES.put("linkedin", SocialWebLinkActivity.class);
        MODULES.put("website", SocialWebLinkActivity.class);
        // "setting" is also the identifier that removeSettingModule strips from the shared module
        // list.
        MODULES.put("setting", SettingsActivity.class);
        MODULES.put("gallery", GalleryCategoryListActivity.class);
        MODULES.put("events", EventsListActivity.class);
        MODULES.put("news", NewsModuleActivity.class);
        MODULES.put("youtube", YouTubeCategoryListActivity.class);
        MODULES.put("youtubelive", YouTubeLiveActivity.class);
        MODULES.put("messages", MessageActivity.class);
        MODULES.put("checkin", CheckInListActivity.class);
        MODULES.put("loyalty", LoyaltyRewardListActivity.class);
        MODULES.put("qrloyalty", QrLoyaltyRewardActivity.class);
        MODULES.put("fanwall", FanWallActivity.class);
        MODULES.put("estore", EstoreCategoryListActivity.class);
        MODULES.put("foodorder", FoodCategoryActivity.class);
        MODULES.put("menu", MenuCategoryListActivity.class);
        MODULES.put("notepad", NoteListActivity.class);
        MODULES.put("scoreboard", ScoreBoardActivity.class);
        MODULES.put("calculator", CalculatorActivity.class);
        MODULES.put("rentalcalculator", RentalCalculator.class);
        MODULES.put("voicerecorder", Mp3AudioRecorder.class);
        MODULES.put("sendphoto", CameraActivity.class);
        MODULES.put("tracking", TrackingActivity.class);
        MODULES.put("beacon", BeaconHistoryListActivity.class);
    }

    /**
     * Assigned in onCreate, so a subclass can use it only after its call to super.onCreate.
     */
    public GlobalSingleton globalSingleton;
    /**
     * Read once from the resources' display metrics in onCreate; this class never updates them
     * afterwards.
     */
    public int deviceHeight, deviceWidth;

    /**
     * True from onPostResume until onPause, and false before the first resume.
     */
    private boolean activityShowed;
    /**
     * Holds at most one listener: a later setter call replaces it, and null stops the hand-off in
     * onPostResume.
     */
    private AppResumeCallbackListener appResumeCallbackListener;
    /**
     * These are not cleared after delivery. Each later resume passes the same fragment and layout
     * id again until setFragment changes them, and before any setFragment call they are null and
     * 0.
     */
    private Fragment pendingFragment;
    private int pendingLayoutId;

    /**
     * Each BaseActivity registers its own instance between onCreate and onDestroy, so one local
     * FINISH_ALL_ACTIVITY broadcast finishes every such screen still alive in the process.
     */
    private final BroadcastReceiver finishAllReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Called from onPostResume with the values kept by setFragment, once per resume while a
     * listener is set.
     */
    public interface AppResumeCallbackListener {
        void addNewFragment(Fragment fragment, int layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalSingleton = GlobalSingleton.getInstance();
        // Sizes are in pixels, not dp. For example, a 1080 by 1920 pixel area in portrait gives
        // deviceWidth 1080 and deviceHeight 1920, and the two swap in landscape.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceHeight = metrics.heightPixels;
        deviceWidth = metrics.widthPixels;
        // Registering through LocalBroadcastManager means only broadcasts sent through the same
        // manager inside this process reach the receiver. onDestroy removes it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishAllReceiver, new IntentFilter("FINISH_ALL_ACTIVITY"));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume runs after the activity's fragments have resumed, so the pending fragment
        // is handed over here rather than in onResume, with the screen already marked as showing.
        activityShowed = true;
        if (appResumeCallbackListener != null) {
            appResumeCallbackListener.addNewFragment(pendingFragment, pendingLayoutId);
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so any code running during the pause already sees the
        // screen as hidden.
        activityShowed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a later broadcast cannot call finish on a
        // destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishAllReceiver);
        super.onDestroy();
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public boolean isActivityShowed() {
        return activityShowed;
    }

    public void setAppResumeCallbackListener(AppResumeCallbackListener appResumeCallbackListener) {
        this.appResumeCallbackListener = appResumeCallbackListener;
    }

    /**
     * Keeps a fragment to be added by the resume callback once the screen shows again.
     */
    public void setFragment(Fragment fragment, int layoutId) {
        // This only stores the values. Nothing is added until the next onPostResume, and then only
        // if a listener has been set.
        pendingFragment = fragment;
        pendingLayoutId = layoutId;
    }

    /**
     * A tab, logo, promotion or home button carries its module as the view's tag.
     */
    public void moduleItemClick(View view) {
        // Views whose tag is null or of another type are ignored. Taps from here pass fromDrawer
        // as false.
        if (view.getTag() instanceof AppModuleModel) {
            myListener((AppModuleModel) view.getTag(), false);
        }
    }

    /**
     * Opens a module's entry screen, or the login first when the module is private and nobody is
     * logged in.
     */
    public void myListener(AppModuleModel model, boolean fromDrawer) {
        // An unknown or null identifier gives null from the HashMap and returns here, before any
        // global state, preference or analytics is touched.
        Class<?> screen = MODULES.get(model.getIdentifier());
        if (screen == null) {
            return;
        }
        // Recorded before the access check, so a private module that redirects to login still
        // becomes the current module and is still counted.
        // ApiClient.GetAQuoteApiManagement.getAQuote later sends this relation id.
        GlobalSingleton.currentlyRelationId = model.getRelationId();
        GlobalSingleton.currentlyClicked = model.getIdentifier();
        SavedPreferences.getInstance().saveStringValue(model.getIdentifier(), "identifier");
        Utility.updateAnalytics(model.getIdentifier());
        // Access is matched ignoring case, so "private" and "PRIVATE" both count, and any other
        // value, including null, leaves the module open. A user counts as logged in when
        // getAppUserId returns a non-empty string.
        if ("Private".equalsIgnoreCase(model.getAppAccess()) && TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
            screen = LoginActivity.class;
        }
        // When redirected, the login screen receives the same module_view_id extra the module
        // would have received.
        Intent intent = new Intent(this, screen);
        intent.putExtra("module_view_id", model.getChildViewId());
        startActivity(intent);
        // This must follow startActivity to apply to that transition: the new screen slides in
        // from the right while this one slides out to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens login without recording a current module, unlike the private-module path in
     * myListener.
     */
    public void loginIntent() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void navigateToNextScreenWithData(Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(this, screen);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Back to the home screen of the config's layout, closing the screens above it.
     */
    public void navigateToHome() {
        // The layout id comes from the stored config through ApiParameters. For example, layout 11
        // opens HomeNewsActivity and layout 9 opens the type 1 home.
        Intent intent = new Intent(this, getHomeActivity(ApiParameters.getLayoutId(this)));
        // CLEAR_TOP finishes the screens above an existing home instance, and SINGLE_TOP reuses
        // that instance through onNewIntent instead of recreating it. With no home in the task, a
        // new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The reverse of the forward slide, so going home looks like going back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Layout ids 2 to 8 and 11 have their own home screen. Any other value, including 1, 0, 9, 10
     * or a negative, falls back to the type 1 home.
     */
    public static Class<?> getHomeActivity(int layoutId) {
        switch (layoutId) {
            case 2:
                return HomeActivityType2Activity.class;
            case 3:
                return HomeActivityType3Activity.class;
            case 4:
                return HomeActivityType4Activity.class;
            case 5:
                return HomeActivityType5Activity.class;
            case 6:
                return HomeActivityType6Activity.class;
            case 7:
                return HomeActivityType7Activity.class;
            case 8:
                return HomeType8Activity.class;
            case 11:
                return HomeNewsActivity.class;
            default:
                return HomeActivityType1Activity.class;
        }
    }

    /**
     * Takes out the settings entry that the home screens add for a private app.
     */
    public void removeSettingModule() {
        ArrayList<AppModuleModel> modules = globalSingleton.getAppModuleList();
        // Walks backwards so removing an entry does not shift the entries still to be checked, and
        // every "setting" entry is removed. For example, in [a, setting, setting] index 2 then
        // index 1 go, leaving [a].
        for (int i = modules.size() - 1; i >= 0; i--) {
            // The literal comes first, so an entry with a null identifier is skipped instead of
            // throwing.
            if ("setting".equals(modules.get(i).getIdentifier())) {
                modules.remove(i);
            }
        }
    }

    /**
     * The home screens' full-page ad. Ads are a service this build leaves out, so none is shown.
     */
    public void showFullPageAd() {
    }

    /**
     * The module screens' full-page ad; none is shown, as for showFullPageAd.
     */
    public void showFullPageGoogleAd() {
    }
}
