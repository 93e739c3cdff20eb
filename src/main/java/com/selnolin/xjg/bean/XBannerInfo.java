package com.selnolin.xjg.bean;

import lombok.Data;

/**
 * One banner page from Home.getHot.
 */
@Data
public class XBannerInfo {
    private String id;
    private String thumb;
    private String url;

    public String getXBannerUrl() {
        return thumb;
    }
}
