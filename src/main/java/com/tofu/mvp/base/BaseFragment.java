package com.tofu.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Builds the fragment's view in the same steps as {@link BaseActivity}: the layout from
 * onCreateBindViewLayoutId, inflated by onCreateBindViewUpdate, then onCreateBindViewChanged with the root.
 */
public abstract class BaseFragment extends Fragment {

    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        View root = onCreateBindViewUpdate(onCreateBindViewLayoutId(savedInstanceState), savedInstanceState);
        onCreateBindViewChanged(savedInstanceState, root);
        return root;
    }

    protected abstract int onCreateBindViewLayoutId(Bundle savedInstanceState);

    protected View onCreateBindViewUpdate(int layoutId, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    protected void onCreateBindViewChanged(Bundle savedInstanceState, View root) {
    }
}
