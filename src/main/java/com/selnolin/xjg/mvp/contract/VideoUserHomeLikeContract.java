/*
 * Adds no members of its own; it exposes UserHomeLikeContract's nested View, Model and Presenter
 * under this name.
 */
package com.selnolin.xjg.mvp.contract;

public interface VideoUserHomeLikeContract extends UserHomeLikeContract {
}
