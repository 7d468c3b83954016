/*
 * Shows the cloud actions linked to one beacon as a swipeable set of pages, with a button to
 * dismiss and a button to open the app module linked to that beacon. When the host activity is
 * ready, the fragment reads the beacon id from the activity's intent extra "beacon_id" and fills
 * the message text from BackgroundScanService.deviceStatusList. It then fetches that beacon's
 * actions from Kontakt Cloud. The result is turned into BeaconActionModel pages on the UI thread.
 * The same beacon id is used later by the navigate button to find the linked module, and both
 * buttons end by finishing the host activity.
 */
package com.seltetix.create.app.v2.kontakt.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.kontakt.sdk.android.cloud.IKontaktCloud;
import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.CloudError;
import com.kontakt.sdk.android.cloud.response.CloudHeaders;
import com.kontakt.sdk.android.cloud.response.paginated.Actions;
import com.kontakt.sdk.android.common.model.Action;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.kontakt.adapter.BeaconPagerAdapter;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconActionModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Beacon background fragment.
 */
public class BackgroundScanFragment extends BaseFragment {

  /**
   * Matches broadcasts whose action is BackgroundScanService.BROADCAST. The static block below
   * raises this filter's priority to 2 once, when the class loads.
   */
  private static final IntentFilter SCAN_INTENT_FILTER
      = new IntentFilter(BackgroundScanService.BROADCAST);

  public static final int MESSAGE_START_SCAN = 0x10;
  public static final int MESSAGE_STOP_SCAN = 0x19;
  public static final String TAG = "BackgroundScanFragment";

  static {
    SCAN_INTENT_FILTER.setPriority(2);
  }

  public PagingControllerViewPager pager;
  private TextView beaconMessageTV;
  private TextView emptyTextView;
  private CirclePageIndicator pagerIndicator;
  private IKontaktCloud kontaktCloud;
  private Button dismissButton, navigateButton;
  /**
   * The beacon id from the host intent. It is null when the extra is absent, and the navigate
   * button then skips the module lookup.
   */
  private String uniqueId;
  /**
   * Replaced with a new list on each displayActions call. It holds only actions that have a
   * non-empty URL.
   */
  private ArrayList<BeaconActionModel> actionUrls = new ArrayList<BeaconActionModel>();

  /**
   * Attaches an empty arguments bundle. All inputs come from the host activity's intent instead.
   */
  public static BackgroundScanFragment newInstance() {
    Bundle args = new Bundle();
    BackgroundScanFragment fragment = new BackgroundScanFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.background_scan_activity, container, false);

    this.pager = (PagingControllerViewPager) view.findViewById(R.id.pager);
    this.pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
    this.beaconMessageTV = (TextView) view.findViewById(R.id.beaconMessageTV);
    this.emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
    this.dismissButton = (Button) view.findViewById(R.id.dismissButton);
    this.navigateButton = (Button) view.findViewById(R.id.navigateButton);

    this.dismissButton.setBackgroundResource(R.drawable.beacon_dismis_button_background);
    this.navigateButton.setBackgroundResource(R.drawable.beacon_button_background);
    this.emptyTextView.setTypeface(TypefaceUtil.getTypeFace());
    this.beaconMessageTV.setTypeface(TypefaceUtil.getTypeFace());
    this.dismissButton.setTypeface(TypefaceUtil.getTypeFace());

    this.dismissButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    // Maps the beacon's relation id to a module config and passes it to the host's myListener.
    // This cast requires the host to be a BaseActivity.
    this.navigateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (uniqueId != null) {
          // Requires deviceStatusList to hold an entry for this id, since getRelationId is called
          // on the lookup result directly.
          String relationId = BackgroundScanService.deviceStatusList.get(uniqueId).getRelationId();
          if (!TextUtils.isEmpty(relationId)) {
            if (globalSingleton.getAppModuleConfigList().containsKey(relationId)) {

              AppModuleModel	appModuleObject	=	globalSingleton.getAppModuleConfigList().get(relationId);
              if(appModuleObject	!=	null)
              ((BaseActivity) getActivity()).myListener(appModuleObject, false);
            }
          }
        }

        // Runs whether or not a module was opened, so every tap closes this screen.
        getActivity().finish();
      }
    });
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cloud client must exist before getActions, which uses it immediately.
    kontaktCloud = KontaktCloud.newInstance();
    if (getActivity().getIntent() != null) {
      uniqueId = getActivity().getIntent().getStringExtra("beacon_id");
      getActions(uniqueId);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  // Fetch the cloud actions for the beacon:
  @Nullable
  private void getActions(String beaconId) {
    // Shows the proximity text before the network call, so the message appears while the actions
    // are loading. The beacon id needs an entry in deviceStatusList here too.
    beaconMessageTV.setText(BackgroundScanService.deviceStatusList.get(beaconId).getProximityText());
    setProgressDialog();
    progressBar1.setProgressVisibility(View.VISIBLE);
    // Asynchronous fetch limited to this one device id. The results arrive in the callback below.
    kontaktCloud.actions().fetch().forDevices(beaconId).execute(new CloudCallback<Actions>() {
      @Override
      public void onSuccess(Actions actions, CloudHeaders cloudHeaders) {
        final List<Action> actionList = actions.getContent();

        // The callback may run off the main thread, so all view changes are posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A null content list shows the empty view. An empty list goes through displayActions
            // and reaches the same result there.
            if (actionList != null) {
              displayActions(actionList);
            } else {
              progressBar1.setProgressVisibility(View.INVISIBLE);
              emptyTextView.setVisibility(View.VISIBLE);
            }
          }
        });
      }

      @Override
      public void onError(CloudError cloudError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
      }
    });
  }

  /**
   * Example: for a CONTENT action with a URL, a BROWSER action with an empty URL, and an action of
   * any other type, one page is built and no indicator is attached.
   */
  private void displayActions(List<Action> actions) {
    actionUrls = new ArrayList<BeaconActionModel>();
    for (int i = 0; i < actions.size(); i++) {
      String actionUrl = null, actionType = null;
      Action cloudAction = actions.get(i);

      // CONTENT actions take both the URL and the type from their attached content.
      if (cloudAction.getType() == Action.Type.CONTENT) {
        actionUrl = cloudAction.getContent().getContentUrl();
        actionType = cloudAction.getContent().getType();
      }
      // BROWSER actions use their own URL and the fixed type "Link".
      if (cloudAction.getType() == Action.Type.BROWSER) {
        actionUrl = cloudAction.getUrl();
        actionType = "Link";
      }

      // Any other action type leaves actionUrl null, so that action is skipped here.
      if (TextUtils.isEmpty(actionUrl)) {
        continue;
      } else {
        BeaconActionModel ambm = new BeaconActionModel();
        ambm.setActionURL(actionUrl);
        ambm.setActionType(actionType);
        actionUrls.add(ambm);
      }
    }
    progressBar1.setProgressVisibility(View.INVISIBLE);
    if (actionUrls.size() > 0) {
      emptyTextView.setVisibility(View.GONE);
      BeaconPagerAdapter pagerAdapter = new BeaconPagerAdapter(getActivity(), actionUrls);
      pager.setAdapter(pagerAdapter);
      pager.setCurrentItem(0);
      // Keeps up to three pages on each side of the current page alive.
      pager.setOffscreenPageLimit(3);
      pager.setPageMargin(0);

      // The dot indicator is attached only when there are two or more pages.
      if (actionUrls.size() > 1) {
        pagerIndicator.setViewPager(pager);
        pagerIndicator.setFillColor(0x90006699);
        pagerIndicator.setStrokeColor(0x88000000);
        pagerIndicator.setUnselectedColor(0xFFFFFFFF);
      }
    } else {
      emptyTextView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public String getTitle() {
    return null;
  }

}
