/*
 * Uploads either a single image or a video with a cover image made from its first frame, and
 * reports the result to an UploadQnListener. Image uploads first fetch a token over HTTP and read
 * it from the first info entry. The file then goes through a shared UploadManager that is built on
 * first use, and the result URL is built from the configured host and the file name. Video uploads
 * grab the first frame, write it as a JPEG next to the video and compress it with Luban, then pass
 * video and cover to the VideoUploadStrategy created when the config loads. All state is static
 * and shared across calls, including the cancel flag that the image upload's cancellation signal
 * polls.
 */
package com.selnolin.video.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tofu.mvp.util.Print;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.R;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.CommonCallback;
import com.selnolin.video.interfaces.UploadQnCallback;
import com.selnolin.video.interfaces.UploadQnListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class UploadHelper {

    /**
     * Built once, on the first image upload, with a fixed zone and 90-second timeouts, then reused
     * by every later upload.
     */
    private static UploadManager mUploadManager;
    private static VideoUploadStrategy mUploadStrategy;
    private static ConfigBean mConfigBean;
    /**
     * Set by cancelUpload and read by the cancellation signal of the current image upload; reset
     * to false before each put.
     */
    private static boolean cancelUpload;

    /**
     * Starts loading the config if no strategy exists yet, wraps the image in a VideoUploadBean
     * whose second file is null, and uploads it once a token arrives.
     */
    public static void uploadImage(String imgPath, UploadQnListener listener) {
        if (mUploadStrategy == null) {
            loadConfig();
        }
        final VideoUploadBean  videoUploadBean = new VideoUploadBean(new File(imgPath), null);
        VideoHttpUtil.getQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a nonzero code or an empty info array the listener is told of the failure.
                if (code == 0 && info.length > 0) {
                    // A missing token field gives a null token, which uploadFile then reports as a
                    // failure.
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                    String token = obj.getString("token");
                    Print.e("-------上传的token------>"+token);
                    uploadFile(videoUploadBean, token, listener);
                } else if (listener != null) {
                    listener.onFailed();
                }
            }
        });

    }

    /**
     * 上传文件
     */
    private static void uploadFile(final VideoUploadBean VideoUploadBean, final String token, final UploadQnListener listener) {
        // An empty token reports the failure to the listener.
        if (TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        if (mUploadManager == null) {

            // 指定上传区域,使用指定的域名，可以提升速度
            Zone zone = new Zone(
                    new ServiceAddress("http://upload-z2.qiniup.com"),
                    new ServiceAddress("http://up-z2.qiniup.com"));

            Configuration configuration = new Configuration.Builder()
                    .connectTimeout(90) // 链接超时
                    .responseTimeout(90) // 服务器响应超时
                    .zone(zone) // 设置区域，指定上传域名
                    .urlConverter(VideoUploadQnImpl.BACKEND)
                    .build();
            mUploadManager = new UploadManager(configuration);
        }
        // Cleared before each put, so a cancel requested for an earlier upload does not abort this
        // one.
        cancelUpload=false;
        // The file is stored under its own file name as the key, and the same name is reused below
        // to build the result URL.
        mUploadManager.put(VideoUploadBean.getVideoFile(), VideoUploadBean.getVideoFile().getName(), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // With a null listener the result is dropped entirely, including the log
                        // line.
                        if (listener != null) {
                            // A null ResponseInfo or one that is not OK counts as a failure.
                            if (info == null || !info.isOK()) {
                                listener.onFailed();
                                return;
                            }
                            // Built from host and key without reading response, e.g. name
                            // "v_c.jpg" gives host + "/v_c.jpg".
                            String imgUrl = mConfigBean.getVideoQiNiuHost() + "/" + VideoUploadBean.getVideoFile().getName();
                            Print.e("图片上传结果-------->" + imgUrl + " info " +info.toString() + " response = " +response );
                            VideoUploadBean.setResultImageUrl(imgUrl);
                            listener.onSuccess(VideoUploadBean);
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Print.e("上传进度-------->  key = " + key  +  " percent = " + percent );
                        // Progress reaches only listeners that also implement UploadQnCallback;
                        // plain listeners hear only success or failure.
                        if (listener instanceof UploadQnCallback) {
                            ((UploadQnCallback) listener).onProgress(percent);
                        }
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // Polled by the upload manager while the transfer runs; returning true
                        // aborts it.
                        return cancelUpload;
                    }
                })
        );
    }

    /**
     * The config arrives through a callback, so mConfigBean and the strategy are set inside that
     * callback rather than from a return value.
     */
    private static void loadConfig() {
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean configBean) {
                mConfigBean = configBean;
                mUploadStrategy = new VideoUploadQnImpl(mConfigBean);
            }
        });
    }

    /**
     * The frame grab, the JPEG write and the start of compression run on the calling thread; if
     * either the frame grab or the write fails, a toast is shown and onFailed is called before
     * anything is uploaded.
     */
    public static void uploadVideo(Context context, final String videoPath, final UploadQnListener listener) {
        if (mUploadStrategy == null) {
            loadConfig();
        }
        Bitmap bitmap = null;
        File imageFile = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // The frame closest to time 0 becomes the cover; any exception leaves bitmap null.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            Tu.get().tu(R.string.video_cover_img_failed);
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // For example, /v/a.mp4 gives /v/a.jpg, while a path without .mp4, such as /v/a.mov, is
        // left unchanged and so gets .jpg appended as /v/a.mov.jpg.
        String filePath = videoPath.replace(".mp4", ".jpg");
        if (filePath.equals(videoPath)) {
            filePath = videoPath + ".jpg";
        }
        imageFile = new File(filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // Written at full quality; shrinking the file is left to the Luban step below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Nulling the file marks the write as failed so the check below reports it.
            imageFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            // Recycled once written, since only the file is used from here on.
            bitmap.recycle();
        }
        if (imageFile == null) {
            Tu.get().tu(R.string.video_cover_img_failed);
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }


        final File finalImageFile = imageFile;
        Luban.with(context)
                .load(finalImageFile)// 传入要压缩的图片
                .setFocusAlpha(false)//是否保留透明通道，若为false，透明区域将变为黑色
                .ignoreBy(8)// 忽略不压缩图片的大小
                .setTargetDir(CommonAppConfig.VIDEO_PATH)//设置压缩后文件存储位置
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps only the base name and inserts _c before the extension, e.g.
                        // /v/a.jpg becomes a_c.jpg inside the target dir.
                        return filePath.substring(filePath.lastIndexOf("/") + 1).replace(".jpg", "_c.jpg");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后删除原图，上传压缩后的图片
                        if (finalImageFile.exists()) {
                            finalImageFile.delete();
                        }
                        // The compressed copy becomes the cover uploaded with the video.
                        uploadVideoFile(videoPath, file, listener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败时上传原图
                        uploadVideoFile(videoPath, finalImageFile, listener);
                    }
                }).launch();//启动压缩
    }


    /**
     * Pairs the video file with the chosen cover in a new VideoUploadBean and hands it to the
     * strategy set by loadConfig.
     */
    private static void uploadVideoFile(final String videoPath, File imageFile, final UploadQnListener listener) {
        mUploadStrategy.upload(new VideoUploadBean(new File(videoPath), imageFile), new VideoUploadCallback() {
            @Override
            public void onSuccess(VideoUploadBean VideoUploadBean) {
                // deleteFile is called on the bean before the listener is notified.
                VideoUploadBean.deleteFile();
                if (listener != null) {
                    listener.onSuccess(VideoUploadBean);
                }
            }

            @Override
            public void onFailure() {
                Tu.get().tu(R.string.video_pub_failed);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Only sets the flag once a manager exists, so it reaches an image upload and never calls the
     * strategy's cancel for a video upload.
     */
    public static void cancelUpload(){
        if (mUploadManager!=null){
            cancelUpload=true;
        }
    }

}
