/*
 * Each frame turns a Camera about the chosen axis by an angle interpolated between the two degree
 * values, then shifts the camera's matrix so the turn pivots on the centre. initialize creates the
 * Camera and resolves NaN centres from the view's size, so it must run before applyTransformation.
 */
package com.tofu.mvp.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about one axis through (centerX, centerY); a NaN centre coordinate means the view's
 * middle.
 */
public class Rotate3dAnimation extends Animation {

    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;
    /**
     * Any axis value other than X or Y falls through to a Z turn.
     */
    public static final int ROTATE_Z_AXIS = 2;

    private final float fromDegrees;
    private final float toDegrees;
    private final int axis;
    private float centerX;
    private float centerY;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, int axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.axis = axis;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // With a width of 200, a NaN centreX becomes 100; the field keeps the resolved value
        // afterwards.
        centerX = Float.isNaN(centerX) ? width / 2f : centerX;
        centerY = Float.isNaN(centerY) ? height / 2f : centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From 0 to 90 degrees at interpolated time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // Save and restore keep each frame's turn from adding onto the last one in the camera.
        camera.save();
        if (axis == ROTATE_X_AXIS) {
            camera.rotateX(degrees);
        } else if (axis == ROTATE_Y_AXIS) {
            camera.rotateY(degrees);
        } else {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // The turn moves the centre to the origin first and back afterwards, so it pivots on
        // (centerX, centerY) rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
