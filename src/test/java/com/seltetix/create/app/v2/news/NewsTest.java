/*
 * Robolectric tests of the news module that drive its screens through the views the user would
 * touch. They open the module from the started app, then wait for lists to fill before they click,
 * so every assertion runs on loaded data. The helpers at the top wait for the latest-news list,
 * run a search from the keyboard action and click a tab by its place in a tab strip. The helpers
 * at the bottom find a category page fragment by its category argument, or a view by its text.
 * Several tests share the same flow: the list of 5, an article opened from it, and then tabs,
 * search or a rotated screen.
 */
package com.seltetix.create.app.v2.news;

import static com.seltetix.create.app.v2.ShownText.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;
import com.seltetix.create.app.v2.home.HomeNewsActivity;
import com.seltetix.create.app.v2.news.fragment.CategoryNewsFragment;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsTest extends AppTest {

    /**
     * Waits until the list with id relatedNewsList under the given view has an adapter holding
     * exactly count rows. A screen that loads more or fewer rows makes the wait fail rather than
     * pass early. The same id serves as the latest list on the news home and as the related list
     * inside a category page.
     */
    private static ListView loaded(View screen, int count) {
        ListView list = screen.findViewById(R.id.relatedNewsList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Types the keyword and fires the keyboard's search action, which is the route a user takes
     * without a search button. It returns the result list once that list has any adapter, even an
     * empty one, so callers check the count themselves.
     */
    private static ListView results(Activity search, String keyword) {
        EditText word = search.findViewById(R.id.searchEditText);
        word.setText(keyword);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = search.findViewById(R.id.searchResultList);
        waitFor(() -> results.getAdapter() != null);
        return results;
    }

    /**
     * The tab strip's first child holds one child per tab, so position counts from 0 in the order
     * the tabs are shown.
     */
    private static void tab(Activity screen, int tabStrip, int position) {
        ((ViewGroup) ((ViewGroup) screen.findViewById(tabStrip)).getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * The home is expected to show 5 latest stories, 3 featured pages and a breaking-news ticker
     * whose text ends with the three headlines joined by " | ". The first story then opens as an
     * article with one related story and its category name.
     */
    @Test
    public void newsHomeShowsLatestFeaturedAndBreakingAndOpensAnArticle() {
        Activity news = openModule(startApp(), "news");
        ListView latest = loaded(news.getWindow().getDecorView(), 5);
        assertEquals(3, ((ViewPager) news.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(((TextView) news.findViewById(R.id.breakingNewsText)).getText().toString()
                .endsWith("Free delivery on all orders this weekend | Cat Adoption Day on 14 March | New scratching posts in store "));

        shadowOf(latest).performItemClick(0);
        Activity article = next(news);
        waitFor(() -> "Grain-free food: what vets say".contentEquals(((TextView) article.findViewById(R.id.newsTitleText)).getText()));
        WebView body = article.findViewById(R.id.newsDetailText);
        // Robolectric's WebView never loads the page, so the test calls the client's
        // onPageFinished itself; the related list is only checked after that call.
        shadowOf(body).getWebViewClient().onPageFinished(body, null);
        assertEquals(1, ((ListView) article.findViewById(R.id.relatedNewsList)).getAdapter().getCount());
        assertTrue(shows(article.getWindow().getDecorView(), "Cat Health"));
    }

    /**
     * Tab 1 holds the sub-categories and tab 3 opens Trending. Each opens a screen whose pages are
     * CategoryNewsFragments keyed by category id, and each page has its own list and breaking-news
     * ticker.
     */
    @Test
    public void subCategoryAndTrendingTabsListTheirNews() {
        Activity news = openModule(startApp(), "news");
        loaded(news.getWindow().getDecorView(), 5);
        tab(news, R.id.tabStrip, 1);
        // The sub-category pager must have been given a real height, otherwise its grid would lay
        // out no rows to find.
        assertTrue(news.findViewById(R.id.view_pager_news).getLayoutParams().height > 0);
        waitFor(() -> findText(news.findViewById(R.id.view_pager_news), "Vet Visits") != null);
        findText(news.findViewById(R.id.view_pager_news), "Vet Visits").performClick();
        FragmentActivity sub = next(news);
        assertEquals(1, ((ViewPager) sub.findViewById(R.id.subCategoryViewPager)).getCurrentItem());
        // The sub-category screen opens on item 1, and its page is looked up by the category_id
        // argument "12" and not by its pager position.
        waitFor(() -> page(sub, "12") != null && page(sub, "12").getView() != null);
        loaded(page(sub, "12").getView(), 1);
        assertEquals("Free delivery on all orders this weekend | Cat Adoption Day on 14 March | New scratching posts in store ",
                ((TextView) page(sub, "12").getView().findViewById(R.id.breakingNewsText)).getText().toString());

        tab(news, R.id.tabStrip, 3);
        FragmentActivity trending = next(news);
        waitFor(() -> page(trending, "Trending") != null && page(trending, "Trending").getView() != null);
        loaded(page(trending, "Trending").getView(), 2);
        // a search from the Trending tab finds within the trending stories
        trending.findViewById(R.id.search).performClick();
        assertEquals(2, results(next(trending), "cat").getAdapter().getCount());
    }

    /**
     * Both the home ticker and a category page's ticker must use the very Typeface object returned
     * by TypefaceUtil.getTypeFace(); assertSame compares identity, so an equal but separately
     * created font fails.
     */
    @Test
    public void breakingNewsTitlesAreInTheTextFont() {
        Activity news = openModule(startApp(), "news");
        loaded(news.getWindow().getDecorView(), 5);
        assertSame(TypefaceUtil.getTypeFace(), ((TextView) news.findViewById(R.id.breakingNewsText)).getTypeface());
        tab(news, R.id.tabStrip, 3);
        FragmentActivity trending = next(news);
        waitFor(() -> page(trending, "Trending") != null && page(trending, "Trending").getView() != null);
        assertSame(TypefaceUtil.getTypeFace(), ((TextView) page(trending, "Trending").getView().findViewById(R.id.breakingNewsText)).getTypeface());
    }

    /**
     * With checkActivities(true), Robolectric makes startActivity throw when nothing resolves the
     * intent, so a mailto link has no app to go to and the article is expected to show the
     * app_is_not_installed toast.
     */
    @Test
    public void aMailLinkWithNoMailAppShowsAToast() {
        Activity news = openModule(startApp(), "news");
        shadowOf(loaded(news.getWindow().getDecorView(), 5)).performItemClick(0);
        Activity article = next(news);
        waitFor(() -> "Grain-free food: what vets say".contentEquals(((TextView) article.findViewById(R.id.newsTitleText)).getText()));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView body = article.findViewById(R.id.newsDetailText);
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "mailto:hello@catshop.test");
        assertEquals(article.getString(R.string.app_is_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewsHomeSurvivesTurningTheScreen() {
        Activity news = openModule(startApp(), "news");
        // A second NewsModuleActivity is built from the module's own intent so that the test holds
        // a controller that can recreate it; the list must load its 5 rows both before and after
        // recreation.
        ActivityController<NewsModuleActivity> screen = Robolectric.buildActivity(NewsModuleActivity.class, news.getIntent()).setup();
        loaded(screen.get().getWindow().getDecorView(), 5);
        loaded(screen.recreate().get().getWindow().getDecorView(), 5);
    }

    /**
     * Searching with the field empty sets an error on it. The word "branch" then finds exactly one
     * article, and its title is read from a row view built through the adapter.
     */
    @Test
    public void searchFindsArticlesByWord() {
        Activity news = openModule(startApp(), "news");
        news.findViewById(R.id.searchBar).performClick();
        Activity search = next(news);
        EditText word = search.findViewById(R.id.searchEditText);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(word.getError());
        ListView results = results(search, "branch");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Cat Shop opens a second branch", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.newsTitleText)).getText().toString());
    }

    /**
     * With the server's layoutId set to 11 before the app starts, the first screen is expected to
     * be HomeNewsActivity showing the same 5-row news list.
     */
    @Test
    public void homeLayout11IsTheNewsHome() {
        server.layoutId = 11;
        Activity home = startApp();
        assertTrue(home instanceof HomeNewsActivity);
        loaded(home.getWindow().getDecorView(), 5);
    }

    /**
     * Returns the first CategoryNewsFragment in the activity's fragment manager whose category_id
     * argument equals categoryId, or null while none has been added yet. Callers poll it in a wait
     * condition because of that null.
     */
    private static CategoryNewsFragment page(FragmentActivity screen, String categoryId) {
        for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryNewsFragment && categoryId.equals(fragment.getArguments().getString("category_id"))) {
                return (CategoryNewsFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first, children in order, so with several matching TextViews the first one met in the
     * view tree is returned. The match is on the whole text, and null comes back if nothing
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
