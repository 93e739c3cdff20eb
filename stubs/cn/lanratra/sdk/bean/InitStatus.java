package cn.lanratra.sdk.bean;

/**
 * Stand-in for the beauty SDK's init result (see TiSDK): the code the last init ended with, -102
 * when the licence was refused.
 */
public class InitStatus {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
