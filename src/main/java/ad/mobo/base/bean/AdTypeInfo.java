/*
 * Pairs an ad type with its value; config steps overwrite value in place.
 */
package ad.mobo.base.bean;

/**
 * 广告类型和广告配置
 */
public class AdTypeInfo {
    public AdTypeInfo(String type, String value) {
        this.type = type;
        this.value = value;
    }

    //广告类型
    public String type;
    //广告id
    public String value;
}
