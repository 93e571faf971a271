/*
 * Wraps another ResultCallback. onResult passes a non-empty batch on, then overwrites each ad's
 * value with the entry found under its type in the map chosen by the batch family. Three lazily
 * built maps hold these overrides for the native, interstitial and reward families. mapFor looks a
 * map up and, with isCreate true, also creates it.
 */
package ad.mobo.base.adconfig;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.bean.AdTypeInfo;
import ad.mobo.base.interfaces.ResultCallback;

import java.util.HashMap;

public class AdConfigDecorator implements ResultCallback {
    public ResultCallback next;
    public HashMap<String, String> nativeMap;
    public HashMap<String, String> interstitialMap;
    public HashMap<String, String> rewardMap;

    public AdConfigDecorator(ResultCallback callback) {
        this.next = callback;
    }

    @Override
    public void onResult(AdBatch adData) {
        if (adData == null || adData.size() <= 0) {
            return;
        }

        // next runs before the overrides, so it sees the values as they arrived.
        if (next != null) {
            next.onResult(adData);
        }

        // With isCreate false no map is built; a family without a map, or with an empty one,
        // leaves the batch unchanged.
        HashMap<String, String> family = mapFor(adData.family, false);
        if (family == null || family.isEmpty()) {
            return;
        }

        for (int i = 0, size = adData.size(); i < size; i++) {
            AdTypeInfo type = adData.getAd(i);
            String value = family.get(type.type);
            // Missing or empty entries keep the ad's current value.
            if (value != null && !value.isEmpty()) {
                adData.getAd(i).value = value;
            }
        }
    }

    public final HashMap<String, String> mapFor(String obj, boolean isCreate) {
        if (obj == null) {
            return null;
        }

        // c stays 65535 unless a name matches; the case labels are the hash codes of the three
        // names, and equals guards against hash collisions.
        char c = 65535;
        switch (obj.hashCode()) {
            case -1052618729:
                if (obj.equals("native")) {
                    c = 0;
                    break;
                }
                break;
            case -934326481:
                if (obj.equals("reward")) {
                    c = 2;
                    break;
                }
                break;
            case 604727084:
                if (obj.equals("interstitial")) {
                    c = 1;
                    break;
                }
                break;
        }

        // c is 0 for native, 1 for interstitial and 2 for reward; any other family returns null,
        // even with isCreate true.
        if (c != 0) {
            if (c == 1) {
                if (isCreate && this.interstitialMap == null) {
                    this.interstitialMap = new HashMap<>();
                }
                return this.interstitialMap;
            } else if (c != 2) {
                return null;
            } else {
                if (isCreate && this.rewardMap == null) {
                    this.rewardMap = new HashMap<>();
                }
                return this.rewardMap;
            }
        } else {
            if (isCreate && this.nativeMap == null) {
                this.nativeMap = new HashMap<>();
            }
            return this.nativeMap;
        }
    }
}
