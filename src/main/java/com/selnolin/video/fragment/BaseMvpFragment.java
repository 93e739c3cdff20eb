/*
 * Base fragment that binds ButterKnife views and MvpNote to itself once the root view exists, then
 * hands off to subclasses through onCreateBindNoteChanged. onCreateChanged runs after the activity
 * is created, and MvpNote is unbound by class in onDestroy.
 */
package com.selnolin.video.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.tofu.mvp.MvpNote;
import com.tofu.mvp.base.BaseFragment;

public abstract class BaseMvpFragment extends BaseFragment {

    protected abstract void onCreateBindNoteChanged(Bundle savedInstanceState, View root);

    @Override
    protected void onCreateBindViewChanged(Bundle savedInstanceState, View root) {
        ButterKnife.bind(this, root);
        MvpNote.bind(this);
        onCreateBindNoteChanged(savedInstanceState, root);
    }

    protected void onCreateChanged(final Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCreateChanged(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MvpNote.unBind(getClass());
    }

    /**
     * Empty title by default; subclasses override it when they need one.
     */
    public String getTitle() {
        return "";
    }

}
