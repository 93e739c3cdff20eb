/*
 * Builds the entry lists for user menu screens. Each static factory creates new MainUserAction
 * objects, sets the text, an event string and usually an icon resource directly on the private
 * fields, and returns them in a fresh ArrayList, so every call yields independent objects the
 * caller may change. Only generateMainUserAction varies: it adds a divider, a password entry gated
 * by GoXml.isBuyThird() and a version string read at build time. The other three return fixed
 * lists whose icons are all R.mipmap.ic_launcher.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.CommonAppContext;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.AboutActivity;
import com.selnolin.xjg.util.GoXml;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MainUserAction {
    /**
     * Label shown for the entry.
     */
    private String text;
    /**
     * Drawable resource id; it stays 0 where a factory does not set it, as for the first four
     * entries and the divider in generateMainUserAction.
     */
    private int resId;
    /**
     * String key naming the entry's action; the factories set it on every entry except the
     * divider.
     */
    private String event;
    /**
     * Lombok names this boolean's accessors isDivider() and setDivider().
     */
    private boolean isDivider;
    /**
     * Secondary text; only the check-update entry sets it, to the app version name.
     */
    private String moreText;
    /**
     * No factory here sets this flag, so it stays false; Lombok names its accessors
     * isSwitchMoreView() and setSwitchMoreView().
     */
    private boolean isSwitchMoreView;

    public static List<MainUserAction> generateMainUserAction() {
        List<MainUserAction> actions = new ArrayList<>();

        MainUserAction action = new MainUserAction();
        action.event = "onUserInfoAction";
        action.text = "个人信息";
        actions.add(action);

        action = new MainUserAction();
        action.event = "onUserBlackAction";
        action.text = "我的钱包";
        actions.add(action);
        action = new MainUserAction();
        action.event = "onUserTopicAction";
        action.text = "我的题库";
        actions.add(action);
        action = new MainUserAction();
        action.event = "onUserCollectAction";
        action.text = "我的收藏";
        actions.add(action);

        // The divider entry sets only isDivider, so its text, event and moreText are null and its
        // resId is 0.
        action = new MainUserAction();
        action.isDivider = true;
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.icon_my_private;
        action.event = "onUserPrivacyAction";
        action.text = "隐私保护政策";
        actions.add(action);
        action = new MainUserAction();
        action.resId = R.mipmap.icon_my_gy;
        action.event = "onUserUseAction";
        action.text = "用户服务协议";
        actions.add(action);
        action = new MainUserAction();
        action.resId = R.mipmap.icon_my_about;
        action.event = "onUserAboutAction";
        action.text = "关于玄机";
        actions.add(action);
        action = new MainUserAction();
        action.resId = R.mipmap.icon_my_clear;
        action.event = "onUserClearCacheAction";
        action.text = "清除缓存";
        actions.add(action);

        // The password entry is added only when isBuyThird() returns false, giving 11 entries in
        // that case and 10 otherwise.
        if (!GoXml.isBuyThird()) {
            action = new MainUserAction();
            action.resId = R.mipmap.icon_my_xgmm;
            action.event = "onUserUpdatePwdAction";
            action.text = "修改密码";
            actions.add(action);
        }
        action = new MainUserAction();
        action.resId = R.mipmap.icon_my_check;
        action.event = "onUserCheckUpdateAction";
        action.text = "检查更新";
        // The version text is fetched each time the list is built, using the app context held in
        // CommonAppContext.sInstance.
        action.moreText = AboutActivity.getVersionName(CommonAppContext.sInstance);
        actions.add(action);

        return actions;
    }

    /**
     * Returns six entries; the last three share the event onUserBackpackAction, so only their text
     * tells them apart.
     */
    public static List<MainUserAction> generateMainUserHandleAction() {
        List<MainUserAction> actions = new ArrayList<>();

        MainUserAction action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserRechargeAction";
        action.text = "好友列表";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserWalletAction";
        action.text = "战绩";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserWorksAction";
        action.text = "玩家建议";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserBackpackAction";
        action.text = "我的收藏";
        actions.add(action);


        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserBackpackAction";
        action.text = "青少年模式";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserBackpackAction";
        action.text = "设置";
        actions.add(action);

        return actions;
    }

    /**
     * Returns three entries whose event strings repeat the first three used in
     * generateMainUserHandleAction, in the same order.
     */
    public static List<MainUserAction> generateMainUserAccountAction() {
        List<MainUserAction> actions = new ArrayList<>();

        MainUserAction action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserRechargeAction";
        action.text = "账号安全";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserWalletAction";
        action.text = "青少年模式";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserWorksAction";
        action.text = "设置";
        actions.add(action);

        return actions;
    }

    /**
     * Uses the same three event strings as generateMainUserAccountAction, in the same order,
     * paired with different texts.
     */
    public static List<MainUserAction> generateMainUserServiceAction() {
        List<MainUserAction> actions = new ArrayList<>();

        MainUserAction action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserRechargeAction";
        action.text = "在线客服";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserWalletAction";
        action.text = "怎么玩？";
        actions.add(action);

        action = new MainUserAction();
        action.resId = R.mipmap.ic_launcher;
        action.event = "onUserWorksAction";
        action.text = "提意见";
        actions.add(action);

        return actions;
    }
}
