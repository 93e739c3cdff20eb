package cn.lanratra.sdk.net;

/**
 * Stand-in for the body of the beauty licence server's answer (see TiSDK): the key for the native
 * init and the resource URLs. The stand-in server (net.a) refuses every licence, so no body is
 * ever read into it.
 */
public class AuthResult {
    private String encryptKey;
    private String stickerUrl;
    private String stickerIconUrl;
    private String giftUrl;
    private String giftIconUrl;
    private String watermarkUrl;
    private String watermarkIconUrl;

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public String getStickerIconUrl() {
        return stickerIconUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public String getWatermarkIconUrl() {
        return watermarkIconUrl;
    }
}
