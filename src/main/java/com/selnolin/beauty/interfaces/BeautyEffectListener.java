package com.selnolin.beauty.interfaces;

/**
 * 美颜效果滤镜监听接口
 */

public interface BeautyEffectListener {

}
