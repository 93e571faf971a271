// Stand-in for the Adjust attribution SDK: only the calls the app makes; it records nothing the app reads back.
package com.adjust.sdk;

public class Adjust {
    static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
