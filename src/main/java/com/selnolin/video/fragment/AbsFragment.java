package com.selnolin.video.fragment;

import android.view.View;

/**
 * Base of the video fragments that look their views up after the view exists (from
 * onCreateChanged on), rather than through ButterKnife.
 */
public abstract class AbsFragment extends BaseMvpFragment {

    protected View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
