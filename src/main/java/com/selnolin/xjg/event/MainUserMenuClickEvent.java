/*
 * Handles taps in a user-menu list: each tapped MainUserAction names, through getEvent(), a
 * private single-Context method of this class, which is found and invoked by reflection with the
 * tapped view's context. The profile, black, topic, collect, address and password handlers first
 * check GoXml.isLogin() and send logged-out users to login instead. The privacy, terms, about,
 * feedback, cache and update handlers skip that check. Reflection failures are only printed.
 */
package com.selnolin.xjg.event;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.bugly.beta.Beta;
import com.tofu.mvp.util.DataCleanManager;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.activity.MyProfitActivity;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.interfaces.CommonCallback;
import com.selnolin.video.utils.GlideCatchUtil;
import com.selnolin.video.utils.VersionUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.MainUserAction;
import com.selnolin.xjg.ui.activity.AboutActivity;
import com.selnolin.xjg.ui.activity.EditorAddressActivity;
import com.selnolin.xjg.ui.activity.EditorProfileActivity;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.ui.activity.MyCollectVideoActivity;
import com.selnolin.xjg.ui.activity.PolicyActivity;
import com.selnolin.xjg.ui.activity.TopicListActivity;
import com.selnolin.xjg.ui.activity.UpdatePwdActivity;
import com.selnolin.xjg.ui.activity.WebActivity;
import com.selnolin.xjg.util.GoXml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainUserMenuClickEvent implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter data must hold MainUserAction objects; otherwise this cast throws outside
        // the try.
        MainUserAction action = (MainUserAction) adapter.getData().get(position);
        try {
            // An empty event name leaves the item inert.
            if (!TextUtils.isEmpty(action.getEvent())) {
                // Handlers must take exactly one Context parameter, or lookup fails with
                // NoSuchMethodException, which is only printed.
                Method method = getClass().getDeclaredMethod(action.getEvent(), Context.class);
                method.setAccessible(true);
                method.invoke(this, view.getContext());
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    private void onUserInfoAction(Context context) {
        if (GoXml.isLogin()) {
            EditorProfileActivity.forword(context);
        } else {
            LoginActivity.forward(context);
        }
    }

    /**
     * Logged-in users go to MyProfitActivity; others go to login.
     */
    private void onUserBlackAction(Context context) {
        if (GoXml.isLogin()) {
            context.startActivity(new Intent(context, MyProfitActivity.class));
        } else {
            LoginActivity.forward(context);
        }

    }

    private void onUserTopicAction(Context context) {
        if (GoXml.isLogin()) {
            TopicListActivity.forword(context);
        } else {
            LoginActivity.forward(context);
        }

    }

    /**
     * Empty handler: lookup succeeds, but tapping an item bound to it does nothing.
     */
    private void onUserCommunityConventionAction(Context context) {
    }

    private void onUserCollectAction(Context context) {
        if (GoXml.isLogin()) {
            MyCollectVideoActivity.forward(context);
        } else {
            LoginActivity.forward(context);
        }
    }

    private void onUserAddressAction(Context context) {
        if (GoXml.isLogin()) {
            EditorAddressActivity.forward(context);
        } else {
            LoginActivity.forward(context);
        }
    }

    private void onUserPrivacyAction(Context context) {
        // Only the key string differs from the terms handler below.
        PolicyActivity.forward(context, "User.privacy_policy");
    }

    private void onUserUseAction(Context context) {
        PolicyActivity.forward(context, "User.service_agreement");
    }

    private void onUserAboutAction(Context context) {
        AboutActivity.forword(context);
    }

    private void onUserFaceBackAction(Context context) {
        // Build.VERSION.RELEASE and Build.MODEL are appended as query values, so the feedback page
        // receives the OS version and device model.
        WebActivity.forword(context, "http://app.example/index.php?g=Appapi&m=feedback&a=index&version=" +
                Build.VERSION.RELEASE + "&model=" + Build.MODEL);
    }

    private void onUserClearCacheAction(Context context) {
        // Nothing is cleared until the user confirms; then both the image cache and the external
        // cache are cleared.
        new XPopup.Builder(context)
                .asConfirm("提示", "是否清除缓存？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        GlideCatchUtil.getInstance().clearImageAllCache();
                        DataCleanManager.cleanExternalCache(context);
                    }
                }).show();
    }

    private void onUserUpdatePwdAction(Context context) {
        if (GoXml.isLogin()) {
            UpdatePwdActivity.forword(context);
        } else {
            // Unlike the other handlers, login is opened here with an extra operate key.
            LoginActivity.forward(context, "LOGIN_OPERATE_ACTION");
        }
    }

    private void onUserCheckUpdateAction(Context context) {
        // The check waits for the config callback; a null config does nothing.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                if (bean != null) {
                    String version = bean.getVersion();
                    // If the server version counts as latest, R.string.version_latest is passed to
                    // Tu.get().tu; otherwise Beta.checkUpgrade is called.
                    boolean latest = VersionUtil.isLatest(version);
                    if (latest) {
                        Tu.get().tu(R.string.version_latest);
                    } else {
                        Beta.checkUpgrade();
                    }
                }
            }
        });
    }
}
