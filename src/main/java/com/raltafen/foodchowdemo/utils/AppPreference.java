package com.raltafen.foodchowdemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored city choice. Both values read "" while nothing has been stored.
 */
public class AppPreference {
    private SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE);
    }

    public String getCityFlag() {
        return preferences.getString("city_flag", "");
    }

    public String getUserCity() {
        return preferences.getString("user_city", "");
    }
}
