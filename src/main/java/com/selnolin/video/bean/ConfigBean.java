package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The server's app config from Home.getConfig.
 */
@Data
public class ConfigBean implements Serializable {
    private static final long serialVersionUID = -2315207435264873901L;
    private String version;
    private String beautyKey;
    /**
     * Keys of the third-party sign-in channels offered: qq, wx, facebook, twitter.
     */
    private String[] loginType;
    private String videoQiNiuHost;
}
