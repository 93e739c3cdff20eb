/*
 * One callback that reports a changed city; the nearby View interfaces extend it.
 */
package com.selnolin.xjg.mvp.contract;

public interface LocateContract {

    void locateChanged(String city);
}
