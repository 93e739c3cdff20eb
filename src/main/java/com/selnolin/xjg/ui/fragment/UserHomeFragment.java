/*
 * Fragment that declares its model and presenter types through the PMTarget annotation and
 * supplies the home layout id to BaseMvpFragment. It adds no setup after binding, passes view
 * updates through to the base class, and unregisters from the default EventBus when it is
 * destroyed.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.tofu.mvp.note.PMTarget;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.xjg.R;
import com.selnolin.xjg.mvp.impl.model.UserHomeFragmentModel;
import com.selnolin.xjg.mvp.impl.presenter.UserHomeFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

@PMTarget(m= UserHomeFragmentModel.class,p= UserHomeFragmentPresenter.class)
public class UserHomeFragment extends BaseMvpFragment{
    public static UserHomeFragment newInstance() {
        return new UserHomeFragment();
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle saved, View view) {

    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle saved) {
        // The layout the base class inflates for this fragment.
        return R.layout.activity_user_home_layout;
    }

    @Override
    protected View onCreateBindViewUpdate(int type, Bundle data) {
        return super.onCreateBindViewUpdate(type, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown and removes this fragment from the default EventBus.
        EventBus.getDefault().unregister(this);
    }
}
