/*
 * Shows the music attached to a playing video: a scrolling title and a spinning avatar, or nothing
 * when there is no music. showMusic switches between the two states, and the rotation is built on
 * first use and dropped again by stopAnim. Because stopAnim nulls the animation, the next start
 * builds a new one with a pivot recomputed from the layout's current translation. The rotation is
 * also stopped in onDestroy, after init has subscribed the holder to the activity lifecycle.
 */
package com.selnolin.video.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnolin.video.R;
import com.selnolin.video.bean.MusicBean;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.video.utils.ImgLoader;
import com.selnolin.video.view.MarqueeTextView;

public class VideoPlayMusicViewHolder extends AbsViewHolder {

    private MarqueeTextView musicNameView;
    private ImageView avatar;
    private RelativeLayout avatarLayout;
    private RotateAnimation rotateAnimation;

    public VideoPlayMusicViewHolder(View parentView) {
        super(parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.id.view_video_play_item_music_layout;
    }

    @Override
    public void init() {
        musicNameView = findViewById(R.id.view_video_play_item_music_name);
        avatar = findViewById(R.id.view_video_play_item_music_avatar_img);
        avatarLayout = findViewById(R.id.view_video_play_item_music_cp_layout);
        // Hidden until showMusic receives a non-null bean.
        mContentView.setVisibility(View.GONE);
        subscribeActivityLifeCycle();
    }


    public void showMusic(MusicBean music) {
        // With no music the marquee is turned off and the rotation stopped, so a recycled view
        // does not keep scrolling or spinning while hidden.
        if (music == null) {
            mContentView.setVisibility(View.GONE);
            musicNameView.setMarqueeEnable(false);
            stopAnim();
        } else {
            mContentView.setVisibility(View.VISIBLE);
            musicNameView.setMarqueeEnable(true);
            fillTitle(music.getTitle());
            musicNameView.setFocusable(true);
            ImgLoader.displayAvatar(mContext, music.getImgUrl(), avatar);
            startAvatarAnim();
        }
    }

    private void fillTitle(String musicName) {
        // A null or empty title falls back to a fixed placeholder name, so the marquee never shows
        // blank text.
        musicName=TextUtils.isEmpty(musicName)? "未知音乐人" :musicName;
        StringBuffer titleData = new StringBuffer(musicName);
        musicNameView.setText(titleData);
    }

    private void startAvatarAnim() {
        if(rotateAnimation==null){
            // The pivot is the layout's translation plus 12dp in each axis, taken only when the
            // animation is built, so later translation changes have no effect until stopAnim
            // clears it.
            float cx=avatarLayout.getTranslationX()+ DpUtil.dp2px(12);
            float cy=avatarLayout.getTranslationY()+ DpUtil.dp2px(12);
            rotateAnimation = new RotateAnimation(0, 359, cx,cy);
            // One full turn every 3000 ms at constant speed, repeating without end until stopAnim
            // cancels it.
            rotateAnimation.setDuration(3000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.INFINITE);
        }
        avatarLayout.startAnimation(rotateAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnim();
    }

    private void stopAnim(){
        // Guards against a call before init has looked up the views.
        if(avatarLayout!=null){
            avatarLayout.clearAnimation();
            if(rotateAnimation!=null){
                rotateAnimation.cancel();
                rotateAnimation=null;
            }
        }
    }
}
