package com.selnolin.video.upload;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;

import okhttp3.HttpUrl;

/**
 * Uploads a video, then its cover, to the cloud store under their file names, with one token from
 * the server. Their URLs are the names under the config's videoQiNiuHost.
 */
public class VideoUploadQnImpl implements VideoUploadStrategy {

    /**
     * The store's upload hosts are its real ones, not .example placeholders, so HostRedirect leaves
     * them alone; when the xjg.backend setting is given, uploads go to that base too.
     */
    static final UrlConverter BACKEND = url -> {
        HttpUrl base = HttpUrl.parse(System.getProperty("xjg.backend", ""));
        return base == null ? url : HttpUrl.parse(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    };

    private final String mHost;
    private final UploadManager mUploadManager;
    private volatile boolean mCancelled;
    private final UploadOptions mOptions = new UploadOptions(null, null, false, null, () -> mCancelled);

    public VideoUploadQnImpl(ConfigBean config) {
        mHost = config.getVideoQiNiuHost();
        Zone zone = new Zone(new ServiceAddress("http://upload-z2.qiniup.com"), new ServiceAddress("http://up-z2.qiniup.com"));
        mUploadManager = new UploadManager(new Configuration.Builder().zone(zone).urlConverter(BACKEND).build());
    }

    @Override
    public void upload(VideoUploadBean bean, VideoUploadCallback callback) {
        mCancelled = false;
        VideoHttpUtil.getQiNiuToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    callback.onFailure();
                    return;
                }
                String token = JSON.parseObject(info[0]).getString("token");
                mUploadManager.put(bean.getVideoFile(), bean.getVideoFile().getName(), token, (key, result, response) -> {
                    if (!result.isOK()) {
                        callback.onFailure();
                        return;
                    }
                    bean.setResultVideoUrl(mHost + "/" + key);
                    if (bean.getImageFile() == null) {
                        callback.onSuccess(bean);
                        return;
                    }
                    mUploadManager.put(bean.getImageFile(), bean.getImageFile().getName(), token, (coverKey, coverResult, coverResponse) -> {
                        if (!coverResult.isOK()) {
                            callback.onFailure();
                            return;
                        }
                        bean.setResultImageUrl(mHost + "/" + coverKey);
                        callback.onSuccess(bean);
                    }, mOptions);
                }, mOptions);
            }

            @Override
            public void onError() {
                callback.onFailure();
            }
        });
    }

    /**
     * The store checks the signal while it sends, and ends a running upload as cancelled.
     */
    @Override
    public void cancel() {
        mCancelled = true;
    }
}
