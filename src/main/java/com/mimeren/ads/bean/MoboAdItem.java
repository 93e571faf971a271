/*
 * Holds the text and URL fields of one ad entry as public strings, which can be read and written
 * directly or through the paired getters and setters; none of these check or transform values.
 * registerView ties an item to a view group so that clicks on that group are handled by a
 * MoboAdClickListener built from this item and that view.
 */
package com.mimeren.ads.bean;

import android.view.ViewGroup;

public class MoboAdItem {

    public String icon_url;
    public String banner_url;
    public String app_name;
    public String app_short_desc;
    public String app_detail_desc;
    public String packagename;
    public String type;
    public String impresion_url;
    public String action;
    public String download_url;


    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_short_desc() {
        return app_short_desc;
    }

    public void setApp_short_desc(String app_short_desc) {
        this.app_short_desc = app_short_desc;
    }

    public String getApp_detail_desc() {
        return app_detail_desc;
    }

    public void setApp_detail_desc(String app_detail_desc) {
        this.app_detail_desc = app_detail_desc;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImpresion_url() {
        return impresion_url;
    }

    public void setImpresion_url(String impresion_url) {
        this.impresion_url = impresion_url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * Replaces any click listener set on the view earlier. The listener is given this item object
     * rather than copies of its field values. A null view throws NullPointerException.
     */
    public void registerView(ViewGroup view) {
        view.setOnClickListener(new MoboAdClickListener(this, view));
    }
}
