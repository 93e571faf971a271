package com.taldatec.mobo;

import com.mimeren.ads.bean.MoboAdItem;
import java.util.ArrayList;

/**
 * Response of the house-ad endpoint: {"ads": [MoboAdItem, ...]}.
 */
public class MoboAdInfo {
    /**
     * Null when the response has no ads key, and empty for an empty array.
     */
    public ArrayList<MoboAdItem> ads;

    public ArrayList<MoboAdItem> getAds() {
        return ads;
    }
}
