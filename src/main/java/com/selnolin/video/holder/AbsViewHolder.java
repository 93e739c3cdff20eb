package com.selnolin.video.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.selnolin.video.interfaces.LifeCycleListener;
import com.selnolin.video.utils.ClickUtil;

/**
 * A piece of screen over a parent view. The content is either inflated from the layout
 * getLayoutId() names (kept out of the parent until addToParent(), so a holder can wait for its
 * data), or, with the View constructor, already in the parent's tree under the id getLayoutId()
 * returns. init() runs at the end of construction, so subclass field initialisers have not run yet
 * when it does; arguments a subclass needs there come through processArguments().
 */
public abstract class AbsViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    public AbsViewHolder(ViewGroup parentView, Object... args) {
        processArguments(args);
        mContext = parentView.getContext();
        mParentView = parentView;
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), parentView, false);
        init();
    }

    public AbsViewHolder(View parentView) {
        mContext = parentView.getContext();
        mContentView = parentView.findViewById(getLayoutId());
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    /**
     * Follows the host's lifecycle (getLifecycleOwner()) from now on. Subscribing late still
     * delivers the events up to the host's current state (e.g. onResume on a resumed screen).
     */
    public void subscribeActivityLifeCycle() {
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
                void onEvent(LifecycleOwner source, Lifecycle.Event event) {
                    switch (event) {
                        case ON_CREATE:
                            onCreate();
                            break;
                        case ON_START:
                            onStart();
                            break;
                        case ON_RESUME:
                            onResume();
                            break;
                        case ON_PAUSE:
                            onPause();
                            break;
                        case ON_STOP:
                            onStop();
                            break;
                        case ON_DESTROY:
                            onDestroy();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The host activity; a holder living on a fragment page may follow that page instead.
     */
    protected LifecycleOwner getLifecycleOwner() {
        return mContext instanceof LifecycleOwner ? (LifecycleOwner) mContext : null;
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    protected void finishAcitivty() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
