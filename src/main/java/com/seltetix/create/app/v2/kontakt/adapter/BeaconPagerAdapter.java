/*
 * Builds one ViewPager page per BeaconActionModel and shows its action URL either in a WebView or,
 * for still images, through Glide in an ImageView. The inflated page view itself is the key object
 * that instantiateItem returns and that isViewFromObject and destroyItem then compare and remove.
 * Each page has a progress bar that is shown while a WebView loads and hidden by
 * CustomWebChromeClient.
 */
package com.seltetix.create.app.v2.kontakt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.wrapper.BeaconActionModel;

import java.util.ArrayList;

public class BeaconPagerAdapter extends GenericPagerAdapter {
    private ArrayList<BeaconActionModel> actionList;

    public BeaconPagerAdapter(Context context, ArrayList<BeaconActionModel> actionList) {
        super(context);
        this.actionList = actionList;
    }

    public int getCount() {
        return this.actionList.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        // The key is cast to FrameLayout here and in destroyItem, so the root of
        // beacon_action_item must be a FrameLayout or a ClassCastException is thrown.
        return view == (FrameLayout) object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.layoutInflater.inflate(R.layout.beacon_action_item, container, false);
        WebView webView = (WebView) view.findViewById(R.id.content);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.default_loader);

        BeaconActionModel beaconModel = actionList.get(position);
        webView.setWebChromeClient(new CustomWebChromeClient(pb));
        webView.setWebViewClient(new WebViewClient());
        String url = beaconModel.getActionURL();
        // With no URL, nothing is loaded and both views and the progress bar keep the layout's
        // default visibility.
        if (url != null && !TextUtils.isEmpty(url)) {
            // Any type that does not mention image, and any gif, goes to the WebView. For example,
            // "image/png" is loaded with Glide, while "image/gif" and "video" use the WebView.
            if (!beaconModel.getActionType().contains("image") || beaconModel.getActionType().contains("gif")) {
                pb.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                webView.loadUrl(url);
                webView.getSettings().setDisplayZoomControls(true);
                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                webView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on
                // disk, and default_image is shown until the load finishes.
                RequestOptions myOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
                Glide.with(context).load(url).apply(myOptions).placeholder(R.drawable.default_image).into(imageView);
            }

        }

        // The page is added to the container before it is returned, as PagerAdapter requires.
        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

    private class CustomWebChromeClient extends WebChromeClient {
        private ProgressBar mProgressBar;

        public CustomWebChromeClient(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden once loading reaches 50 of 100 and is not shown again for that
            // page.
            if (newProgress >= 50) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
