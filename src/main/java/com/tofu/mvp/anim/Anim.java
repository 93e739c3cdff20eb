package com.tofu.mvp.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds animations for one view and plays them together: {@code with(view).alpha()...build().translateY()
 * ...build().start()}. Each builder's adapter hears that builder's own animation.
 */
public final class Anim {

    private final View view;
    private final List<Animation> animations = new ArrayList<>();

    private Anim(View view) {
        this.view = view;
    }

    public static Anim with(View view) {
        return new Anim(view);
    }

    public AlphaBuilder alpha() {
        return new AlphaBuilder(this);
    }

    /** A turn about the Z axis unless {@link RotateBuilder#setRotateAxis} says otherwise. */
    public RotateBuilder rotateZ() {
        return new RotateBuilder(this);
    }

    public TranslateYBuilder translateY() {
        return new TranslateYBuilder(this);
    }

    public void start() {
        AnimationSet set = new AnimationSet(false);
        for (Animation animation : animations) {
            set.addAnimation(animation);
        }
        view.startAnimation(set);
    }

    /** Listener with empty bodies, so only the wanted callback is overridden. */
    public static class AnimAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public abstract static class Builder<B extends Builder<B>> {

        private final Anim anim;
        private long duration;
        private Interpolator interpolator;
        private AnimAdapter adapter;

        Builder(Anim anim) {
            this.anim = anim;
        }

        public B setDuration(long duration) {
            this.duration = duration;
            return self();
        }

        public B setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return self();
        }

        public B setAnimAdapter(AnimAdapter adapter) {
            this.adapter = adapter;
            return self();
        }

        /** Adds the animation to the view's set. */
        public Anim build() {
            Animation animation = create();
            animation.setDuration(duration);
            if (interpolator != null) {
                animation.setInterpolator(interpolator);
            }
            animation.setAnimationListener(adapter);
            anim.animations.add(animation);
            return anim;
        }

        abstract Animation create();

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }

    public static final class AlphaBuilder extends Builder<AlphaBuilder> {

        private float from = 1f;
        private float to = 1f;

        AlphaBuilder(Anim anim) {
            super(anim);
        }

        public AlphaBuilder setFrom(float from) {
            this.from = from;
            return this;
        }

        public AlphaBuilder setTo(float to) {
            this.to = to;
            return this;
        }

        @Override
        Animation create() {
            return new AlphaAnimation(from, to);
        }
    }

    public static final class RotateBuilder extends Builder<RotateBuilder> {

        private float fromDegrees;
        private float toDegrees;
        private float centerX = Float.NaN;
        private int axis = Rotate3dAnimation.ROTATE_Z_AXIS;

        RotateBuilder(Anim anim) {
            super(anim);
        }

        public RotateBuilder setFromDegrees(float fromDegrees) {
            this.fromDegrees = fromDegrees;
            return this;
        }

        public RotateBuilder setToDegrees(float toDegrees) {
            this.toDegrees = toDegrees;
            return this;
        }

        /** In pixels from the view's left; the middle when unset. */
        public RotateBuilder setCenterX(float centerX) {
            this.centerX = centerX;
            return this;
        }

        /** One of the Rotate3dAnimation axis constants. */
        public RotateBuilder setRotateAxis(int axis) {
            this.axis = axis;
            return this;
        }

        @Override
        Animation create() {
            return new Rotate3dAnimation(fromDegrees, toDegrees, centerX, Float.NaN, axis);
        }
    }

    public static final class TranslateYBuilder extends Builder<TranslateYBuilder> {

        private float from;
        private float to;

        TranslateYBuilder(Anim anim) {
            super(anim);
        }

        /** In pixels from the view's place. */
        public TranslateYBuilder setFrom(float from) {
            this.from = from;
            return this;
        }

        public TranslateYBuilder setTo(float to) {
            this.to = to;
            return this;
        }

        @Override
        Animation create() {
            return new TranslateAnimation(0, 0, from, to);
        }
    }
}
