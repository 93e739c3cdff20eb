package com.selnolin.video.mob;

/**
 * What MobShareUtil shares: the link of the page.
 */
public class ShareData {
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
