/*
 * Narrows and reorders a batch to the allowed type list kept for its request type, then overwrites
 * ad values from adsByType. A batch with an empty type is left untouched. allowedTypes and
 * adsByType are only read here.
 */
package ad.mobo.base.adconfig;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.bean.AdTypeInfo;
import ad.mobo.base.interfaces.ResultCallback;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigFilter implements ResultCallback {
    public Map<String, List<String>> allowedTypes = new HashMap<>();
    private Map<String, List<AdTypeInfo>> mappingCfgs = new HashMap<>();
    public Map<String, List<AdTypeInfo>> adsByType = new HashMap<>();


    @Override
    public void onResult(AdBatch adBatch) {
        if (TextUtils.isEmpty(adBatch.type)) {
            return;
        }

        String adType = adBatch.type;

        List<String> configAds = null;

        if (!TextUtils.isEmpty(adType) && !allowedTypes.isEmpty() && allowedTypes.containsKey(adType)) {
            configAds = allowedTypes.get(adType);
        }

        if (configAds != null && !configAds.isEmpty()) {
            List<AdTypeInfo> headAds = new ArrayList<>();

            // Matching uses substrings, follows config order and takes the first matching ad per
            // entry: config [fb, admob] with ads [admob_x, fb_y, z] gives [fb_y, admob_x] and
            // drops z.
            for (String type : configAds) {
                for (AdTypeInfo typeInfo : adBatch.ads) {
                    if (!TextUtils.isEmpty(typeInfo.type) && typeInfo.type.contains(type)) {
                        headAds.add(typeInfo);
                        break;
                    }
                }
            }

            // This loop only logs; it tests exact membership, so ads kept by a substring match can
            // still be logged here.
            for (AdTypeInfo typeInfo : adBatch.ads) {
                if (TextUtils.isEmpty(typeInfo.type) || !configAds.contains(typeInfo.type)) {
                    String res = "invalid type to delete:" + typeInfo.type;
                    AdLog.logInfo("info-check", res != null ? typeInfo.type : "null type");
                }
            }

            adBatch.ads.clear();
            adBatch.ads = headAds;
        }


        // Runs whether or not filtering happened; a non-empty value found in adsByType replaces
        // the ad's value.
        for (int i = 0, size = adBatch.size(); i < size; i++) {
            AdTypeInfo type = adBatch.getAd(i);
            String origin = originFor(type.type, adBatch.type);
            if (!TextUtils.isEmpty(origin)) {
                type.value = origin;
            }
        }
    }

    /**
     * Returns the value of the first entry under the batch type whose type equals obj exactly; any
     * miss gives an empty string, which the caller ignores.
     */
    private String originFor(String obj, String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        List<AdTypeInfo> list = this.adsByType.get(type);
        if (list == null) {
            return "";
        }
        for (AdTypeInfo unit : list) {
            if (unit.type != null && unit.type.equals(obj)) {
                return unit.value;
            }
        }
        return "";
    }

}
