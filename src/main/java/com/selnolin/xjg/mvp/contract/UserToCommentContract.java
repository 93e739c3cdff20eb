/*
 * Declares paging UserToComment items: the presenter takes the page, the model also takes an array
 * callback, and the view receives the list.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.UserToComment;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface UserToCommentContract {
    interface View {
        void loadComment(List<UserToComment> userToComments);
    }

    interface Model {
        void loadComment(int page, HttpArrayCallback<UserToComment> callback);
    }

    interface Presenter {
        void loadComment(int page);
    }
}
