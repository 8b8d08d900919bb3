package com.raltafen.foodchowdemo.utils;

import android.util.Log;

public class Debugger {
    public static final String TAG = "RestaurantFinder";

    public static void debugE(String message) {
        Log.e(TAG, message);
    }
}
