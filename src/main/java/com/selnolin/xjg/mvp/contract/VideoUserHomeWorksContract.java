/*
 * Adds no members of its own; it exposes UserHomeVideoContract's nested View, Model and Presenter
 * under this name.
 */
package com.selnolin.xjg.mvp.contract;

public interface VideoUserHomeWorksContract extends UserHomeVideoContract {
}
