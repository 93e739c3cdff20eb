/*
 * Downloads a URL into a named file through OkGo. Success, integer percent progress and errors are
 * forwarded to an optional Callback. The first overload first prepares the directory and an empty
 * target file. The second takes the directory as a File. The tag is attached to the OkGo request.
 */
package com.selnolin.beauty.util;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * @param tag      下载对象的tag
     * @param dirPath  储存文件的文件夹
     * @param fileName 下载文件的文件名
     * @param url      下载的url
     */
    public void download(String tag, String dirPath, String fileName, String url, final Callback callback) {
        // Parent directories are created when absent so that the empty target file below can be
        // created in them.
        File destFileDir = new File(dirPath);
        if (!destFileDir.exists()) {
            destFileDir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        // If creating the file fails, the exception is only printed, and the download still starts
        // to the same dirPath and fileName.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("down", "down load to --> " + file.getAbsolutePath());
        OkGo.get(url).tag(tag)
                .execute(new FileCallback(dirPath, fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // Callback may be null; each forwarding method checks it before use.
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Percent uses integer division: 512 of 2048 bytes gives 51200 / 2048 =
                        // 25. A totalSize of zero or less skips the report, which keeps the
                        // division from dividing by zero.
                        if (callback != null && totalSize > 0) {
                            callback.onProgress((int) (currentSize * 100 / totalSize));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * @param tag      下载对象的tag
     * @param file     储存文件的文件夹
     * @param fileName 下载文件的文件名
     * @param url      下载的url
     */
    public void download(String tag, File file, String fileName, String url, final Callback callback) {
        // Unlike the overload above, this one prepares no directory or file. The File's absolute
        // path goes straight to FileCallback, so a null file fails before any request is made.
        OkGo.get(url).tag(tag)
                .execute(new FileCallback(file.getAbsolutePath(), fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        if (callback != null && totalSize > 0) {
                            // Same percent computation as the first overload.
                            callback.onProgress((int) (currentSize * 100 / totalSize));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * Receives the results of either download overload. onProgress gets the integer percent
     * computed in upProgress.
     */
    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable t);
    }
}
