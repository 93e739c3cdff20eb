package com.tofu.mvp.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds animations for one view and plays them together: {@code with(view).alpha()...build().translateY()
 * ...build().start()}. Each builder's adapter hears that builder's own animation.
 * com.selnolin.xjg.anim.Anim is the game screens' name for it.
 */
public class Anim {

    protected final View view;
    private final List<Animation> animations = new ArrayList<>();

    protected Anim(View view) {
        this.view = view;
    }

    public static Anim with(View view) {
        return new Anim(view);
    }

    /** Ends the view's animation at once; a repeating one never ends by itself. */
    public static void stop(View view) {
        view.clearAnimation();
    }

    public AlphaBuilder alpha() {
        return new AlphaBuilder(this);
    }

    /** A flat turn about a pivot. */
    public RotateBuilder rotate() {
        return new RotateBuilder(this);
    }

    /** A turn about the Z axis unless {@link Rotate3dBuilder#setRotateAxis} says otherwise. */
    public Rotate3dBuilder rotateZ() {
        return new Rotate3dBuilder(this);
    }

    public TranslateBuilder translateX() {
        return new TranslateBuilder(this, true);
    }

    public TranslateBuilder translateY() {
        return new TranslateBuilder(this, false);
    }

    public void start() {
        AnimationSet set = new AnimationSet(false);
        boolean fillAfter = false;
        for (Animation animation : animations) {
            set.addAnimation(animation);
            fillAfter |= animation.getFillAfter();
        }
        // The view drops the set's last frame when the set ends unless the set itself fills after.
        set.setFillAfter(fillAfter);
        view.startAnimation(set);
    }

    /** Drops what was built and stops the view's animation, for a screen going away. */
    public void release() {
        animations.clear();
        stop(view);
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
        private long startOffset;
        private Interpolator interpolator;
        private int repeatCount;
        private int repeatMode = Animation.RESTART;
        private boolean fillAfter;
        private AnimAdapter adapter;

        Builder(Anim anim) {
            this.anim = anim;
        }

        public B setDuration(long duration) {
            this.duration = duration;
            return self();
        }

        /** Milliseconds to wait before this animation begins. */
        public B setStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return self();
        }

        public B setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return self();
        }

        /** Animation.INFINITE (-1) repeats until the view's animation is stopped. */
        public B setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return self();
        }

        /** Any value but Animation.REVERSE restarts each repeat from the beginning. */
        public B setRepeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return self();
        }

        /** Keeps the last frame once the animations end. */
        public B setFillAfter(boolean fillAfter) {
            this.fillAfter = fillAfter;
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
            animation.setStartOffset(startOffset);
            if (interpolator != null) {
                animation.setInterpolator(interpolator);
            }
            animation.setRepeatCount(repeatCount);
            animation.setRepeatMode(repeatMode);
            animation.setFillAfter(fillAfter);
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
        private float pivotXValue;
        private float pivotYValue;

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

        /** In pixels from the view's left edge. */
        public RotateBuilder setPivotXValue(float pivotXValue) {
            this.pivotXValue = pivotXValue;
            return this;
        }

        /** In pixels from the view's top edge. */
        public RotateBuilder setPivotYValue(float pivotYValue) {
            this.pivotYValue = pivotYValue;
            return this;
        }

        @Override
        Animation create() {
            return new RotateAnimation(fromDegrees, toDegrees, pivotXValue, pivotYValue);
        }
    }

    public static final class Rotate3dBuilder extends Builder<Rotate3dBuilder> {

        private float fromDegrees;
        private float toDegrees;
        private float centerX = Float.NaN;
        private int axis = Rotate3dAnimation.ROTATE_Z_AXIS;

        Rotate3dBuilder(Anim anim) {
            super(anim);
        }

        public Rotate3dBuilder setFromDegrees(float fromDegrees) {
            this.fromDegrees = fromDegrees;
            return this;
        }

        public Rotate3dBuilder setToDegrees(float toDegrees) {
            this.toDegrees = toDegrees;
            return this;
        }

        /** In pixels from the view's left; the middle when unset. */
        public Rotate3dBuilder setCenterX(float centerX) {
            this.centerX = centerX;
            return this;
        }

        /** One of the Rotate3dAnimation axis constants. */
        public Rotate3dBuilder setRotateAxis(int axis) {
            this.axis = axis;
            return this;
        }

        @Override
        Animation create() {
            return new Rotate3dAnimation(fromDegrees, toDegrees, centerX, Float.NaN, axis);
        }
    }

    public static final class TranslateBuilder extends Builder<TranslateBuilder> {

        private final boolean horizontal;
        private float from;
        private float to;

        TranslateBuilder(Anim anim, boolean horizontal) {
            super(anim);
            this.horizontal = horizontal;
        }

        /** In pixels from the view's place. */
        public TranslateBuilder setFrom(float from) {
            this.from = from;
            return this;
        }

        public TranslateBuilder setTo(float to) {
            this.to = to;
            return this;
        }

        @Override
        Animation create() {
            return horizontal ? new TranslateAnimation(from, to, 0, 0) : new TranslateAnimation(0, 0, from, to);
        }
    }
}
