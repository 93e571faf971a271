// Stand-in for the TopOn (AnyThink) SDK entry point: only the calls the app makes. init keeps the ids; nothing reads them back.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static String appId, appKey, channel;

    public static void setNetworkLogDebug(boolean debug) {
    }

    /**
     * A fixed text, unlike TopOn, which returns its version name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
    }

    public static void setChannel(String name) {
        channel = name;
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
