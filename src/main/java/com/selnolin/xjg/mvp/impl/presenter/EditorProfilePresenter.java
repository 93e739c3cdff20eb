/*
 * Loads the editable profile fields and saves single changes to sex, birthday, city and avatar.
 * Each modify method waits for the model's success callback. It then patches the user read by
 * GoXml.getUser, writes it back with GoXml.putUser, and only after that tells the view, so the
 * stored user is updated by the time the view runs. When no user is stored, the local update is
 * skipped but the view is still told. Failures pass the error text to Tu.get().tu and leave both
 * the stored user and the view untouched.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.bean.UserEditor;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.EditorProfileContract;
import com.selnolin.xjg.util.GoXml;

import java.io.File;
import java.util.List;

public class EditorProfilePresenter implements EditorProfileContract.Presenter {
    @View
    EditorProfileContract.View view;

    @Model
    EditorProfileContract.Model model;

    @Override
    public void loadEditor() {
        model.loadEditor(new HttpArrayCallback<UserEditor>(){
            @Override
            public void success(List<UserEditor> data) {
                view.loadEditor(data);
            }

            // A load failure is ignored, and the view receives no call.
            @Override
            public void onFailed(String errMessage) {

            }
        });
    }

    @Override
    public void modifySex(final int sex) {
        // The value written locally and sent to the view is the sex that was requested, not
        // anything read from the response.
        model.modifySex(sex, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                // The user is read again at callback time, so its other fields keep whatever was
                // stored while the request ran, and only sex is replaced.
                UserBean userBean = GoXml.getUser();
                if(userBean != null){
                    userBean.setSex(sex);
                    GoXml.putUser(userBean);
                }
                view.modifySex(sex);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void modifyBirthday(final String day) {
        model.modifyBirthday(day, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                UserBean userBean = GoXml.getUser();
                if(userBean != null){
                    userBean.setBirthday(day);
                    GoXml.putUser(userBean);
                }
                view.modifyBirthday(day);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void modifyCity(final String city) {
        model.modifyCity(city, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                // The single city value is written to both the location and the city fields of the
                // stored user.
                UserBean userBean = GoXml.getUser();
                if(userBean != null){
                    userBean.setLocation(city);
                    userBean.setCity(city);
                    GoXml.putUser(userBean);
                }
                view.modifyCity(city);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void modifyAvatar(final File file) {
        // Unlike the other modify calls, the avatar reply arrives as a list of strings, and only
        // its first entry is read, as JSON text.
        model.modifyAvatar(file, new HttpArrayCallback<String>(){
            @Override
            public void success(List<String> data) {
                UserBean userBean = GoXml.getUser();
                // The first list entry is parsed as a JSON object. The list needs at least
                // one entry.
                JSONObject jab = JSON.parseObject(data.get(0));
                if(userBean != null){
                    // Its avatar and avatarThumb keys are copied onto the stored user.
                    userBean.setAvatar(jab.getString("avatar"));
                    userBean.setAvatarThumb(jab.getString("avatarThumb"));
                    GoXml.putUser(userBean);
                }
                // The view gets the avatar values read back from the stored user, or from the
                // response when no user is stored.
                view.modifyAvatar(file,
                        userBean != null ? userBean.getAvatar() : jab.getString("avatar"),
                        userBean != null ? userBean.getAvatarThumb() : jab.getString("avatarThumb"));
            }

            @Override
            public void onFailed(String data) {
                Tu.get().tu(data);
            }
        });
    }
}
