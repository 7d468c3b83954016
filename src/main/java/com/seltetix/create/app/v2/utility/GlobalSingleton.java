/*
 * A lazily created single holder for the app configuration that setAppConfig copies out of an
 * AppConfigWrapper, plus the shipping country, country code and autofill address set by screens.
 * setAppConfig replaces each part and rebuilds a map of modules keyed by relation id. isPrivate
 * scans that map together with the home access flag. Getters return the held lists and maps
 * themselves, so a change made through one caller is seen by all others.
 */
package com.seltetix.create.app.v2.utility;

import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.news.model.NewsModel;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.wrapper.AppConfigModel;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppHomeModel;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.BeaconDetailModel;
import com.seltetix.create.app.v2.wrapper.GalleryModel;
import com.seltetix.create.app.v2.wrapper.MerchantDetailModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app config loaded by HomeSelectorActivity, held in memory for every screen. A new instance
 * has an empty config, which the screens take as "not loaded" and send the user back to the start.
 */
public class GlobalSingleton {

    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static GlobalSingleton instance;

    public static String currentlyRelationId = "";
    public static String currentlyClicked = "";

    private AppConfigModel appConfigModel = new AppConfigModel();
    private AppHomeModel appHomeModel = new AppHomeModel();
    private ArrayList<AppModuleModel> appModuleList = new ArrayList<>();
    private HashMap<String, AppModuleModel> appModuleConfigList = new HashMap<>();
    private ArrayList<GalleryModel> galleryList = new ArrayList<>();
    private NewsModel newsModel = new NewsModel();
    private ArrayList<EstoreProductModel> estoreProductList = new ArrayList<>();
    private ArrayList<EstoreCategoryWrapper> estoreCategoryList = new ArrayList<>();
    private BeaconDetailModel beaconDetail = new BeaconDetailModel();
    private MerchantDetailModel merchantDetail = new MerchantDetailModel();
    private EstoreAutoFillAddModel estoreAutoFillAddModel = new EstoreAutoFillAddModel();
    /**
     * Only countryCode starts as an empty string; adService, otherCategory and currency stay null
     * until setAppConfig or setCurrency runs.
     */
    private String adService, otherCategory, currency, countryCode = "";
    private boolean homePrivate;
    private int country = -1;

    public static GlobalSingleton getInstance() {
        if (instance == null) {
            instance = new GlobalSingleton();
        }
        return instance;
    }

    public void setAppConfig(AppConfigWrapper config) {
        appConfigModel = config.getAppConfig();
        appHomeModel = config.getAppHome();
        appModuleList = config.getAppModules();
        // Cleared first so that modules from an earlier config don't linger; when two modules
        // share a relation id, the later one in the list wins.
        appModuleConfigList.clear();
        for (AppModuleModel module : appModuleList) {
            appModuleConfigList.put(module.getRelationId(), module);
        }
        galleryList = config.getGallery();
        newsModel = config.getNews();
        estoreProductList = config.getEstoreProducts();
        estoreCategoryList = config.getEstoreCategories();
        beaconDetail = config.getBeaconDetail();
        merchantDetail = config.getMerchantDetail();
        adService = config.getAdService();
        otherCategory = config.getOtherCategory();
        // Read from the config model assigned above, so this line must stay after that assignment.
        currency = appConfigModel.getCurrency();
        // A case-insensitive match on "Private"; any other value, or null, leaves the home public.
        homePrivate = "Private".equalsIgnoreCase(config.getAppAccess());
    }

    public AppConfigModel getAppConfigModel() {
        return appConfigModel;
    }

    public AppHomeModel getAppHomeModel() {
        return appHomeModel;
    }

    public ArrayList<AppModuleModel> getAppModuleList() {
        return appModuleList;
    }

    /**
     * Replaces only the list; the relation-id map used by isPrivate and getAppModuleConfigList
     * keeps the modules from the last setAppConfig.
     */
    public void setAppModuleList(ArrayList<AppModuleModel> appModuleList) {
        this.appModuleList = appModuleList;
    }

    /**
     * The modules keyed by relation id.
     */
    public HashMap<String, AppModuleModel> getAppModuleConfigList() {
        return appModuleConfigList;
    }

    public ArrayList<GalleryModel> getGalleryList() {
        return galleryList;
    }

    public NewsModel getNewsModel() {
        return newsModel;
    }

    public ArrayList<EstoreProductModel> getEstoreProductList() {
        return estoreProductList;
    }

    public ArrayList<EstoreCategoryWrapper> getEstoreCategoryList() {
        return estoreCategoryList;
    }

    public BeaconDetailModel getBeaconDetail() {
        return beaconDetail;
    }

    public MerchantDetailModel getMerchantDetail() {
        return merchantDetail;
    }

    public String getAdService() {
        return adService;
    }

    public String getOtherCategory() {
        return otherCategory;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The home itself asks for login.
     */
    public boolean isHomePrivate() {
        return homePrivate;
    }

    /**
     * Login matters somewhere in the app: the home or a module is private, so a settings entry is shown.
     */
    public boolean isPrivate() {
        if (homePrivate) {
            return true;
        }
        // Scans the map, so only one module per relation id is checked; the first private module
        // ends the search.
        for (AppModuleModel module : appModuleConfigList.values()) {
            if ("Private".equalsIgnoreCase(module.getAppAccess())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The position of the selected shipping country, -1 for none.
     */
    public int getCountry() {
        return country;
    }

    /**
     * Stores the position that getCountry returns.
     */
    public void setCountryList(int country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public EstoreAutoFillAddModel getEstoreAutoFillAddModel() {
        return estoreAutoFillAddModel;
    }

    public void setEstoreAutoFillAddModel(EstoreAutoFillAddModel estoreAutoFillAddModel) {
        this.estoreAutoFillAddModel = estoreAutoFillAddModel;
    }
}
