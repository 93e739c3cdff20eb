/*
 * Declares a single callback reporting whether sending a comment succeeded.
 */
package com.selnolin.xjg.mvp.contract;

public interface VideoCommentContract {
    void sendComment(boolean isSuccess);
}
