package com.selnolin.video;

import android.os.Environment;

import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.interfaces.CommonCallback;
import com.selnolin.xjg.util.GoXml;

import java.util.Collections;
import java.util.Map;

/**
 * The video module's view of the session, the server config and the last location. The session
 * itself is the one GoXml keeps, so both request paths send the same uid and token.
 */
public class CommonAppConfig {

    /**
     * Sent with every video the player fetches, as the request client sends it with every call.
     */
    public static final Map<String, String> HEADER = Collections.singletonMap("referer", "http://videoapp.example");
    /**
     * Recorded and compressed media are written here.
     */
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xjg/video/";

    private static final CommonAppConfig INSTANCE = new CommonAppConfig();

    private ConfigBean config;
    private String level;
    private String anchorLevel;
    private double lat;
    private double lng;
    private String province;
    private String city;
    private String district;

    public static CommonAppConfig getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return GoXml.getUserId();
    }

    public String getToken() {
        return GoXml.getToken();
    }

    /**
     * The coin that recharge buys (银币); 金币 are the votes that can be withdrawn.
     */
    public String getCoinName() {
        return "银币";
    }

    public String getTxMapAppKey() {
        return "YOUR_TX_MAP_APP_KEY";
    }

    public String getTxMapAppSecret() {
        return "YOUR_TX_MAP_APP_SECRET";
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * The config this process has, else the one the launcher saved, else fetched from the server
     * (null when that fails).
     */
    public void getConfig(CommonCallback<ConfigBean> callback) {
        ConfigBean bean = config != null ? config : GoXml.getConfig();
        if (bean != null) {
            callback.callback(bean);
        } else {
            CommonHttpUtil.getConfig(callback);
        }
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setLocationInfo(double lat, double lng, String province, String city, String district) {
        this.lat = lat;
        this.lng = lng;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
