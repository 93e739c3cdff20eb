/*
 * Backs the profile editor. It builds the editable rows from the locally stored user without a
 * network call, and sends single-field updates and avatar uploads to the server. Field updates
 * share one action and differ only in the JSON object text they send, while the avatar goes out as
 * a multipart file part.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.bean.UserEditor;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.EditorProfileContract;
import com.selnolin.xjg.ui.activity.EditorProfileActivity;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.MediaFile;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述：编辑个人资料
 */

@GainLifecycle(lifeKey = EditorProfileActivity.class)
public class EditorProfileModel implements EditorProfileContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadEditor(HttpArrayCallback<UserEditor> callback) {
        // GoXml.getUser() supplies the stored user. If it is null, the list stays empty and the
        // callback still gets success with zero rows.
        UserBean user = GoXml.getUser();
        List<UserEditor> list = new ArrayList<>();
        if (user != null) {
            UserEditor editor = new UserEditor();
            editor.setText(user.getAvatar());
            editor.setTitle("头像");
            editor.setCanModify(true);
            // Each row stores the name of its click handler as plain text, and nothing here checks
            // that a handler with that name exists.
            editor.setMethod("onEditorAvatarClick");
            editor.setAvatar(true);
            list.add(editor);
            UserEditor editor1 = new UserEditor();
            editor1.setText(user.getUser_nicename());
            editor1.setTitle("名字");
            editor1.setCanModify(true);
            editor1.setMethod("onEditorNameClick");
            list.add(editor1);
            UserEditor editor2 = new UserEditor();
            editor2.setText(user.getSignature());
            editor2.setTitle("签名");
            editor2.setMethod("onEditorSignClick");
            editor2.setCanModify(true);
            list.add(editor2);
            UserEditor editor3 = new UserEditor();
            // Sex code 1 shows as 男, and every other value, including 0, shows as 女.
            editor3.setText(user.getSex() == 1 ? "男" : "女");
            editor3.setTitle("性别");
            editor3.setCanModify(true);
            editor3.setMethod("onEditorSexClick");
            list.add(editor3);
            UserEditor editor4 = new UserEditor();
            editor4.setText(user.getBirthday());
            editor4.setTitle("生日");
            editor4.setMethod("onEditorBirthdayClick");
            editor4.setCanModify(true);
            list.add(editor4);
            UserEditor editor5 = new UserEditor();
            editor5.setText(user.getLocation());
            editor5.setTitle("地区");
            editor5.setMethod("onEditorCityClick");
            editor5.setCanModify(true);
            list.add(editor5);
        }
        // The callback runs synchronously on the calling thread, before this method returns.
        callback.success(list);
    }

    @Override
    public void modifySex(int code, HttpCallback<String> callback) {
        // The code is wrapped in quotes, so sex 1 is sent as {"sex":"1"}. Plain concatenation is
        // enough here because an int needs no escaping.
        Gain.load(api.updateField("User.updateFields", "{\"sex\":" + "\"" + code + "\"" + "}"), callback);
    }

    @Override
    public void modifyBirthday(String name, HttpCallback<String> callback) {
        // JSONObject.quote escapes the value and adds the surrounding quotes. String.valueOf turns
        // a null name into the text "null" first, so the body becomes {"birthday":"null"}.
        Gain.load(api.updateField("User.updateFields", "{\"birthday\":" + JSONObject.quote(String.valueOf(name)) + "}"), callback);
    }

    @Override
    public void modifyCity(String city, HttpCallback<String> callback) {
        Gain.load(api.updateField("User.updateFields", "{\"location\":" + JSONObject.quote(String.valueOf(city)) + "}"), callback);
    }

    @Override
    public void modifyAvatar(File file, HttpArrayCallback<String> callback) {
        // MediaFile.mediaTypeImage derives the media type from the file's path. The part is then
        // sent under the form field "file" with the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse(MediaFile.mediaTypeImage(file.getAbsolutePath())), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Gain.load(api.updateAvatar("User.updateAvatar", part), callback);
    }
}
