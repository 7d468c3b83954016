/*
 * Decides what the events module shows from moduleViewId. With none (empty or "0") it requests the
 * event list and waits for the result; otherwise it shows that event's detail by id, without a
 * model. When the list arrives, a single event opens its detail directly, while any other count
 * builds an EventListAdapter that the list fragment can fetch through getEventListAdapter. Errors
 * and statuses other than "1" hide the progress view and show the shared error dialog.
 */
package com.seltetix.create.app.v2.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.adapter.EventListAdapter;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.fragment.EventListFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.event.model.EventListModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

/**
 * The events module: the list of events, or the one event shown directly when there is only one
 * or the module opens a child view.
 */
public class EventsListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Null until onSuccess gets a list of any size other than one; getEventListAdapter returns
     * null before that.
     */
    private EventListAdapter eventListAdapter;
    private ArrayList<EventImageModel> galleryImages = new ArrayList<>();
    private int pagerCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        // Both empty and "0" mean no single event was chosen; any other value is taken as an event
        // id.
        if (TextUtils.isEmpty(moduleViewId) || moduleViewId.equals("0")) {
            ApiClient.ModuleManagement.getEventList(this, genericProgressDialog, ApiParameters.getAppId(this),
                    GlobalSingleton.currentlyRelationId, this);
        } else {
            // Only the id is known on this path, so null is passed as the model.
            addFragment(R.id.fragment_container, EventDetailFragment.newInstance(moduleViewId, null));
        }
    }

    public EventListAdapter getEventListAdapter() {
        return eventListAdapter;
    }

    public ArrayList<EventImageModel> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(ArrayList<EventImageModel> galleryImages) {
        this.galleryImages = galleryImages;
    }

    public void setPagerCurrentPosition(int pagerCurrentPosition) {
        this.pagerCurrentPosition = pagerCurrentPosition;
    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        // The type check comes before the cast, so an unexpected object goes to the error dialog
        // instead of throwing; the status must be exactly "1".
        if (object instanceof EventListModel && "1".equals(((EventListModel) object).getStatus())) {
            ArrayList<EventDetailModel> events = ((EventListModel) object).getInfo();
            // Exactly one event skips the list. Zero events, or two or more, go to the list, so an
            // empty response shows an empty list.
            if (events.size() == 1) {
                addFragment(R.id.fragment_container, EventDetailFragment.newInstance(events.get(0).getId(), events.get(0)));
            } else {
                // Assigned before the fragment is added, so getEventListAdapter already returns it
                // when the fragment is created.
                eventListAdapter = new EventListAdapter(this, events);
                addFragment(R.id.fragment_container, EventListFragment.newInstance(this));
            }
        } else {
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError restError) {
        // The progress view is hidden on both paths so a failed request does not leave it showing.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
