/*
 * Shows one event as a four-tab pager of about, gallery, RSVP and map pages, and loads the event
 * first when only its id is known. onCreateView styles the title and tab strip from the app
 * config. It then either shows the supplied event model or requests the event by id, and onSuccess
 * turns that reply into an EventDetailModel. Once an event is set, the image list is requested,
 * and its success or error ends in setAdapter, so the tabs are built only after that request
 * returns. Gallery images are handed to the hosting activity, which must be an EventsListActivity
 * or an EventDetailActivity, and the gallery page reads them from there.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.PagerSlidingTabStrip;
import com.gc.materialdesign.views.PagingControllerViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.EventDetailActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageListModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One OnComplete callback serves both the event-detail request and the image-list request, so
 * onSuccess tells them apart by the type of the response object.
 */
public class EventDetailFragment extends BaseFragment implements ApiInterface.OnComplete {
    public PagingControllerViewPager mViewPager;
    private EventPagerAdapter eventPagerAdapter;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private TextView mEventTitleTextView;
    private String event_name;
    private String eventId;
    /**
     * Static, so it is shared by every instance of this fragment and holds whichever image list
     * was loaded last; a successful image response replaces it.
     */
    public static ArrayList<EventImageModel> imageUrls = new ArrayList<>();
    private EventDetailModel event;

    /**
     * evnt may be null; eventId is then used to fetch the details. Both are set on fields, and the
     * id is also kept in arguments.
     */
    public static Fragment newInstance(String eventId, EventDetailModel evnt) {
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.event = evnt;
        fragment.eventId=eventId;
        Bundle args = new Bundle();
        // When a model is given, its id is stored (turned into a string by appending ""), and the
        // eventId argument is ignored even if it differs.
        args.putString("eventId", evnt != null ? evnt.getId() + "" : eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_event_detail, null);
        setProgressDialog();
        mEventTitleTextView = (TextView) view.findViewById(R.id.mEventTitleTextView);
        mEventTitleTextView.setGravity(Gravity.CENTER);
        mEventTitleTextView.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        // The target size is 3.2% of deviceHeight, cut to an int; for example, 1920 * 0.032 =
        // 61.44 becomes 61 px, which is passed to determineTextSize.
        mEventTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mEventTitleTextView.getTypeface(), (int) (deviceHeight * 0.032f)));
        // Color.parseColor throws IllegalArgumentException if the configured tab text color is not
        // a valid color string.
        int tabPrimaryTextColor = Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode());
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        mViewPager = (PagingControllerViewPager) view.findViewById(R.id.pager);
        mViewPager.setPagingEnabled(false); // it will disable swipe
        mPagerSlidingTabStrip.setTypeface(TypefaceUtil.getTypeFace(), Typeface.NORMAL);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setIndicatorColor(tabPrimaryTextColor);
        mPagerSlidingTabStrip.setTabTextColor(tabPrimaryTextColor);
        mPagerSlidingTabStrip.setSelectedTabTextColor(tabPrimaryTextColor);
        mPagerSlidingTabStrip.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        mPagerSlidingTabStrip.setTabBgColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        mPagerSlidingTabStrip.setSelectedTabBgColor(getResources().getColor(R.color.transparent));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(5);
        mPagerSlidingTabStrip.setTextSize(ViewUtility.determineTextSize(mPagerSlidingTabStrip.getTypeface(), (int) (deviceHeight * 0.028f)));
        // When the system recreates the fragment through its empty constructor, the fields set in
        // newInstance are gone, so the id is taken back from the arguments.
        if (eventId == null && getArguments() != null)
            eventId = getArguments().getString("eventId");
        if (event != null) {
            setEventData();
        } else {
            getEventDetail();
        }

        return view;
    }

    private void setEventData() {
        event_name = event.getEventName();
        // eventId is reset from the model, so it matches the event that is actually shown.
        eventId = event.getId() + "";
        mEventTitleTextView.setText(event.getEventName());
        // Must run after event is set, because the image request reads event.getId().
        getGalleryImages();
    }

    public int getPagerCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    private void setAdapter() {
        // Built only after the image request has finished, so the gallery page finds the list
        // already stored in the activity when it is created.
        eventPagerAdapter = new EventPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(eventPagerAdapter);
        mViewPager.setAdapter(eventPagerAdapter);
        mViewPager.setClickable(false);
        mPagerSlidingTabStrip.setShouldExpand(true);
        mViewPager.setCurrentItem(0);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // With four tabs and a limit of 2, page 0 keeps pages 1 and 2 alive, and page 1 or page 2
        // keeps every other page alive.
        mViewPager.setOffscreenPageLimit(2);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position){
                // The selected position is passed to the host; any other host activity type causes
                // a ClassCastException here.
                if(getActivity() instanceof EventsListActivity)
                 ((EventsListActivity)getActivity()).setPagerCurrentPosition(position);
                else
                 ((EventDetailActivity)getActivity()).setPagerCurrentPosition(position);


                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewPager.getWindowToken(), 0);
                // Position 2 is the RSVP tab, whose order is set by TITLES. The start time is cut
                // at its last colon, so "18:30:00" becomes "18:30" and is joined to the event date
                // to match the "dd MMM yyyy HH:mm" pattern.
                if (position == 2 && event != null) {
                    SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    String calendarDate="";
                    if (!TextUtils.isEmpty(event.getEventFromTime()))
                        calendarDate = event.getEventDate() + " " + event.getEventFromTime().substring(0, event.getEventFromTime().lastIndexOf(":"));
                    else
                        calendarDate = event.getEventDate();
                    String currentDate = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(new Date());
                    System.out.println("currentDate:" + currentDate + "calendarDate:" + calendarDate);
                    try {
                        // A date string that Date cannot parse, or a seatsLeft value that is not
                        // numeric, throws into the empty catch below, and the remaining checks are
                        // skipped.
                        Date date1 = new Date(currentDate);
                        Date date2 = new Date(calendarDate);
                        // A full event only shows a message and does not move the user off the
                        // tab. If the event is also in the past, both dialogs are shown.
                        if (Integer.parseInt(event.getSeatsLeft()) == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message", getString(R.string.no_seat_available));
                            GenericDialogFragment settingsDilalogFragment = GenericDialogFragment.newInstance(bundle);
                            settingsDilalogFragment.show(getActivity().getFragmentManager(), "");
                        }
                        // A past event opens a dialog that cannot be cancelled, and its positive
                        // button sends the pager back to the about tab.
                        if (date2.before(date1)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("message", getString(R.string.event_already_done));
                            bundle.putBoolean("cancelable", false);
                            final GenericDialogFragment genericDialogFragment1 = GenericDialogFragment.newInstance(bundle);
                            genericDialogFragment1.show(getActivity().getFragmentManager(), "");
                            genericDialogFragment1.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    mViewPager.setCurrentItem(0);
                                    mPagerSlidingTabStrip.updateTabStyles(0);

                                }
                            });
                        }
                    } catch (Exception exp) {
                    }
                }
                // Position 3 is the map tab, which sends a location-update broadcast each time it
                // is selected.
                if (position == 3) {
                    BroadcastUtils.broadcastUpdateLocation(getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Clears the activity's gallery images and requests the event's image list.
     */

    private void getGalleryImages() {
        // The host's gallery is emptied before the request, so a failed request does not leave the
        // previous event's images on show.
        if(getActivity() instanceof EventsListActivity)
           ((EventsListActivity) getActivity()).setGalleryImages(new ArrayList<EventImageModel>());
        else
           ((EventDetailActivity) getActivity()).setGalleryImages(new ArrayList<EventImageModel>());
        progressBar1.setProgressVisibility(View.VISIBLE);
        // The reply arrives in onSuccess or onError on this fragment.
        ApiClient.ModuleManagement.getEventImageList(getActivity(), progressBar1, event.getId(), this);
    }

    private void getEventDetail() {
        progressBar1.setProgressVisibility(View.VISIBLE);
        // Requests the event by id. The reply comes back as a ModuleViewModel and is handled in
        // onSuccess.
        ApiClient.ModuleManagement.getChildViewMap(getActivity(), progressBar1, ApiParameters.getChildViewMap(getActivity(), eventId), this);
    }

    @Override
    public void onSuccess(Object processedResponse) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (processedResponse != null && processedResponse instanceof EventImageListModel) {
            EventImageListModel imageListModel = (EventImageListModel) processedResponse;
            // Only status "1" stores the images. Any other status keeps the emptied gallery, but
            // the tabs are still built below.
            if (imageListModel.getStatus().equalsIgnoreCase("1")) {
                imageUrls = imageListModel.getInfo();
                if(getActivity() instanceof EventsListActivity)
                ((EventsListActivity) getActivity()).setGalleryImages(imageUrls);
                else
                ((EventDetailActivity) getActivity()).setGalleryImages(imageUrls);
            }
            setAdapter();
        } else if (processedResponse != null && processedResponse instanceof ModuleViewModel) {
            ModuleViewModel moduleViewModel = (ModuleViewModel) processedResponse;
            // Gson leaves info as a generic LinkedTreeMap, so it is turned into a JSON tree and
            // parsed again to get a typed EventDetailModel.
            LinkedTreeMap<String, Object> inf = (LinkedTreeMap<String, Object>) moduleViewModel.getInfo();
            Gson gson = new Gson();
            JsonElement element = gson.toJsonTree(inf);
            JsonObject json = element.getAsJsonObject();
            event = gson.fromJson(json.toString(), EventDetailModel.class);
            // If parsing gives null, an error dialog is shown, and no image request is made, so no
            // tabs are built.
            if (event != null)
                setEventData();
            else
                ApiClient.showErrorDialog(getActivity());
        }

    }

    @Override
    public void onError(RestError restError) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(getActivity());
        // Tabs are built even after an error. If the detail request itself failed, event is still
        // null when the pages are created.
        setAdapter();
    }

    @Override
    public String getTitle() {
        return null;
    }


    /**
     * event Pager Adapter
     */

    public class EventPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order of these titles fixes the tab positions that getItem and onPageSelected test
         * for (2 is RSVP, 3 is map).
         */
        private final String TITLES[] = {getString(R.string.about), getString(R.string.gallery), getString(R.string.rsvp), getString(R.string.map)};

        public EventPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0..3 returns null, but getCount is 4, so the pager never asks
            // for one.
            Fragment firstFragment = null;
            switch (position) {

                case 0:
                    // Each page gets the event reference at the moment it is created, so a page
                    // created before the event is loaded receives null.
                    firstFragment = EventAboutFragment.newInstance(getActivity(), event);
                    break;
                case 1:
                    firstFragment = EventGalleryFragment.newInstance(getActivity());
                    break;
                case 2:
                    firstFragment = EventAttendFragment.newInstance(getActivity(), event);
                    break;
                case 3:
                    firstFragment = EventMapPathFragment.newInstance(getActivity(), event);
                    break;
            }
            return firstFragment;
        }

    }



}
