/*
 * Shows one event by placing an EventDetailFragment built from a statically stored
 * EventDetailModel. Callers must call setEventDetail before starting this activity; without it,
 * the activity opens the events list and closes. The gallery image list and pager position are
 * per-instance state kept beside the fragment and exposed through public accessors.
 */
package com.seltetix.create.app.v2.event;

import android.content.Intent;
import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.event.fragment.EventDetailFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.event.model.EventImageModel;

import java.util.ArrayList;

/**
 * One event opened from the list. The list screen finishes when it opens this one, so back opens
 * the list again.
 */
public class EventDetailActivity extends ModuleBaseActivity {

    /**
     * Static, so it outlives this activity and keeps pointing at the last event set until
     * replaced; neither onCreate nor onBackPressed clears it.
     */
    private static EventDetailModel eventDetail;
    private ArrayList<EventImageModel> galleryImages = new ArrayList<>();
    private int pagerCurrentPosition;

    public static void setEventDetail(EventDetailModel event) {
        eventDetail = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards a start with no event set, such as after the process was recreated and the static
        // field began again as null.
        if (eventDetail == null) {
            startActivity(new Intent(this, EventsListActivity.class));
            finish();
            return;
        }
        setActionBar(false, R.layout.activity_about_us_container_layout, "");
        addFragment(R.id.fragment_container, EventDetailFragment.newInstance(eventDetail.getId(), eventDetail));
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
    public void onBackPressed() {
        startActivity(new Intent(this, EventsListActivity.class));
        finish();
        // Called after finish so the back step slides in from the left, the reverse of a forward
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
