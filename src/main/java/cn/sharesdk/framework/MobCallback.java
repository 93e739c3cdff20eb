/*
 * Three-method callback: onComplete gets an untyped result; others carry nothing.
 */
package cn.sharesdk.framework;

public interface MobCallback {
    void onComplete(Object result);

    void onCancel();

    void onError();
}
