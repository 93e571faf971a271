/*
 * Receives attribution changes from the Adjust SDK; its only action is writing the attribution's
 * string form to the debug log under the "ad-request" tag.
 */
package com.norvenor.live.wallpapers;

import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

public class AttributionListener implements OnAttributionChangedListener {

    public final MyApp app;

    public AttributionListener(MyApp app) {
        this.app = app;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution adjustAttribution) {
        Log.d("ad-request",adjustAttribution.toString());
    }
}
