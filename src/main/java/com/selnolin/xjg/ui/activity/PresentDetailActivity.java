/*
 * Detail page for one Award passed in through the intent. onCreateBindNoteChanged fills in the
 * name and brief, chooses between a video player and an image view from the type of the award's
 * media URL, and hides the intro section when there is no info text. The lifecycle overrides
 * pause, resume and release playback only while this page's player is the library's current one.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Award;
import com.selnolin.xjg.util.MediaFile;
import com.selnolin.xjg.view.JZMediaExo;

public class PresentDetailActivity extends BaseMvpActivity {


  @BindView(R.id.present_detail_title_layout) RelativeLayout titleLayout;
  @BindView(R.id.present_detail_name) TextView nameView;
  @BindView(R.id.present_detail_brief) TextView briefView;
  @BindView(R.id.present_detail_intro_title) TextView introTitleView;
  @BindView(R.id.present_detail_intro) TextView introText;
  @BindView(R.id.present_detail_video_view) JzvdStd jzvdStd;
  @BindView(R.id.present_detail_image_view) ImageView imageView;

  private Award award;

  /**
   * The Award goes in as a Serializable extra under "award", which onCreateBindNoteChanged casts
   * back.
   */
  public static void forword(Context context, Award award){
    Intent intent = new Intent(context, PresentDetailActivity.class);
    intent.putExtra("award",award);
    context.startActivity(intent);
  }

  @OnClick(R.id.present_detail_back) public void onBackViewClick(View view){
    finish();
  }

  @Override
  protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
    award = (Award) getIntent().getSerializableExtra("award");

    ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);

    nameView.setText(award.getTitle());
    // An empty or null brief shows a fixed placeholder text instead.
    briefView.setText(TextUtils.isEmpty(award.getBrief()) ? "暂无简介" : award.getBrief());

    if (!TextUtils.isEmpty(award.getImg())){
      // The two type checks are separate ifs: a URL that is neither a video type nor an image type
      // leaves both views as the layout set them.
      if (MediaFile.isVideoFileType(award.getImg())) {
        imageView.setVisibility(View.GONE);
        jzvdStd.setVisibility(View.VISIBLE);
        // Plays through the JZMediaExo engine with an empty title and starts at once, with no tap
        // needed.
        jzvdStd.setUp(award.getImg(), "", Jzvd.NORMAL_ORIENTATION, JZMediaExo.class);
        jzvdStd.startVideo();
      }
      if (MediaFile.isImageFileType(award.getImg())) {
        imageView.setVisibility(View.VISIBLE);
        jzvdStd.setVisibility(View.GONE);
        Glide.with(imageView).load(award.getImg()).apply(RequestOptions.centerCropTransform()).into(imageView);
      }
    }else {
      imageView.setVisibility(View.VISIBLE);
      jzvdStd.setVisibility(View.GONE);
      // With no media URL, the image view stays visible with a gray3 background as a placeholder.
      imageView.setBackgroundColor(getResouceColor(R.color.gray3));
    }

    if (!TextUtils.isEmpty(award.getInfo())){
      introText.setText(award.getInfo());
    }else {
      introTitleView.setVisibility(View.GONE);
      introText.setVisibility(View.GONE);
    }

  }

  @Override
  protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_present_detail_layout;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Comparing with CURRENT_JZVD keeps this page from pausing or releasing a player that belongs
    // to another screen.
    if (Jzvd.CURRENT_JZVD == jzvdStd) {
      Jzvd.goOnPlayOnPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (Jzvd.CURRENT_JZVD == jzvdStd) {
      Jzvd.goOnPlayOnResume();
    }
  }

  @Override
  protected void onDestroy() {
    if (Jzvd.CURRENT_JZVD == jzvdStd) {
      Jzvd.releaseAllVideos();
    }
    super.onDestroy();
  }

}
