/*
 * Runs login, user lookup and first-page video loading for two screens. The from argument picks
 * which screen hears the result: 0 routes to view, 1 routes to registerView, and any other value
 * calls neither. The two views are separate fields, and the one matching from must be set before
 * the call. On every failure path the chosen screen gets loadFailed or registerFailed.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.LoginContract;
import com.selnolin.xjg.mvp.contract.RegisterContract;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

public class LoginPresenter implements LoginContract.Presenter {
    @Model
    LoginContract.Model model;

    @View
    LoginContract.View view;

    @View
    RegisterContract.View registerView;

    @Override
    public void login(String account, String pass, final int from) {
        model.login(account, pass, new HttpArrayCallback<LoginInfo>(){
            @Override
            public void success(List<LoginInfo> data) {
                // Only the first LoginInfo is used. An empty list is turned into a failure by
                // calling onFailed directly, so it takes the same path as a network error.
                if(CollectionUtils.isNotEmpty(data)){
                    if(from == 0){
                        view.loginSuccess(data.get(0));
                    } else if(from == 1){
                        registerView.loginSuccess(data.get(0));
                    }
                }else{
                    // The empty message is never shown, because onFailed ignores errMessage and
                    // passes a fixed text to Tu.get().tu instead.
                    onFailed("");
                }
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu("登录失败");
                if(from == 0){
                    view.loadFailed();
                } else if(from == 1){
                    registerView.registerFailed();
                }
            }
        });
    }

    @Override
    public void findUser(final int from) {
        model.findUser(new HttpArrayCallback<UserBean>(){

            @Override
            public void success(List<UserBean> data) {
                // The same routing as login applies: an empty user list counts as a failure, and
                // otherwise the first UserBean goes to the view chosen by from.
                if(CollectionUtils.isEmpty(data)){
                    onFailed("");
                }else{
                    if(from == 0){
                        view.findUserSuccess(data.get(0));
                    } else if(from == 1){
                        registerView.findUserSuccess(data.get(0));
                    }
                }
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu("登录失败");
                if(from == 0){
                    view.loadFailed();
                } else if(from == 1){
                    registerView.registerFailed();
                }
            }
        });
    }

    @Override
    public void loadVideoFristPage(final int from) {
        model.loadVideoFristPage(new HttpArrayCallback<VideoBean>(){
            @Override
            public void success(List<VideoBean> data) {
                // Unlike the two methods above, success forwards the list unchecked, and failure
                // skips Tu.get().tu, only notifying the chosen view.
                if(from == 0){
                    view.loadVideoFristPage(data);
                } else if(from == 1){
                    registerView.loadVideoFristPage(data);
                }
            }

            @Override
            public void onFailed(String errMessage) {
                if(from == 0){
                    view.loadFailed();
                } else if(from == 1){
                    registerView.registerFailed();
                }
            }
        });
    }
}
