/*
 * Shows the app's about screen: a back arrow that closes it and a line with the installed version.
 * The title bar is moved below the status bar by a top margin equal to the status bar's height.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;

/**
 * 关于我们: the app and its version.
 */
public class AboutActivity extends BaseMvpActivity {

    /**
     * Starts this screen from any context; it needs no extras.
     */
    public static void forword(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * The installed version name, "" when the package has none.
     */
    public static String getVersionName(Context context) {
        // Asks the package manager about this app's own package. A NameNotFoundException and a
        // null versionName both end as "".
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // The cast requires the title layout's parent to be a LinearLayout, or this throws
        // ClassCastException.
        View titleLayout = findViewById(R.id.about_title_layout);
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        findViewById(R.id.about_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView versionView = findViewById(R.id.about_version_view);
        // With an empty version name the text is just "版本 ".
        versionView.setText("版本 " + getVersionName(this));
    }
}
