/*
 * Shows an event's venue text and a directions button that opens a maps view with the event's
 * latitude and longitude as the destination. The event is set directly on the instance by
 * newInstance rather than through arguments, and setRetainInstance keeps that instance across
 * configuration changes. Without an event, the bare layout is returned with no text or listener.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;

/**
 * The event's venue, with the way there from the user's place in the maps app.
 */
public class EventMapPathFragment extends BaseFragment {

    private EventDetailModel event;

    public static Fragment newInstance(Activity activity, EventDetailModel event) {
        EventMapPathFragment fragment = new EventMapPathFragment();
        fragment.event = event;
        // Retaining the instance lets the event field survive a rotation, since it is not in the
        // argument bundle.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_map, null);
        if (event == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.mEventVenueTextView)).setText(event.getEventVenue());
        Button directions = (Button) view.findViewById(R.id.directionsButton);
        directions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination is the raw latitude and longitude strings joined by a comma,
                // read at tap time, for example daddr=1.3,103.8.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                        + event.getLatitude() + "," + event.getLongitude()));
                // Checks that some app can handle the intent before starting it, since
                // startActivity would otherwise throw ActivityNotFoundException; the toast covers
                // that case.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
