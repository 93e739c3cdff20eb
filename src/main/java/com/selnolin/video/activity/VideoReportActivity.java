/*
 * Reads the video id from the forward() intent, lists report reasons as radio buttons, and on
 * submit sends the checked button's own label as the reason through VideoHttpUtil.videoReport. The
 * server's message is shown on every reply, but only code 0 closes the screen, so a refused report
 * keeps the chosen reason on screen for another try.
 */
package com.selnolin.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.R;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;

/**
 * 举报视频：选一个理由提交，成功后关闭。
 */
public class VideoReportActivity extends AbsActivity implements View.OnClickListener {

    private String mVideoId;
    private RadioGroup mReasonGroup;

    /**
     * Callers start the screen here; the "videoId" extra is the key main() reads back.
     */
    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, VideoReportActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_report_layout;
    }

    @Override
    protected void main() {
        // The id has to be read here because onClick sends it; the next statement sets the title
        // bar's top margin to the status-bar height so the title sits below the status bar.
        mVideoId = getIntent().getStringExtra("videoId");
        ((LinearLayout.LayoutParams) findViewById(R.id.video_report_title_layout).getLayoutParams()).topMargin =
                WindowUtil.getStatusBarHeight(this);
        mReasonGroup = findViewById(R.id.video_report_reason_group);
        findViewById(R.id.video_report_back_view).setOnClickListener(this);
        findViewById(R.id.video_report_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_report_back_view) {
            finish();
        } else if (v.getId() == R.id.video_report_submit && canClick()) {
            // With nothing checked the group returns View.NO_ID (-1), for which findViewById
            // yields null, so the null check below catches a missing choice.
            RadioButton checked = findViewById(mReasonGroup.getCheckedRadioButtonId());
            if (checked == null) {
                Tu.get().tu("请选择举报理由");
                return;
            }
            VideoHttpUtil.videoReport(mVideoId, checked.getText().toString(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    Tu.get().tu(msg);
                    if (code == 0) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the request tagged "videoReport" as the screen goes away.
        VideoHttpUtil.cancel("videoReport");
        super.onDestroy();
    }
}
