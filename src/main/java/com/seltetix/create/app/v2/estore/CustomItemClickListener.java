package com.seltetix.create.app.v2.estore;

import android.view.View;

/**
 * A tap on a row of the e-store's RecyclerViews.
 */
public interface CustomItemClickListener {
    void onItemClick(View view, int position);
}
