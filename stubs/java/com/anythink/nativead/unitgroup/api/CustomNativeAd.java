// Stand-in for TopOn's native-ad content (the texts and image urls a renderer binds).
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    private final String title, descriptionText, iconImageUrl, callToActionText;

    public CustomNativeAd(String title, String descriptionText, String iconImageUrl, String callToActionText) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.iconImageUrl = iconImageUrl;
        this.callToActionText = callToActionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }
}
