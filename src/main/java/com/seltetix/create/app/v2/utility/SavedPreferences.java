/*
 * A process-wide wrapper over one private SharedPreferences file. It offers typed getters and
 * setters, plus named lookups for the user's profile fields and the category display setting. init
 * must run before getInstance, which returns null until then; every write goes through apply.
 */
package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's shared preferences. CreateAppApplication calls init before any screen starts.
 */
public class SavedPreferences {

    private static SavedPreferences instance;
    private final SharedPreferences preferences;

    private SavedPreferences(Context context) {
        preferences = context.getSharedPreferences("create_app", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call builds a new instance over the application context and replaces the previous
        // one.
        instance = new SavedPreferences(context.getApplicationContext());
    }

    public static SavedPreferences getInstance() {
        return instance;
    }

    /**
     * Value comes before key in these setters; apply writes to disk in the background, and reads
     * made afterwards already see the new value.
     */
    public void saveStringValue(String value, String key) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // Missing keys read as an empty string, so the profile getters below never return null for
        // an unsaved field.
        return preferences.getString(key, "");
    }

    public void saveIntValue(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * The ids of the message notifications shown since the inbox was last opened.
     */
    public Set<String> getNotificationIds() {
        // Returns a new empty set when nothing has been stored under this key.
        return preferences.getStringSet("notification_id", new HashSet<String>());
    }

    public String getUserEmail() {
        return getStringValue("email");
    }

    public String getUserName() {
        return getStringValue("name");
    }

    public String getUserContact() {
        return getStringValue("contact_number");
    }

    public String getUserAddress() {
        return getStringValue("address");
    }

    /**
     * True when the e-store categories are shown as a grid, false for a list.
     */
    public boolean isCategoryDisplayType() {
        return preferences.getBoolean("category_display_type", false);
    }

    public void setCategoryDisplayType(boolean grid) {
        preferences.edit().putBoolean("category_display_type", grid).apply();
    }
}
