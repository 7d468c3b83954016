/*
 * Holds one configuration answer for the app as a tree of read-only values: a status, access, ad
 * and category strings, the app settings, the home screen, the module list, the gallery, news,
 * store products and categories, beacon devices and merchant details. No constructor or setter
 * here assigns the fields, so each getter returns null until something outside fills it. The lists
 * are handed out as the very ArrayList objects held, not copies.
 */
package com.seltetix.create.app.v2.wrapper;

import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.news.model.NewsModel;

import java.util.ArrayList;

public class AppConfigWrapper {

    private String status;
    private String appAccess;
    private String adService;
    private String otherCategory;
    private AppConfigModel appConfig;
    private AppHomeModel appHome;
    /**
     * Kept in whatever order it was filled; nothing here sorts the entries by their sortOrder.
     */
    private ArrayList<AppModuleModel> appModules;
    private ArrayList<GalleryModel> gallery;
    private NewsModel news;
    private ArrayList<EstoreProductModel> estoreProducts;
    private ArrayList<EstoreCategoryWrapper> estoreCategories;
    private BeaconDetailModel beaconDetail;
    private MerchantDetailModel merchantDetail;

    public String getStatus() {
        return status;
    }

    public String getAppAccess() {
        return appAccess;
    }

    public String getAdService() {
        return adService;
    }

    public String getOtherCategory() {
        return otherCategory;
    }

    public AppConfigModel getAppConfig() {
        return appConfig;
    }

    public AppHomeModel getAppHome() {
        return appHome;
    }

    public ArrayList<AppModuleModel> getAppModules() {
        return appModules;
    }

    public ArrayList<GalleryModel> getGallery() {
        return gallery;
    }

    public NewsModel getNews() {
        return news;
    }

    public ArrayList<EstoreProductModel> getEstoreProducts() {
        return estoreProducts;
    }

    public ArrayList<EstoreCategoryWrapper> getEstoreCategories() {
        return estoreCategories;
    }

    public BeaconDetailModel getBeaconDetail() {
        return beaconDetail;
    }

    public MerchantDetailModel getMerchantDetail() {
        return merchantDetail;
    }
}
