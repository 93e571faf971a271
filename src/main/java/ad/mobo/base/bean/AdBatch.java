/*
 * Holds one ad request's ordered type and value entries with their family, request type and count;
 * getAd and size index that list.
 */
package ad.mobo.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有广告配置数据
 */
public class AdBatch {
    // 所有广告类型
    public List<AdTypeInfo> ads = new ArrayList<>();
    // 广告类目
    public String family;
    // 广告请求的主id
    public String type;
    // 广告数量
    public int count = 1;

    public AdTypeInfo getAd(int i) {
        return ads.get(i);
    }

    public int size() {
        return ads.size();
    }
}
