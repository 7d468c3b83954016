/*
 * Lets the user search news by keyword and open a result. onCreate ties the keyboard's search
 * action to search(), which checks the trimmed word, calls the keypad-hiding helper and sends the
 * request with this activity as the completion callback. onSuccess builds a fresh list adapter
 * from a NewsCategoryList response and shows the empty label when there are no results. Any other
 * response type, and onError, shows an error dialog that leaves the screen open. Item clicks read
 * from the adapter set by the last successful search.
 */
package com.seltetix.create.app.v2.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * Searches the news for a word, in all categories or, with the "category_id" extra, in one
 * category and its sub-categories. A result opens the article.
 */
public class SearchActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    private EditText searchEditText;
    private ListView searchResultList;
    private TextView emptyTextView;
    /**
     * Null until the first successful search, and replaced rather than updated by each later
     * search; the list has no adapter before then, so no item click can reach a null field.
     */
    private LatestTredingNewsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_news_search, getString(R.string.search));
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        searchResultList = (ListView) findViewById(R.id.searchResultList);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search; returning false for other actions lets
                // the system handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LatestNews news = (LatestNews) adapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                // The story's category id and id go to the detail screen as the string extras
                // "category_id" and "news_id".
                intent.putExtra("category_id", news.getCategoryId());
                intent.putExtra("news_id", news.getId());
                startActivity(intent);
            }
        });
    }

    private void search() {
        String keyword = searchEditText.getText().toString().trim();
        // An empty or whitespace-only entry, e.g. "   " trimmed to "", puts an inline error on the
        // field and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            searchEditText.setError(getString(R.string.search_word_required));
            return;
        }
        Utility.hideSoftKeypad(this);
        // getStringExtra returns null when the screen was opened without a category, and that null
        // is passed to the map builder as is.
        ApiClient.NewsLayout.searchNews(this, genericProgressDialog, ApiParameters.getNewsSearchMap(this, keyword,
                getIntent().getStringExtra("category_id")), this);
    }

    @Override
    public void onSuccess(Object object) {
        // The progress indicator is hidden on every outcome, before the response is examined.
        genericProgressDialog.setProgressVisibility(View.GONE);
        if (object instanceof NewsCategoryList) {
            adapter = new LatestTredingNewsListAdapter(this, ((NewsCategoryList) object).getInfo());
            searchResultList.setAdapter(adapter);
            // An empty result, e.g. getInfo() of size 0, shows the empty label instead of a blank
            // list.
            emptyTextView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            // Any other response type counts as a failure; this dialog variant is also used by
            // onError and keeps the activity open so the user can search again.
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError restError) {
        genericProgressDialog.setProgressVisibility(View.GONE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }
}
