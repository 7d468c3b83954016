/*
 * Shows the list of messages fetched from the server, clears the stored badge count and any posted
 * notifications on opening, and sends a tapped message to the module it points at. onCreate sets
 * up the list, resets the badge, cancels notifications and then calls getMessages. The result of
 * that call comes back through onSuccess or onError. The static refreshMessageActivity hook lets
 * other code call OnRefresh on the live screen, which runs the same fetch again and rebuilds the
 * adapter.
 */
package com.seltetix.create.app.v2.message;

import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MessageActivity extends ModuleBaseActivity implements ApiInterface.OnComplete, RefreshMessageActivity {
    /**
     * Replaced with a new adapter on each successful fetch whose status is "1", and null until
     * then; the click listener reads rows from it.
     */
    MessageAdapter adapter;
    private ListView messagelistview;
    private TextView emptyTextView;

    public static RefreshMessageActivity refreshMessageActivity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hook is set on every creation and cleared when that instance is destroyed, so it
        // points at the most recently created instance while that instance is alive.
        refreshMessageActivity = this;

        setActionBar(false, R.layout.activity_contact_us_subcategory, "");

        messagelistview = findViewById(R.id.contact_sub_category_list);
        messagelistview.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
        messagelistview.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
        emptyTextView = findViewById(R.id.empty_text_view);

        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                MessageDetailModel result = (MessageDetailModel) adapter.getItem(position);
                AppModuleModel clickedObject = null;
                // A message whose module is not "home" and whose relation id has no entry in the
                // module config map gets an uncancelable dialog instead of navigation.
                if (!result.getModule().equalsIgnoreCase("home") && globalSingleton.getAppModuleConfigList().get(result.getModuleRelationId()) == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getResources().getString(R.string.message_inactive_module));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");
                } else if (!result.getModule().equalsIgnoreCase("messages")) {
                    clickedObject = globalSingleton.getAppModuleConfigList().get(result.getModuleRelationId());
                    // The shared config entry is cloned before setChildViewId, so the entry kept
                    // in the global map is not altered for later navigation.
                    clickedObject = (AppModuleModel) clickedObject.clone();
                    String moduleViewId = result.getModuleViewId();
                    // An empty or "0" view id opens the module at its top level: "0" becomes "",
                    // while "42" is passed on as "42".
                    if (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
                        clickedObject.setChildViewId("");
                    } else {
                        clickedObject.setChildViewId(moduleViewId);
                    }
                    myListener(clickedObject, false);
                }

            }
        });

        // These run on every creation, before the fetch, so opening the screen always resets the
        // badge and clears notifications, even if the fetch then fails.
        setBadgeCountToZero();
        removeNotifications();

        getMessages();
    }

    public void getMessages() {
        HashMap<String, String> map = ApiParameters.getMessageMap(this);
        // The progress dialog is handed to the request, and onSuccess and onError both hide it.
        ApiClient.ModuleManagement.getMessagesListing(this, genericProgressDialog, map, this);
    }

    @Override
    public void onBackPressed() {
        // The shared click marker is cleared before finishing, and the slide animation plays as
        // the screen closes.
        GlobalSingleton.currentlyClicked = "";
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onSuccess(final Object object) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // instanceof already rejects null, so any other result type, or null, shows the error
        // dialog.
        if (object != null && object instanceof MessageItemModel) {

            try {
                MessageItemModel messageItemModel = (MessageItemModel) object;

                // Only status "1" (case-insensitive) builds a new adapter; any other status only
                // shows the empty text, and an adapter from an earlier load stays in place.
                if (messageItemModel.getStatus().equalsIgnoreCase("1")) {

                    adapter = new MessageAdapter(this, messageItemModel.getInfo());
                    messagelistview.setAdapter(adapter);
                    if (adapter.getCount() == 0) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTextView.setVisibility(View.GONE);
                    }
                } else {
                    emptyTextView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any exception while reading the model, such as a null status in
                // equalsIgnoreCase, ends in the generic error dialog.
                ApiClient.showErrorDialog(this);
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(final RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }

    /**
     * setting Badge count to zero on message screen opened.
     */
    private void setBadgeCountToZero() {
        // The stored count is set to 0 first, then "badge_count_update" is broadcast so any
        // registered receiver redraws its badge from the new value.
        SavedPreferences.getInstance().saveIntValue(0, "badge_count");
        BroadcastUtils.send(this, "badge_count_update", null);
    }

    private void removeNotifications() {
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        // Ids are stored as strings and parsed as ints to cancel each notification; a non-numeric
        // id would throw NumberFormatException. A null set means nothing is stored, and the key is
        // left alone.
        Set<String> myHashSet = savedPreferences.getNotificationIds();
        if (myHashSet != null) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            Iterator<String> iterator = myHashSet.iterator();
            while (iterator.hasNext()) {
                mNotificationManager.cancel(Integer.parseInt(iterator.next()));
            }
            savedPreferences.removeValue("notification_id");
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the hook still points here keeps an older instance's destruction from
        // wiping the hook set by a newer instance.
        if (refreshMessageActivity == this) {
            refreshMessageActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void OnRefresh() {
        // Repeats the initial fetch; the result replaces the adapter in onSuccess.
        getMessages();
    }
}
