/*
 * Loads one page of comments through the model and passes them to view.loadComment; on failure the
 * error text goes to Tu.get().tu and the view gets null.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.UserToComment;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserToCommentContract;

import java.util.List;

public class UserToCommentPresenter implements UserToCommentContract.Presenter {

    @View
    UserToCommentContract.View view;

    @Model
    UserToCommentContract.Model model;

    @Override
    public void loadComment(int page) {
        model.loadComment(page, new HttpArrayCallback<UserToComment>() {
            @Override
            public void success(List<UserToComment> list) {
                view.loadComment(list);
            }

            @Override
            public void onFailed(String result) {
                Tu.get().tu(result);
                // The view is called on failure too, so it can end any loading state; null here
                // means failure.
                view.loadComment(null);
            }
        });
    }

}
