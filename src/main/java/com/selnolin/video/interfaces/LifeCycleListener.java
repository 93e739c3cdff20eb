/*
 * Listener with one method per Android activity lifecycle step, including a separate restart step.
 */
package com.selnolin.video.interfaces;

public interface LifeCycleListener {

    void onCreate();

    void onStart();

    void onReStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

}
