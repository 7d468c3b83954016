package com.seltetix.create.app.v2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startShowsHomeLayoutOne() {
        Activity home = startApp();
        assertTrue(home instanceof HomeActivityType1Activity);
        ViewGroup tabs = home.findViewById(R.id.menu_bottom);
        // four module tabs and the "more" tab
        assertEquals(5, tabs.getChildCount());
    }
}
