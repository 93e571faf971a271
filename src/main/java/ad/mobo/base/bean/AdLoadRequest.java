/*
 * Bundles the parameters for loading one ad. The activity is held weakly, so the load step checks
 * it before loading, and count is lowered by the number of ads already found in cache.
 */
package ad.mobo.base.bean;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 广告加载请求
 */
public class AdLoadRequest {
    public WeakReference<Activity> activityRef;
    public AdTypeInfo adInfo;
    public int count = 1;
    public String family;
    public boolean useCache = true;

    public AdLoadRequest(WeakReference<Activity> activityRef, AdTypeInfo info, String family,
                         int count, boolean useCache) {
        this.activityRef = activityRef;
        this.adInfo = info;
        this.family = family;
        this.count = count;
        this.useCache = useCache;
    }
}
