/*
 * Contract for a beauty UI panel: show, hide and release it, ask whether it is showing, and
 * register visibility and effect listeners.
 */
package com.selnolin.beauty.interfaces;

/**
 * 拉起美颜相关ui统一管理
 */
public interface BeautyViewHolder {
    void show();

    void hide();

    void release();

    /**
     * 设置显示隐藏监听
     */
    void setVisibleListener(VisibleListener visibleListener);

    interface VisibleListener {
        void onVisibleChanged(boolean visible);
    }

    /**
     * 设置美颜效果监听
     */
    void setEffectListener(BeautyEffectListener effectListener);

    boolean isShowed();
}
