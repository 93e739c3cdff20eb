// Stands in for PictureSelector (com.wildma.pictureselector), which no reachable registry serves.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * Lets the user choose a picture with the system's picker (the library's own camera and crop screens are
 * not here). The picture is copied into the app's cache and reaches the activity's onActivityResult under
 * the given request code, as a PictureBean in the "picture_result" extra.
 */
public class PictureSelector {

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** The activity must be a FragmentActivity: a headless fragment receives the system picker's answer. */
    public void selectPicture() {
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "picture_selector").commitAllowingStateLoss();
    }

    /** Starts the system picker and turns its answer into the result the activity expects. */
    public static class PickFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE), 1);
            }
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            Activity activity = requireActivity();
            Intent result = new Intent();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                try {
                    result.putExtra("picture_result", new PictureBean(copy(activity, data.getData()).getAbsolutePath()));
                } catch (IOException e) {
                    resultCode = Activity.RESULT_CANCELED;
                }
            }
            try {
                // The library answers from its own screen; without one, the activity's handler is
                // called as that screen's result would call it.
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, getArguments().getInt("requestCode"), resultCode, result);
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
        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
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
