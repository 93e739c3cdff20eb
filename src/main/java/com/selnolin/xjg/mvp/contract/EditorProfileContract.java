/*
 * Roles for a profile editor that loads a list of editable entries and changes sex, city, birthday
 * and avatar. Each change goes to a Model method with the same value plus a callback.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.UserEditor;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.io.File;
import java.util.List;

public interface EditorProfileContract {

    interface View {

        void loadEditor(List<UserEditor> list);

        void modifySex(int sex);

        void modifyCity(String city);

        void modifyBirthday(String birthday);

        /**
         * Besides the file, the avatar result carries an address and an md5 string.
         * Model.modifyAvatar is the only change here that uses an array callback, of String.
         */
        void modifyAvatar(File file, String addr, String md5);
    }

    interface Presenter {

        void loadEditor();

        void modifySex(int sex);

        void modifyCity(String city);

        void modifyBirthday(String birthday);

        void modifyAvatar(File file);
    }

    interface Model {

        void loadEditor(HttpArrayCallback<UserEditor> httpCallback);

        void modifySex(int sex, HttpCallback<String> httpCallback);

        void modifyCity(String city, HttpCallback<String> httpCallback);

        void modifyBirthday(String birthday, HttpCallback<String> httpCallback);

        void modifyAvatar(File file, HttpArrayCallback<String> httpCallback);
    }
}
