// Stands in for mediapick (com.wlf.mediapick), which no reachable registry serves.
package com.wlf.mediapick;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose images (media type 1) or videos (2) with the system's picker. Items it gives as content
 * rather than files are copied into the app's cache; the activity's onActivityResult gets the paths under the
 * request code, and {@link #obtainMediaResults} reads them from its intent.
 */
public class MediaPicker {

    private static final String EXTRA_PATHS = "media_picker_paths";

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

    /** The activity must be a FragmentActivity: a headless fragment receives the system picker's answer. */
    public void forResult(int requestCode) {
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("maxPickNum", maxPickNum);
        args.putString("type", mediaType == 2 ? "video/*" : "image/*");
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "media_picker").commitAllowingStateLoss();
    }

    /** The chosen files, or null when the intent holds none. */
    public static List<MediaEntity> obtainMediaResults(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            return null;
        }
        List<MediaEntity> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new MediaEntity(path));
        }
        return result;
    }

    /** Starts the system picker and turns its answer into the result the activity expects. */
    public static class PickFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(getArguments().getString("type"))
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getInt("maxPickNum") > 1), 1);
            }
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            Activity activity = requireActivity();
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            ArrayList<String> paths = new ArrayList<>();
            try {
                for (Uri uri : uris.subList(0, Math.min(uris.size(), getArguments().getInt("maxPickNum")))) {
                    // A file Uri already is a path, as the library's own picker gives.
                    paths.add(ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : copy(activity, uri).getAbsolutePath());
                }
            } catch (IOException e) {
                resultCode = Activity.RESULT_CANCELED;
            }
            try {
                // The library answers from its own screen; without one, the activity's handler is
                // called as that screen's result would call it.
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, getArguments().getInt("requestCode"), resultCode,
                        new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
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
