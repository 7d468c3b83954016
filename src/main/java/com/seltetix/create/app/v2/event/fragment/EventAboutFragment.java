/*
 * Shows one event's details: date, time range, attendee count, venue, seats left, and an HTML
 * description rendered in a WebView. The event model comes in through newInstance and is kept in a
 * field, not in the arguments bundle. onCreateView binds the views, styles them, and fills them
 * only when that field is non-null. Text sizes and icon boxes scale with the deviceHeight value
 * from BaseFragment. Links tapped in the description open through openWebChromeTab instead of
 * loading inside the WebView, and the WebView is paused and resumed along with the fragment.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class EventAboutFragment extends BaseFragment
{
    private TextView eventDateTextView;
    private TextView eventTimeTextView;
    /**
     * Set only by newInstance; a fragment built through the default constructor (for example, when
     * the system recreates it) has null here, so setData is skipped and the rows keep their layout
     * defaults.
     */
    private EventDetailModel event;
    /**
     * Despite its name this is a WebView, because the description arrives as HTML.
     */
    private WebView mEventDescriptionTextView;
    private TextView mEventAttendeeTextView;
    private TextView mEventVenueTextView;
    private TextView mEventSeatLeftTextView;

      /**
       * Each of these icon fields is a TextView, not an ImageView; it draws a glyph once
       * setViewParams gives it the typeface from getFontAwesomeTypeFace.
       */
      private TextView eventTimeImageView;
      private TextView eventAvailableImageView;
      private TextView eventDateImageView;
      private TextView eventAttendiseImageView;
      private TextView eventVenueImageView;

    /**
     * The arguments bundle stays empty; everything this fragment shows comes from the event field
     * set here.
     */
    public static Fragment newInstance(Activity context, EventDetailModel event)
    {
        Bundle args = new Bundle();
        EventAboutFragment fragment = new EventAboutFragment();
        fragment.event = event;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_event_about, null);
        Intent intent = getActivity().getIntent();
        initializeViews(view);
        // initializeViews must run first because setViewParams and setData dereference the fields
        // it assigns.
        setViewParams();
        if (event != null)
            setData();
        return view;
    }

    private void initializeViews(View view)
    {
        eventDateTextView = (TextView) view.findViewById(R.id.eventDateTextView);

        eventTimeTextView = (TextView) view.findViewById(R.id.eventTimeTextView);
        mEventDescriptionTextView = (WebView) view.findViewById(R.id.eventDescriptionTextView);
        mEventAttendeeTextView = (TextView) view.findViewById(R.id.mEventAttendeeTextView);
        mEventVenueTextView = (TextView) view.findViewById(R.id.mEventVenueTextView);
        mEventSeatLeftTextView = (TextView) view.findViewById(R.id.mEventSeatLeftTextView);

        eventTimeImageView = (TextView) view.findViewById(R.id.event_time_image_view);
        eventAvailableImageView = (TextView) view.findViewById(R.id.event_available_image_view);
        eventDateImageView = (TextView) view.findViewById(R.id.event_date_image_view);
        eventAttendiseImageView = (TextView) view.findViewById(R.id.event_attendise_image_view);
        eventVenueImageView = (TextView) view.findViewById(R.id.event_venue_image_view);
    }

    /**
     * Styles the five data rows in black with the app typeface, and sizes both rows and icons for
     * a target height of 3% of the device height.
     */
    private void setViewParams()
    {
        eventDateTextView.setTextColor(Color.BLACK);
        eventTimeTextView.setTextColor(Color.BLACK);
        mEventAttendeeTextView.setTextColor(Color.BLACK);
        mEventVenueTextView.setTextColor(Color.BLACK);
        mEventSeatLeftTextView.setTextColor(Color.BLACK);

       eventDateTextView.setTypeface(TypefaceUtil.getTypeFace());
       eventTimeTextView.setTypeface(TypefaceUtil.getTypeFace());
       mEventAttendeeTextView.setTypeface(TypefaceUtil.getTypeFace());
       mEventVenueTextView.setTypeface(TypefaceUtil.getTypeFace());
       mEventSeatLeftTextView.setTypeface(TypefaceUtil.getTypeFace());

        // determineTextSize receives the typeface and the target pixel height; for example, with
        // deviceHeight 1920, 1920 * 0.030 = 57.6 is truncated to 57 px.
        eventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventDateTextView.getTypeface(), (int) (deviceHeight * 0.030f)));
        eventTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventTimeTextView.getTypeface(), (int) (deviceHeight * 0.030f)));
        mEventAttendeeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(mEventAttendeeTextView.getTypeface(), (int) (deviceHeight * 0.030f)));
        mEventVenueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(mEventVenueTextView.getTypeface(), (int) (deviceHeight * 0.030f)));
        mEventSeatLeftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(mEventSeatLeftTextView.getTypeface(), (int) (deviceHeight * 0.030f)));


        eventVenueImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventTimeImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventDateImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventAvailableImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        eventAttendiseImageView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        eventVenueImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventVenueImageView.getTypeface(), (int) (deviceHeight * 0.030f)));
        eventTimeImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventTimeImageView.getTypeface(), (int) (deviceHeight * 0.030f)));
        eventDateImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventDateImageView.getTypeface(), (int) (deviceHeight * 0.030f)));
        eventAvailableImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventAvailableImageView.getTypeface(),(int)( deviceHeight*0.030f)));
        eventAttendiseImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(eventAttendiseImageView.getTypeface(),(int)( deviceHeight*0.030f)));

        // Icon boxes are square at 4% of device height; with 1920 that is 76.8, truncated to 76
        // px. All five icons share this single LayoutParams instance, so changing it affects every
        // one of them.
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams((int) (deviceHeight*0.04f),(int) (deviceHeight*0.04f));
        eventTimeImageView.setLayoutParams(params);
        eventDateImageView.setLayoutParams(params);
        eventVenueImageView.setLayoutParams(params);
        eventAttendiseImageView.setLayoutParams(params);
        eventAvailableImageView.setLayoutParams(params);
    }

    private void setData()
    {
        eventDateTextView.setText(event.getEventDate());
        // The time range is shown only when both ends are non-empty and not the literal text
        // "null"; otherwise the time row keeps its layout text. Each end is formatted by
        // getTimeInNormalFormat, and the two are joined with "- ".
        if (!event.getEventFromTime().equalsIgnoreCase("null") && !event.getEventToTime().equalsIgnoreCase("null") && !TextUtils.isEmpty(event.getEventToTime()) && !TextUtils.isEmpty(event.getEventFromTime()))
            eventTimeTextView.setText(Utility.getTimeInNormalFormat(event.getEventFromTime()) + "- " + Utility.getTimeInNormalFormat(event.getEventToTime()));
        // JavaScript and DOM storage are turned on so that scripts inside the description HTML can
        // run.
        mEventDescriptionTextView.getSettings().setJavaScriptEnabled(true);
        mEventDescriptionTextView.getSettings().setDomStorageEnabled(true);
        // The description string is loaded as UTF-8 HTML with no base URL, so relative links have
        // no site to resolve against.
        mEventDescriptionTextView.loadDataWithBaseURL(null, event.getDescription(), "text/html; charset=utf-8", "UTF-8", null);

        // links in the description open in a custom tab instead of the web view
        mEventDescriptionTextView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try
                {
                    openWebChromeTab(url);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // Page-finish and resource-load callbacks add no behaviour beyond the default
            // WebViewClient.
            @Override
            public void onPageFinished(WebView view, String url)
            {

            }

            @Override
            public void onLoadResource(WebView view, String url)
            {
                super.onLoadResource(view, url);
            }
        });
        // Shows "label: count" with a space after the colon; the seats row below has no space.
        mEventAttendeeTextView.setText(getString(R.string.attendes) + ": " + event.getEventAttendees());
        mEventVenueTextView.setText(event.getEventVenue());
        mEventSeatLeftTextView.setText(getString(R.string.seats_available) + ":" + event.getSeatsLeft());
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Forwarding the pause lets the WebView stop the work it can pause while the fragment is
        // not visible; onResume restarts it.
        mEventDescriptionTextView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mEventDescriptionTextView.onResume();
    }

    /**
     * Reads the tab toolbar colour from the app config held by globalSingleton and opens the URL
     * in a custom tab. The fallback fires an ACTION_VIEW intent, and the caller catches
     * ActivityNotFoundException.
     */
    private void openWebChromeTab(String url)
    {
        // setting the custom color for the tab toolbar
        final String tabColorCode = globalSingleton.getAppConfigModel().getTabColorCode();
        CustomTabActivityHelper.openCustomTab(getActivity(), tabColorCode, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri)
            {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
