/*
 * Generic one-method callback that hands a single value of type T to its subclass.
 */
package com.selnolin.video.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T data);
}
