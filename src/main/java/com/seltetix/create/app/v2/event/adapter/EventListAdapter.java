/*
 * Adapts a list of EventDetailModel to rows of an event_list_item view, reusing recycled views.
 * Each row shows the event name, then the date and venue joined by two spaces. Bar and text
 * colours come from the app config, and each row has a minimum height of 8% of the device height.
 */
package com.seltetix.create.app.v2.event.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.event.model.EventDetailModel;

import java.util.ArrayList;

/**
 * Event rows: name, date and venue, in the config's alternating row colours.
 */
public class EventListAdapter extends GenericBaseAdapter {

    private ArrayList<EventDetailModel> eventList;

    public EventListAdapter(Context context, ArrayList<EventDetailModel> eventList) {
        super(context);
        this.eventList = eventList;
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated, and without a parent, so layout params from the parent
        // are not applied.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.event_list_item, null);
        }
        EventDetailModel event = eventList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.event_name);
        TextView date = (TextView) convertView.findViewById(R.id.event_date);
        name.setText(event.getEventName());
        date.setText(event.getEventDate() + "  " + event.getEventVenue());
        // Position is zero-based, so the second row gets the even colours: position 0 odd, 1 even,
        // 2 odd. Every recycled row is recoloured, so no old colour carries over.
        String bar = position % 2 != 0 ? globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor() : globalSingleton.getAppConfigModel().getGlobalOddRowBarColor();
        String text = position % 2 != 0 ? globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor() : globalSingleton.getAppConfigModel().getGlobalOddRowTextColor();
        // Colour strings are trimmed before parsing; Color.parseColor throws on any string it
        // cannot parse, such as a missing #.
        convertView.setBackgroundColor(Color.parseColor(bar.trim()));
        name.setTextColor(Color.parseColor(text.trim()));
        date.setTextColor(Color.parseColor(text.trim()));
        // For example, a screen 1920 pixels high gives 153 pixels (1920 * 0.08 = 153.6, cut to
        // int).
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
        return convertView;
    }
}
