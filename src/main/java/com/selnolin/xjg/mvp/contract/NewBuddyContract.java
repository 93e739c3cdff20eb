/*
 * Roles for new buddy applications: paging through BuddyApply entries and handling one, named by
 * from, with an int handleType. View.applyHandle receives that handleType along with a uid.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface NewBuddyContract {

    interface View {

        void loadApplyBuddy(List<BuddyApply> list);

        void applyHandle(String uid, int handleType);
    }

    interface Presenter {

        void loadApplyBuddy(int page);

        void applyHandle(String from, int handleType);
    }

    interface Model {

        void loadApplyBuddy(int page, HttpArrayCallback<BuddyApply> httpCallback);

        void applyHandle(String from, int handleType, HttpCallback<String> httpCallback);
    }
}
