/*
 * Base for holders that bind annotated views onto a root view with ButterKnife in the constructor
 * and then call the subclass's onCreate(), so the bound fields are ready inside onCreate().
 */
package com.selnolin.xjg.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbsViewHolder {

    protected View rootView;
    protected Context mContext;
    private Unbinder bind;

    public AbsViewHolder(View rootView) {
        this.rootView = rootView;
        mContext = rootView.getContext();
        this.bind = ButterKnife.bind(this, this.rootView);
        onCreate();
    }

    /**
     * After this the root view and context are null, so the holder must not be used again.
     */
    public void onDestroy() {
        if (bind != null){
            bind.unbind();
        }
        rootView = null;
        mContext = null;
    }

    protected abstract void onCreate();
}
