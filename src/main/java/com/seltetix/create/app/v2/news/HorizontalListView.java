/*
 * Lays out an adapter's items side by side in one horizontal LinearLayout inside the scroll view,
 * with the scroll bar hidden. setAdapter builds every item view up front, without recycling, and
 * wires each one to the listener set through setOnItemClickListener.
 */
package com.seltetix.create.app.v2.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's items that scrolls sideways; a tap on an item goes to the item click
 * listener with the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Items are appended to the row; nothing already in it is removed.
     */
    public void setAdapter(final ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set after setAdapter. The
                    // parent argument is null, and the id comes from the adapter.
                    onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
