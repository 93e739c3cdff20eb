// Stands in for Luban (top.zibin.luban), which no reachable registry serves.
package top.zibin.luban;

import java.io.File;

/**
 * Told on the main thread when compression starts and how it ended.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
