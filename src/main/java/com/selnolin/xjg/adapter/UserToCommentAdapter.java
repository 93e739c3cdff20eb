/*
 * Binds each user comment row in a RecyclerView: avatar, thumbnail, name and time, then one
 * content area chosen by the comment's type string. Text, image, voice and video comments share
 * one layout. Every bind first hides all content areas, then the type-specific method re-shows one
 * and stores the item as the view's tag so the shared click listeners can read it. Voice playback
 * is requested by posting AudioPlayEvent on EventBus. mPlayVoiceUserToComment remembers the last
 * clicked voice comment, so a click on a different one pauses the first and refreshes its row.
 */
package com.selnolin.xjg.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.activity.PreviewImageActivity;
import com.selnolin.video.bean.AudioPlayEvent;
import com.selnolin.video.interfaces.VoicePlayCallback;
import com.selnolin.video.utils.FileUtil;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.UserToComment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserToCommentAdapter extends BaseQuickAdapter<UserToComment, BaseViewHolder> {

    /**
     * Last voice comment clicked, kept so a click on a different voice comment can clear its
     * playing flag and redraw its row; null until the first voice click.
     */
    private UserToComment mPlayVoiceUserToComment;


    public UserToCommentAdapter(List<UserToComment> data) {
        super(R.layout.item_user_to_comment_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserToComment item) {
        // Position is recorded at bind time; the voice listener and the playback callback pass it
        // to notifyItemChanged to redraw this row.
        item.setPosition(helper.getAdapterPosition());
        ImageView userAvatar = helper.getView(R.id.user_to_comment_item_avatar);
        Glide.with(userAvatar)
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.icon_avatar_placeholder)
                        .error(R.mipmap.icon_avatar_placeholder))
                .into(userAvatar);

        ImageView userThumb = helper.getView(R.id.user_to_comment_item_thumb);
        // The radius is in pixels; CenterCrop runs first, so the corners are rounded on the
        // already cropped image.
        RoundedCorners roundedCorners = new RoundedCorners(10);
        Glide.with(userThumb)
                .load(item.getHref())
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                roundedCorners)
                        .placeholder(R.drawable.bg_black_r5))
                .into(userThumb);

        helper.setText(R.id.user_to_comment_item_name, item.getUser_nicename());
        // Addtime is scaled from seconds to milliseconds; the L suffix keeps the multiplication in
        // long, so 1,700,000,000 becomes 1,700,000,000,000 instead of overflowing int.
        helper.setText(R.id.user_to_comment_item_time, StringUtil.forTime(item.getAddtime() * 1000L));

        // Rows are recycled, so any area left visible by an earlier item must be hidden first; a
        // type other than 1 to 4 leaves the row with no content area shown.
        hideAllComment(helper);
        if (TextUtils.equals("1", item.getType())) {
            showTextComment(helper, item);
        } else if (TextUtils.equals("2", item.getType())) {
            showImageComment(helper, item);
        } else if (TextUtils.equals("3", item.getType())) {
            showVoiceComment(helper, item);
        } else if (TextUtils.equals("4", item.getType())) {
            showVideoComment(helper, item);
        }
    }

    private void showTextComment(BaseViewHolder helper, UserToComment item) {
        // In this view holder, setGone with true makes the view visible and with false removes it
        // from layout.
        helper.setGone(R.id.user_to_comment_item_content, true);
        helper.setText(R.id.user_to_comment_item_content, item.getContent());
    }

    private void showImageComment(BaseViewHolder helper, UserToComment item) {
        helper.setGone(R.id.user_to_comment_item_content_media_layout, true);
        // The media layout is shared with video comments; only the hidden play icon marks this one
        // as a still image.
        helper.setGone(R.id.user_to_comment_item_content_media_play_icon, false);
        // Tag and listener are reset on every bind because the recycled layout may still carry a
        // previous item or the video listener.
        helper.getView(R.id.user_to_comment_item_content_media_layout).setTag(item);
        helper.getView(R.id.user_to_comment_item_content_media_layout).setOnClickListener(imageOnClickListener);
        showImageMedia(helper, item);
    }

    private void showVoiceComment(BaseViewHolder helper, UserToComment item) {
        helper.setGone(R.id.user_to_comment_item_content_voice_layout, true);
        ImageView voicePlayView = helper.getView(R.id.user_to_comment_item_content_voice_play_view);
        // Setting the animated drawable here gives startVoiceAnimtor and stopVoiceAnimtor the
        // drawable they cast to AnimationDrawable.
        voicePlayView.setImageResource(R.drawable.anim_comment_voice);
        helper.getView(R.id.user_to_comment_item_content_voice_layout).setTag(item);
        helper.setOnClickListener(R.id.user_to_comment_item_content_voice_layout, voiceOnClickListener);
        // Content holds the audio URL; its length is shown followed by two apostrophes.
        helper.setText(R.id.user_to_comment_item_content_voice_length_view, FileUtil.getUrlVoiceLength(item.getContent()) + "''");

        // isPlayAudio is changed by the playback callback, whose notifyItemChanged rebinds this
        // row, and that rebind is what starts or stops the animation.
        if (item.isPlayAudio()) {
            startVoiceAnimtor(voicePlayView);
        } else {
            stopVoiceAnimtor(voicePlayView);
        }
    }

    private void showVideoComment(BaseViewHolder helper, UserToComment item) {
        helper.setGone(R.id.user_to_comment_item_content_media_layout, true);
        helper.setGone(R.id.user_to_comment_item_content_media_play_icon, true);
        helper.getView(R.id.user_to_comment_item_content_media_layout).setTag(item);
        helper.getView(R.id.user_to_comment_item_content_media_layout).setOnClickListener(videoOnClickListener);
        showImageMedia(helper, item);
    }

    /**
     * Loads the item's content as the picture for both image and video comments, with the same
     * crop and rounding as the thumbnail.
     */
    private void showImageMedia(BaseViewHolder helper, UserToComment item) {
        ImageView imageView = helper.getView(R.id.user_to_comment_item_content_image);
        RoundedCorners roundedCorners = new RoundedCorners(10);
        Glide.with(imageView)
                .load(item.getContent())
                .apply(new RequestOptions()
                        .transforms(
                                new CenterCrop(),
                                roundedCorners)
                        .placeholder(R.drawable.bg_black_r5))
                .into(imageView);
    }

    private void hideAllComment(BaseViewHolder helper) {
        helper.setGone(R.id.user_to_comment_item_content, false);
        helper.setGone(R.id.user_to_comment_item_content_media_layout, false);
        helper.setGone(R.id.user_to_comment_item_content_voice_layout, false);
    }

    private View.OnClickListener imageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserToComment userToComment = (UserToComment) view.getTag();
            PreviewImageActivity.forword(view.getContext(), userToComment.getContent());
        }
    };

    private View.OnClickListener voiceOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final UserToComment item = (UserToComment) view.getTag();
            // A different voice comment was the last one clicked, so its flag is cleared, its row
            // redrawn and a pause (type 2) posted before the new one is handled; clicking the same
            // comment again skips this and only toggles below.
            if (mPlayVoiceUserToComment != null && !TextUtils.equals(mPlayVoiceUserToComment.getId(), item.getId())) {
                mPlayVoiceUserToComment.setPlayAudio(false);
                notifyItemChanged(mPlayVoiceUserToComment.getPosition());
                AudioPlayEvent audioPlayEvent = new AudioPlayEvent();
                audioPlayEvent.setType(2);
                EventBus.getDefault().post(audioPlayEvent);
            }

            mPlayVoiceUserToComment = item;
            AudioPlayEvent audioPlayEvent = new AudioPlayEvent();
            audioPlayEvent.setUrl(item.getContent());
            // type 1 starts playback, type 2 pauses it
            if (!item.isPlayAudio()) {
                audioPlayEvent.setType(1);
            } else {
                audioPlayEvent.setType(2);
            }
            // The player reports status through this callback; only status 1 counts as playing,
            // and the rebind lets showVoiceComment start or stop the animation.
            audioPlayEvent.setCallback(new VoicePlayCallback() {
                @Override
                public void playStatus(int status) {
                    item.setPlayAudio(status == 1);
                    notifyItemChanged(item.getPosition());
                }
            });
            EventBus.getDefault().post(audioPlayEvent);
        }
    };

    private View.OnClickListener videoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserToComment userToComment = (UserToComment) view.getTag();
            // Video comments carry the video URL in content, the same field their preview picture
            // is loaded from.
            CommonAppContext.startPlayVideo(view.getContext(), userToComment.getContent());
        }
    };

    private void startVoiceAnimtor(ImageView imageView) {
        if (imageView != null) {
            // The cast relies on anim_comment_voice, set by showVoiceComment, being an
            // AnimationDrawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    private void stopVoiceAnimtor(ImageView imageView) {
        if (imageView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.stop();
        }
    }
}
