// Stand-in for the cross-promotion SDK's promoted-app entry (com.nordetix.apps.model.ShareInfo), which
// cannot be had: one entry of the shipped list promoted_apps.json. linkUrl holds the app's package name.
package com.nordetix.apps.model;

import org.json.JSONObject;

public class ShareInfo {
    private final String name;
    private final String description;
    private final String iconUrl;
    private final String bannerUrl;
    private final String linkUrl;
    private final String reportId;
    private final String recordKey;

    public ShareInfo(JSONObject json) {
        name = json.optString("name");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        bannerUrl = json.optString("bannerUrl");
        linkUrl = json.optString("linkUrl");
        reportId = json.optString("reportId");
        recordKey = json.optString("recordKey");
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    /** Package name of the promoted app. */
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getReportId() {
        return reportId;
    }

    public String getRecordKey() {
        return recordKey;
    }
}
