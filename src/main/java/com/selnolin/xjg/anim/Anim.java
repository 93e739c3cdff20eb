package com.selnolin.xjg.anim;

import android.view.View;

/**
 * com.tofu.mvp.anim.Anim under the game screens' name (its builders and AnimAdapter resolve as Anim.X here),
 * except that starting makes the view visible.
 */
public final class Anim extends com.tofu.mvp.anim.Anim {

    private Anim(View view) {
        super(view);
    }

    public static Anim with(View view) {
        return new Anim(view);
    }

    @Override
    public void start() {
        // Screens hide a view and then animate it in without showing it (RankTransitionActivity,
        // the topic holders), so starting shows it; fading out ends in the callers' own GONE.
        view.setVisibility(View.VISIBLE);
        super.start();
    }
}
