/*
 * Effect listener that receives three integer progress values and the chosen FilterBean, each
 * through its own method.
 */
package com.selnolin.beauty.interfaces;

import com.selnolin.beauty.bean.FilterBean;

/**
 * 默认美颜、滤镜监听接口
 */
public interface DefaultBeautyEffectListener extends BeautyEffectListener {
    void onMeiBaiChanged(int progress);

    void onMoPiChanged(int progress);

    void onHongRunChanged(int progress);

    void onFilterChanged(FilterBean filterBean);
}
