package com.seltetix.create.app.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

/**
 * Base of the app's list adapters: the inflater, the app config, the screen size in pixels and
 * the Glide options the rows share. Each adapter holds its own data.
 */
public abstract class GenericBaseAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected GlobalSingleton globalSingleton;
    protected int deviceHeight, deviceWidth;
    protected RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);

    public GenericBaseAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        globalSingleton = GlobalSingleton.getInstance();
        deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The base holds no data, so it has no item to give.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
