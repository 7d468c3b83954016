/*
 * Shows one menu product: title, price, an HTML description in a WebView and an image pager filled
 * by a gallery request to the server. newInstance stores the product values in fields and in the
 * arguments, and onCreateView reloads them from the arguments when present, so a recreated
 * fragment keeps them. onCreateView builds the views and then calls getMenuGalleryImages, whose
 * answer arrives in onSuccess or onError. onSuccess falls back to the product's own image when the
 * gallery is empty and hands the list to setData, which fills the pager. The lifecycle callbacks
 * pause and resume the WebView together with the fragment.
 */
package com.seltetix.create.app.v2.menu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuDescriptionFragment extends BaseFragment implements ApiInterface.OnComplete {

    /**
     * url holds the last link routed through the nested WebViewClient, so
     * onRequestPermissionsResult can dial it after the call permission is granted.
     */
    private String productId, productImage, productPrice, productTitle, productDesc, url;

    private WebView descriptionWebView;

    private ViewPager mPager;

    private CirclePageIndicator indicator;
    /**
     * Replaced wholesale by the server's list in onSuccess; the empty list created in onCreateView
     * only covers the time before the response.
     */
    private ArrayList<ZoomImageModel> menuImageUrls;

    public String starturl = null;

    /**
     * Created in getMenuGalleryImages and set invisible on every outcome of the request: success,
     * failure status, exception or error callback.
     */
    private GenericProgressDialog progressBar1;

    /**
     * Product values are kept in instance fields and in the arguments bundle.
     */
    public static Fragment newInstance(Activity context, String productId, String productImage, String productPrice, String productTitle, String productDesc) {
        Bundle bundle = new Bundle();
        MenuDescriptionFragment fragment = new MenuDescriptionFragment();
        fragment.productId = productId;
        fragment.productImage = productImage;
        fragment.productPrice = productPrice;
        fragment.productTitle = productTitle;
        System.out.println("productDesc" + productDesc);
        fragment.productDesc = productDesc;
        bundle.putString("productId", productId);
        bundle.putString("productImage", productImage);
        bundle.putString("productPrice", productPrice);
        bundle.putString("productTitle", productTitle);
        bundle.putString("productDesc", productDesc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The presence of productPrice tells a bundle filled by newInstance apart from an empty
        // one; without it, the fields set directly by newInstance are kept.
        if (args != null && args.containsKey("productPrice")) {
            productId = args.getString("productId");
            productImage = args.getString("productImage");
            productPrice = args.getString("productPrice");
            productTitle = args.getString("productTitle");
            productDesc = args.getString("productDesc");
        }
        View view = inflater.inflate(R.layout.activity_menu_product_desc, container, false);

        LinearLayout title_wrapper = view.findViewById(R.id.relative_layout_one);
        TextView product_desc_title_text_view = view.findViewById(R.id.product_desc_title_text_view);
        TextView product_desc_price_text_view = view.findViewById(R.id.product_desc_price_text_view);
        descriptionWebView = view.findViewById(R.id.product_desc_detail_text_view);

        product_desc_title_text_view.setText(productTitle);

        // Price
        product_desc_price_text_view.setText(globalSingleton.getCurrency() + " " + productPrice);

        DecimalFormat dFormat = new DecimalFormat("0.0");
        dFormat.setMaximumFractionDigits(2);

        // An empty or zero price hides the price view and sets the title row's weight sum to 1.
        // For example "0.00" parses to 0 and is hidden, while "12.5" stays visible as the
        // currency, a space and 12.5.
        if (productPrice.isEmpty() || Double.parseDouble(productPrice) == 0) {
            product_desc_price_text_view.setVisibility(View.GONE);
            title_wrapper.setWeightSum(1);
            product_desc_price_text_view.setGravity(Gravity.LEFT);
        }

        // Description
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the description is rendered as standalone HTML, decoded as UTF-8.
        descriptionWebView.loadDataWithBaseURL(null, productDesc, "text/html; charset=utf-8", "UTF-8", null);
        descriptionWebView.setWebViewClient(new android.webkit.WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {

            }

            // Returning true keeps every tapped link out of this WebView; the link opens in a
            // custom tab instead, and if no app can handle it a toast is shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    openWebChromeTab(url);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

        });
        descriptionWebView.setBackgroundColor(Color.TRANSPARENT);

        // GetImages
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mPager = (ViewPager) view.findViewById(R.id.pager);

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
        // The pager height is 65 percent of the device width, so a 1080-pixel-wide screen gives a
        // 702-pixel pager.
        pagerParams.height = (int) (deviceWidth * 0.65f);
        mPager.setLayoutParams(pagerParams);


        RelativeLayout pager_root_layout = (RelativeLayout) view.findViewById(R.id.pager_relative_layout_root);
        RelativeLayout pager_layout = (RelativeLayout) view.findViewById(R.id.pager_relative_layout);
        ParallaxScrollView parallax_view = (ParallaxScrollView) view.findViewById(R.id.menuDescParallaxScrollView);
        // The pager block is detached from its original parent before it is handed to the parallax
        // scroll view, since a view can have only one parent at a time.
        pager_root_layout.removeView(pager_layout);
        parallax_view.setParallaxView(pager_layout);

        menuImageUrls = new ArrayList<>();

        // Runs after all views exist, because the response handlers fill mPager and indicator.
        getMenuGalleryImages();
        return view;
    }

    private void getMenuGalleryImages() {

        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        // The request is keyed by productId, which was restored from the arguments above.
        HashMap<String, String> params = ApiParameters.getMenuGalleryListMap(getActivity(), productId);
        ApiClient.ModuleManagement.getMenuGalleryList(getActivity(), progressBar1, params, this);

    }

    @Override
    public void onSuccess(Object result) {
        // Every failure path (a result of the wrong type, a status other than "1", or any
        // exception while handling the result) ends the same way: the progress is hidden and the
        // shared error dialog is shown.
        if (result != null && result instanceof MenuProductImageListModel) {
            try {
                MenuProductImageListModel menuProductImageListModel = (MenuProductImageListModel) result;
                if (menuProductImageListModel.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    menuImageUrls = menuProductImageListModel.getInfo();
                    // An empty gallery becomes one entry built from productImage with an empty
                    // caption, so the pager always has at least one page.
                    if (menuImageUrls.size() == 0) {
                        ZoomImageModel zoomImageModel = new ZoomImageModel();
                        zoomImageModel.setCaption("");
                        zoomImageModel.setImage(productImage);
                        menuImageUrls.add(zoomImageModel);
                    }
                    setData();
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialog(getActivity());
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    private void setData() {
        // CarFragmentAdapter.CONTENT is a static array shared through the adapter class; it is
        // resized to the image count and filled with empty strings before the adapter is created.
        CarFragmentAdapter.CONTENT = new String[menuImageUrls.size()];

        for (int i = 0; i < menuImageUrls.size(); i++) {
            CarFragmentAdapter.CONTENT[i] = "";
        }

        CarFragmentAdapter mAdapter;
        mAdapter = new CarFragmentAdapter(getChildFragmentManager(), menuImageUrls);
        mPager.setAdapter(mAdapter);
        indicator.setViewPager(mPager);

        // With a single image the page indicator is hidden; with two or more it stays visible.
        if (menuImageUrls.size() == 1) {
            indicator.setVisibility(View.GONE);
        }

        // The colors are ARGB, so the leading 0x90 and 0x88 bytes are alpha values that make the
        // fill and stroke partly transparent.
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(Color.WHITE);
    }

    /**
     * The WebView is paused in both onStop and onPause, and onResume undoes this when the fragment
     * returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (descriptionWebView != null) {
            descriptionWebView.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (descriptionWebView != null) {
            descriptionWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (descriptionWebView != null) {
            descriptionWebView.onResume();
        }
    }


    /**
     * Routes links by scheme. A tel: link dials after the call permission check, mailto: opens an
     * email handler, ftp: goes to the first installed browser found by openView, and anything else
     * is offered through a chooser. Returning true keeps the WebView from loading any of these
     * links itself.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            MenuDescriptionFragment.this.url = url;
            if (url.startsWith("tel:")) {
                // When the permission is missing, checkPermissions starts a request and returns
                // false; the dial then happens in onRequestPermissionsResult, using the url saved
                // above.
                if (checkPermissions()) {
                    callNumber(url);
                }
            } else if (url.startsWith("mailto:")) {
                openEmail(url);
            } else if (url.startsWith("ftp:")) {
                openView(url);
            } else {
                try {
                    showPdf(url);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }

            }
            return true;
        }

        public void showPdf(String url) {

            // Create a new Intent with the action ACTION_VIEW.
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);

            Uri uri = Uri.parse(url);

            i.setData(uri);

            /* Create a chooser to prompt the user to pick which app
             * to open the link with.
             */
            Intent destIntent = Intent.createChooser(i, "Open with...");
            // FLAG_ACTIVITY_NEW_TASK makes the chooser start as a new task.
            destIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(destIntent);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            starturl = url;
            // tel: and mailto: URLs skip the superclass call, while starturl records every started
            // URL.
            if (!url.startsWith("tel:") && !url.startsWith("mailto:")) {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {


            super.onPageFinished(view, url);
        }
    }

    private void callNumber(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the package by name; a NameNotFoundException means it is not installed and yields
     * false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void openView(String url) {

        // Checks four browser packages in a fixed order and launches the first installed one with
        // the URL as its data; if none is installed, a toast is shown instead.
        if (appInstalledOrNot("com.android.chrome")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (appInstalledOrNot("com.opera.mini.native")) {
            Intent i = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            i.setData(Uri.parse(url));
            startActivity(i);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects each listed permission that is not yet granted; if any remain, it requests them
     * with code 100 and returns false, otherwise it returns true. The code 100 must match the
     * check in onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        String permissions[] = new String[]{Manifest.permission.CALL_PHONE};
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(getActivity(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        } else {
            return true;
        }
    }

    private void openEmail(String uri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uri));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // An interrupted request (no results) cancels the dial too.
            boolean permissionGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    permissionGranted = false;
                    break;
                }
            }
            if (permissionGranted) {
                callNumber(url);
            }
        }
    }

    private void openWebChromeTab(String url) {

        // The tab color comes from the app configuration; the fallback passed here starts a plain
        // ACTION_VIEW intent for the URI.
        String chromeTabColor = globalSingleton.getAppConfigModel().getTabColorCode();

        CustomTabActivityHelper.openCustomTab(getActivity(), chromeTabColor, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(browseIntent);
            }
        });

    }


    @Override
    public String getTitle() {
        return null;
    }
}
