// Stands in for mediapick (com.wlf.mediapick), which no reachable registry serves.
package com.wlf.mediapick;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose images (media type 1) or videos (2) with the system's picker, whose answer the
 * activity's onActivityResult gets under the request code; {@link #obtainMediaResults} copies the chosen
 * items it gives as content rather than files into the app's cache.
 */
public class MediaPicker {

    /** The app, whose cache takes the copies; set when a pick starts. */
    private static Context sApp;

    private final Activity activity;
    private int maxPickNum = 1;
    private int mediaType = 1;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    /** The system picker lists the media itself, so there is nothing to scan ahead. */
    public static void preload(Context context) {
    }

    /** This picker keeps no cache: the copies of chosen files must outlive this call, as callers upload them later. */
    public static void clearCache(Context context) {
    }

    public static MediaPicker create(Activity activity) {
        sApp = activity.getApplicationContext();
        return new MediaPicker(activity);
    }

    public MediaPicker setMaxPickNum(int maxPickNum) {
        this.maxPickNum = maxPickNum;
        return this;
    }

    public MediaPicker setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mediaType == 2 ? "video/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNum > 1), requestCode);
    }

    /** The chosen files, or null when the intent holds none or they cannot be read. */
    public static List<MediaEntity> obtainMediaResults(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() || sApp == null) {
            return null;
        }
        List<MediaEntity> result = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                // A file Uri already is a path, as the library's own picker gives.
                result.add(new MediaEntity(ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copy(sApp, uri).getAbsolutePath()));
            }
        } catch (IOException e) {
            return null;
        }
        return result;
    }

    /** Callers want a file path, and a picked item is often only a content Uri. */
    private static File copy(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(context.getCacheDir(), "media_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.nanoTime() + (extension != null ? "." + extension : ""));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
