/*
 * Declares a plain load call, plus load and height-change notices keyed by user id and position.
 */
package com.selnolin.xjg.mvp.contract;

public interface UserLoadContract {
    void load();
    void setLoad(String userId, int pos);
    void notifyLoadAndHeightChanged(String userId, int pos);
}
