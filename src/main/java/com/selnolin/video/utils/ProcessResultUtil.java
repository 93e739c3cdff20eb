package com.selnolin.video.utils;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a task once the activity holds the permissions it needs: at once when they are granted
 * already, else after the user grants all of them. The system answer reaches a fragment without a
 * view that this adds to the activity, so the activity itself needs no result code.
 */
public class ProcessResultUtil {

    private static final String TAG = "ProcessResultUtil";

    private FragmentActivity activity;

    public ProcessResultUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A refused permission drops the task; nothing is asked after release().
     */
    public void requestPermissions(String[] permissions, Runnable onGranted) {
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted.run();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.request(missing.toArray(new String[0]), onGranted);
    }

    public void release() {
        activity = null;
    }

    /**
     * Keeps each request's task under its request code until the answer comes.
     */
    public static class ResultFragment extends Fragment {

        private final SparseArray<Runnable> tasks = new SparseArray<>();
        private int lastCode;

        void request(String[] permissions, Runnable onGranted) {
            // Request codes must fit in 16 bits.
            lastCode = lastCode % 0xffff + 1;
            tasks.put(lastCode, onGranted);
            requestPermissions(permissions, lastCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Runnable task = tasks.get(requestCode);
            tasks.remove(requestCode);
            // An empty answer means the request was cancelled.
            if (task == null || grantResults.length == 0) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            task.run();
        }
    }
}
