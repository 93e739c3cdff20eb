package com.selnolin.xjg.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File type by extension, for local paths and URLs alike.
 */
public class MediaFile {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v", "ts");

    public static boolean isImageFileType(String path) {
        return IMAGES.contains(extension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEOS.contains(extension(path));
    }

    /**
     * The MIME type of an image upload; a path without a known image extension is sent as JPEG.
     */
    public static String mediaTypeImage(String path) {
        String extension = extension(path);
        if (!IMAGES.contains(extension) || "jpg".equals(extension)) {
            return "image/jpeg";
        }
        return "image/" + extension;
    }

    /**
     * The length of a local video in whole seconds; 0 when the file can't be read as one.
     */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing is left to free.
            }
        }
    }

    /**
     * The lower-case extension, without a URL's query or fragment; "" when there is none.
     */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.replaceAll("[?#].*", "");
        int dot = name.lastIndexOf('.');
        return dot < name.lastIndexOf('/') || dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
