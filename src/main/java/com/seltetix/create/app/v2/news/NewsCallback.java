package com.seltetix.create.app.v2.news;

/**
 * The news action bar's buttons, answered by the screen that shows the bar.
 */
public interface NewsCallback {

    void searchCallback();

    void navigationCallback();
}
