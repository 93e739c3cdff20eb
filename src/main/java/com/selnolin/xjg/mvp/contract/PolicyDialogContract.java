/*
 * Empty View and Presenter roles for a policy dialog, with no Model.
 */
package com.selnolin.xjg.mvp.contract;

public interface PolicyDialogContract {

    interface View {

    }

    interface Presenter {

    }
}
