/*
 * Holds the app's look-and-feel configuration as plain values, mostly strings for ids, colors,
 * opacities and image references, plus the home button configurations. The class has no
 * constructor and no setters, so its private fields can only be filled from outside by reflection,
 * and an instance made with new returns null from every getter. No value is parsed or checked
 * here, so a malformed color or opacity only shows up in the code that reads it.
 */
package com.seltetix.create.app.v2.wrapper;

import java.util.ArrayList;

public class AppConfigModel {

    private String applicationId;
    private String layoutId;
    private String currency;
    private String logo;
    private String settingIcon;
    private String showTabText;
    private String tabColorCode;
    private String tabTextColorCode;
    /**
     * Opacities are kept as raw text, just like the colors, and are converted wherever they are
     * used.
     */
    private String tabColorOpacity;
    private String tabBackgroundImage;
    private String navigationBarColor;
    private String globalHeaderBackgroundColor;
    private String globalHeaderTextColor;
    private String globalHeaderColorOpacity;
    private String globalHeaderBackgroundImage;
    private String globalBackgroundAndroidImage;
    private String globalOddRowBarColor;
    private String globalOddRowTextColor;
    private String globalEvenRowBarColor;
    private String globalEvenRowTextColor;
    private String globalSectionBarBackgroundColor;
    private String globalSectionBarTextColor;
    private String homeHeaderBackgroundColor;
    private String homeHeaderColorOpacity;
    private String homeHeaderBackgroundImage;
    private String promotionBackgroundOpacity;
    /**
     * Null when the configuration has no home buttons, or when the field was never filled.
     */
    private ArrayList<AppHomeButtonConfigWrapper> appHomeButtonConfig;

    public String getApplicationId() {
        return applicationId;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getCurrency() {
        return currency;
    }

    public String getLogo() {
        return logo;
    }

    public String getSettingIcon() {
        return settingIcon;
    }

    public String getShowTabText() {
        return showTabText;
    }

    public String getTabColorCode() {
        return tabColorCode;
    }

    public String getTabTextColorCode() {
        return tabTextColorCode;
    }

    public String getTabColorOpacity() {
        return tabColorOpacity;
    }

    public String getTabBackgroundImage() {
        return tabBackgroundImage;
    }

    public String getNavigationBarColor() {
        return navigationBarColor;
    }

    public String getGlobalHeaderBackgroundColor() {
        return globalHeaderBackgroundColor;
    }

    public String getGlobalHeaderTextColor() {
        return globalHeaderTextColor;
    }

    public String getGlobalHeaderColorOpacity() {
        return globalHeaderColorOpacity;
    }

    public String getGlobalHeaderBackgroundImage() {
        return globalHeaderBackgroundImage;
    }

    public String getGlobalBackgroundAndroidImage() {
        return globalBackgroundAndroidImage;
    }

    public String getGlobalOddRowBarColor() {
        return globalOddRowBarColor;
    }

    public String getGlobalOddRowTextColor() {
        return globalOddRowTextColor;
    }

    public String getGlobalEvenRowBarColor() {
        return globalEvenRowBarColor;
    }

    public String getGlobalEvenRowTextColor() {
        return globalEvenRowTextColor;
    }

    public String getGlobalSectionBarBackgroundColor() {
        return globalSectionBarBackgroundColor;
    }

    public String getGlobalSectionBarTextColor() {
        return globalSectionBarTextColor;
    }

    public String getHomeHeaderBackgroundColor() {
        return homeHeaderBackgroundColor;
    }

    public String getHomeHeaderColorOpacity() {
        return homeHeaderColorOpacity;
    }

    public String getHomeHeaderBackgroundImage() {
        return homeHeaderBackgroundImage;
    }

    public String getPromotionBackgroundOpacity() {
        return promotionBackgroundOpacity;
    }

    public ArrayList<AppHomeButtonConfigWrapper> getAppHomeButtonConfig() {
        // Returns this model's own list rather than a copy, so changes a caller makes to it show
        // in the model.
        return appHomeButtonConfig;
    }
}
