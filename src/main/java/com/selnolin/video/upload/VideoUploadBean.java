package com.selnolin.video.upload;

import java.io.File;

import lombok.Data;

/**
 * One upload: the local video (or any single file) and its cover, and the URLs the store gives them.
 */
@Data
public class VideoUploadBean {
    private File videoFile;
    /**
     * Null when only one file is uploaded.
     */
    private File imageFile;
    private String resultVideoUrl;
    private String resultImageUrl;

    public VideoUploadBean(File videoFile, File imageFile) {
        this.videoFile = videoFile;
        this.imageFile = imageFile;
    }

    /**
     * The local copies are not needed once the store has them.
     */
    public void deleteFile() {
        videoFile.delete();
        if (imageFile != null) {
            imageFile.delete();
        }
    }
}
