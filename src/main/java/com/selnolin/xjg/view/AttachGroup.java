/*
 * A RelativeLayout that the user can drag with one finger inside its parent's bounds, and that can
 * bounce to the parent's right edge on release. XML attributes switch dragging and edge snapping
 * on or off. On each press the touch handler reads the parent's size and window position, then
 * uses them to gate and clamp every move. It keeps the last raw pointer position between events to
 * work out each step's offset.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import com.selnolin.xjg.R;

/**
 * 是否可以拖动贴边的自定义ViewGroup
 */
public class AttachGroup extends RelativeLayout {
    private final String TAG = "AttachButton";

    private float mLastRawX, mLastRawY;    // 记录上一次移动位置的坐标
    private boolean customIsAttach; // 自定义 是否贴边
    private boolean customIsDrag; // 自定义 是否可拖动
    private boolean isDrug=false; // 是否拖拽
    private int mRootMeasuredWidth=0; // 拖动范围的 宽度
    private int mRootMeasuredHeight=0; // 拖动范围的 高度
    private  int mRootTopY=0; // 父ViewGroup到屏幕的距离
    private  int mRootLeftX=0; // 父ViewGroup到屏幕左侧的距离

    public AttachGroup(Context context) {
        super(context);
        initAttrs(context,null);
    }

    public AttachGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public AttachGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }


    /**
     * When created from code there are no attributes, so both flags keep Java's default of false
     * and the view neither drags nor snaps; from XML each flag defaults to true unless set.
     */
    private void initAttrs(Context context, AttributeSet attrs){
        if (attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachGroup);
            customIsAttach = typedArray.getBoolean(R.styleable.AttachGroup_customIsAttach, true); // 是否贴边
            customIsDrag = typedArray.getBoolean(R.styleable.AttachGroup_customIsDrag, true); // 是否可拖动
            typedArray.recycle();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true whatever super reports keeps this group as the gesture's target, so later
        // move, up and cancel events still arrive even when no child consumed the down event.
        super.dispatchTouchEvent(ev);
        // 这样写可以保证 触摸事件仍响应 ViewGroup 而不分发给下面的ChildButton
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off the event is still consumed, so the view swallows touches but never
        // moves or snaps.
        if (!customIsDrag) return true;

        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                isDrug=false;  // 初始化为 不拖动

                mLastRawX = x; // 重新记录坐标
                mLastRawY = y;

                //根布局边界
                ViewGroup viewGroup = (ViewGroup) getParent();

                // Bounds are refreshed on every press; if the group has no parent, the values from
                // the previous press, or zero at first, remain.
                if (viewGroup != null) {
                    int[] location = new int[2];
                    // 获取xy轴坐标 作为拖动边界

                    viewGroup.getLocationInWindow(location);

                    mRootMeasuredHeight = viewGroup.getMeasuredHeight(); // 拖动范围的高度
                    mRootMeasuredWidth = viewGroup.getMeasuredWidth(); // 拖动范围的宽度
                    mRootTopY = location[1]; // 父ViewGroup到屏幕的距离
                    mRootLeftX = location[0]; // 父ViewGroup到屏幕左侧的距离
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are applied only while the raw pointer lies inside the parent's rectangle;
                // outside it the last position is not updated, so on re-entry the first offset
                // spans the whole jump since the last in-range point.
                if ((x >= mRootLeftX && x <= mRootLeftX + mRootMeasuredWidth) && (y >= mRootTopY && y <= mRootTopY + mRootMeasuredHeight)){

                    float offsetX = x - mLastRawX;
                    float offsetY = y - mLastRawY;

                    if (!isDrug){ // 如果不在拖动状态
                        double s = Math.sqrt(offsetX*offsetX+offsetY*offsetY);
                        if (s<2){ // 按下偏移量小于2 置为不拖动
                            isDrug=false;
                        }else{
                            isDrug=true; // 拖动
                        }
                    }


                    // getX and getY are relative to the parent, so the raw pointer delta is added
                    // to the current position and the result is then clamped to the parent's box.
                    float moveX = getX() + offsetX;
                    float moveY = getY() + offsetY;

                    // 在范围之内
                    float left = 0; // 左侧边界
                    // Example: a parent 1080 wide and a view 200 wide give right 880; getX 850
                    // plus offset 50 yields 900, which is clamped to 880.
                    float right = mRootMeasuredWidth - getWidth();

                    float top = 0;
                    float bottom = mRootMeasuredHeight - getHeight();

                    // 重新定义左右边界
                    if (moveX < left) {
                        moveX = left;
                    } else if (moveX > right) {
                        moveX = right;
                    }

                    //重新定义Y轴边界
                    if (moveY < top) {
                        moveY = top;
                    } else if (moveY > bottom) {
                        moveY = bottom;
                    }

                    setX(moveX); // 设置当前X轴位置
                    setY(moveY); // 设置当前Y轴位置
                    //记录这次拖动的位置
                    mLastRawX = x;
                    mLastRawY = y;

                } // 拖动范围以外
                return true; //     彻底拦截 不给子View消费

            case MotionEvent.ACTION_UP:

            // Up and cancel share this branch by fall-through; the snap always targets the right
            // edge, whatever side the view was released near, for example x 880 in the 1080/200
            // case.
            case MotionEvent.ACTION_CANCEL: // 有其他View拦截事件

                /**
                 * 是否自动贴边
                 */
                if (customIsAttach) {
                    // 移动到右侧边缘
                    animate().setInterpolator(new BounceInterpolator())  // 设置动画效果
                            .setDuration(500) //动画时长
                            .x(mRootMeasuredWidth - getWidth()) // 移动到的位置
                            .start(); // 开始动画
                }

                break;

        }

        // Every action that reaches here is consumed, including actions the switch does not match.
        return  true;

    }




}
