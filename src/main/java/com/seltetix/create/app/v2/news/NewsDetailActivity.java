/*
 * Shows one news article picked by the news and category ids in the launching intent. The ids go
 * to ApiClient with this activity as the callback, and onSuccess passes the NewsDetail to setData.
 * setData fills the title, date and header image, renders the HTML body in a WebView and shows the
 * related-news list only after that page finishes. Links tapped in the body are sent by scheme to
 * the dialer, mail, a browser app or a custom tab. Tapping a related item reloads this same screen
 * with that item's ids.
 */
package com.seltetix.create.app.v2.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.customTab.CustomTabActivityHelper;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsDetail;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;

public class NewsDetailActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private ImageView newsImage;
    private TextView newsTimeing;
    private TextView newsTitle;
    private WebView newsdescription;
    private ListView relatedNewsList;
    /**
     * Rebuilt on every setData, then read later by onPageFinished and by the related-list click
     * listener.
     */
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    /**
     * Set only from the launch intent; loading a related item passes its ids as locals, so these
     * fields keep the first article's ids.
     */
    private String newsId;
    private String categoryId;
    private String mCategoryName;
    private TextView relatedNewsText;
    private ParallaxScrollView mParallaxScrollView;
    private FrameLayout newsImagelayout;
    private AVLoadingIndicatorView imageViewLoader;
    /**
     * Holds the last NewsDetail delivered to onSuccess; it is only written here.
     */
    private NewsDetail model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate and before any layout is handed over, so the screen shows
        // the system bars.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        globalSingleton = GlobalSingleton.getInstance();
        Intent intent = getIntent();


        // A missing extra gives null; equalsIgnoreCase(null) is false, so getCategoryName then
        // returns "".
        this.newsId = intent.getStringExtra("news_id");
        this.categoryId = intent.getStringExtra("category_id");
        // The name must exist before setActionBar, which receives it together with the layout.
        mCategoryName = getCategoryName();
        setActionBar(false, R.layout.activity_news_detail, mCategoryName);
        // init looks views up by id, so it runs after setActionBar is given the layout.
        init();

        getDetailNews(newsId, categoryId);
        // "1" chooses the AdMob banner and "3" the InMobi one; any other value shows neither,
        // while the StartApp banner call below runs in every case.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerInActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));

    }

    // Name of the top-level category matching categoryId, either directly or through one of its children
    private String getCategoryName() {
        // Matching is case-insensitive and always returns the top-level name, even when a child
        // matched. Example: categories [A(id "5", children [id "9"])] with categoryId "9" returns
        // "A". With no match, or an empty list, the result is "".
        int sizeOfChild = 0;
        int sizeOfBaseModel = GlobalSingleton.getInstance().getNewsModel().getNewsCategory().size();
        for (int iCount = 0; iCount < sizeOfBaseModel; iCount++) {
            if (GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(iCount).getId().equalsIgnoreCase(categoryId)) {
                return GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(iCount).getName();
            } else {
                sizeOfChild = GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(iCount).getChildren().size();
                for (int jCount = 0; jCount < sizeOfChild; jCount++) {
                    if (GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(iCount).getChildren().get(jCount).getId().equalsIgnoreCase(categoryId)) {


                        return GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(iCount).getName();
                    }

                }

            }
        }
        return "";
    }

    private void init() {
        newsImage = (ImageView) findViewById(R.id.newsImage);
        newsTimeing = (TextView) findViewById(R.id.timeText);
        newsTitle = (TextView) findViewById(R.id.newsTitleText);
        newsTitle.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        // The size budget is 5.5% of the device height. For example, a height of 2000 gives
        // (int)(2000 * 0.055f) = 110 px for determineTextSize.
        newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(newsTitle.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.055f)));

        newsdescription = (WebView) findViewById(R.id.newsDetailText);
        relatedNewsList = (ListView) findViewById(R.id.relatedNewsList);
        relatedNewsText = (TextView) findViewById(R.id.relatedNewsText);
        mParallaxScrollView = (ParallaxScrollView) findViewById(R.id.carDetailParallaxScrollView);

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);

        newsImagelayout = (FrameLayout) findViewById(R.id.newsImagelayout);
        // Detached from its layout parent before being given to the scroll view as its parallax
        // header, because an Android view may have only one parent.
        rootLayout.removeView(newsImagelayout);
        mParallaxScrollView.setParallaxView(newsImagelayout);
        imageViewLoader = (AVLoadingIndicatorView) findViewById(R.id.avi);

    }

    private void getDetailNews(String newsId, String categoryId) {
        // Shown here and hidden both in onSuccess and in onPageFinished.
        setProgressDialog(true);
        ApiClient.NewsLayout.getNewsDetail(this, genericProgressDialog, newsId, categoryId, this);

    }

    @Override
    public void onSuccess(Object object) {
        genericProgressDialog.setProgressVisibility(View.GONE);
        // A null result or one of another type is ignored; the progress is still hidden and the
        // screen stays as it was.
        if (object != null) {
            if (object instanceof NewsDetail) {
                model = (NewsDetail) object;
                setData(model);
            }

        }
    }

    @Override
    public void onError(RestError restError) {
        // Reports the error but keeps this activity open.
        ApiClient.showErrorDialogWithoutFinish(this);
    }


    private void setData(NewsDetail detailNews) {

        String dateCreated = detailNews.getInfo().getUpdatedDate();
        newsTitle.setText(detailNews.getInfo().getNewsTitle());
        // JavaScript and DOM storage are turned on before the HTML is loaded, so scripts in the
        // article body can run.
        newsdescription.getSettings().setJavaScriptEnabled(true);
        newsdescription.getSettings().setDomStorageEnabled(true);
        newsdescription.setBackgroundColor(Color.TRANSPARENT);
        // Built now but attached to the list only in onPageFinished, so related news appears under
        // the finished body.
        latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(this, detailNews.getRelatedNews());

        // A null base URL loads the trimmed HTML string directly as page data.
        newsdescription.loadDataWithBaseURL(null, detailNews.getInfo().getNews().trim(), "text/html", "UTF-8", null);

        newsdescription.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link goes through this chain, and the method returns true in all cases, so
                // the WebView never navigates by itself. tel opens the dialer, mailto opens mail,
                // ftp/sftp go to a browser app, and everything else goes to a custom tab.
                if (url.startsWith("tel:")) {
                    callNumber(url);
                } else if (url.startsWith("mailto:")) {
                    openEmail(url);
                } else if (url.startsWith("ftp:") || url.startsWith("sftp:")) {
                    openView(url);

                } else {
                    try {
                        openWebChromeTab(url);
                    } catch (ActivityNotFoundException aa) {
                        // Reached when no activity can open the link.
                        Toast.makeText(
                                NewsDetailActivity.this,
                                NewsDetailActivity.this.getResources().getString(
                                        R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                    }

                }
                return true;

            }


            @Override
            public void onPageFinished(WebView view, String url) {
                genericProgressDialog.setProgressVisibility(View.GONE);
                // With no related items the heading is hidden and no new adapter is set.
                if (latestTrendingNewsListAdapter.getCount() > 0) {
                    relatedNewsText.setVisibility(View.VISIBLE);
                    relatedNewsList.setAdapter(latestTrendingNewsListAdapter);
                    // Gives the list the full height of its rows so it lays out inside the
                    // parallax scroll view.
                    Utility.setListViewHeightBasedOnChildren(relatedNewsList);
                } else {
                    relatedNewsText.setVisibility(View.GONE);
                }

            }


            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }
        });


        // If parsing fails, the trace is printed and the time text keeps its previous value.
        try {
            String localTime = Utility.getNewsUpdateDate(dateCreated);
            newsTimeing.setText(localTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Hides the header for a null or empty image URL.
        if (!TextUtils.isEmpty(detailNews.getInfo().getImage())) {
            newsImagelayout.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(detailNews.getInfo().getImage())
                    .apply(options)
                    .placeholder(R.drawable.default_image)
                    .into(newsImage);
            // Hidden right after the request is queued, not when the image arrives; until then the
            // placeholder shows.
            imageViewLoader.hide();

        } else {
            newsImagelayout.setVisibility(View.GONE);
        }

        // Replaced on every setData, so it always reads the current adapter.
        relatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast to LatestNews, and its ids are locals that shadow the fields.
                String newsId = ((LatestNews) latestTrendingNewsListAdapter.getItem(position)).getId();
                String categoryId = ((LatestNews) latestTrendingNewsListAdapter.getItem(position)).getCategoryId();
                getDetailNews(newsId, categoryId);
            }
        });
    }

    private void callNumber(String phone) {

        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }

    }

    public void showPdf(String pdfFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdfFile));

        // Always shows a chooser titled "Open with...", started in a new task.
        Intent chooser = Intent.createChooser(intent, "Open with...");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    /**
     * Returns true when the package manager knows the package name and false on
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    private void openView(String url) {
        // Browsers are tried in a fixed order and the first installed one wins. Its launch intent
        // is given the URL as data, so the ftp/sftp link opens there. If none is installed, a
        // toast is shown.
        if (appInstalledOrNot("com.android.chrome")) {
            Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("com.opera.mini.native")) {
            Intent intent = new Intent(getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(
                    this,
                    this.getResources().getString(
                            R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    private void openEmail(String uri) {
        // Opens the mailto URI with ACTION_VIEW, so the mail app receives the address.
        Intent intentEmail = new Intent(Intent.ACTION_VIEW);
        intentEmail.setData(Uri.parse(uri));
        try {
            startActivity(intentEmail);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    private void openWebChromeTab(String url) {
        // The tab is tinted with the tab colour from the app config.
        String tabBarColorCode = globalSingleton.getAppConfigModel().getTabColorCode();
        CustomTabActivityHelper.openCustomTab(this, tabBarColorCode, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                // Used when the custom tab cannot be opened. A plain ACTION_VIEW intent then opens
                // the URI, and if no app handles it, the ActivityNotFoundException is caught in
                // shouldOverrideUrlLoading.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
