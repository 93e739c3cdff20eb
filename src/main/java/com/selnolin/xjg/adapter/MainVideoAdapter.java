/*
 * Binds the video feed; each page shows the author avatar, follow and like states, counters, title
 * and, when the video carries a question, a quiz section. convert registers every item view with
 * MainVideoClickEvent by adapter position. For quiz videos it also puts a TopicViewHolder on the
 * view's tag, so other code can fetch it later and call showTopic, showCorrectAnswer or
 * setOnTopicItemClickListener. Button taps are routed to the base adapter's child click listener
 * rather than handled here.
 */
package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.event.MainVideoClickEvent;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.TopicHelper;

public class MainVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public MainVideoAdapter() {
        super(R.layout.item_play_video_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        //设置题目数据
        if(item.getQuestion() != null){
            //绑定
            TopicViewHolder topicViewHolder = new TopicViewHolder(helper, item);
            helper.itemView.setTag(topicViewHolder);
        } else {
            // Clearing the tag keeps a reused view from still carrying the TopicViewHolder of an
            // earlier quiz video.
            helper.itemView.setTag(null);
        }
        MainVideoClickEvent.getInstance().bindItemView(helper.getAdapterPosition(), helper.itemView);

        //点击播放按钮
        helper.addOnClickListener(R.id.main_video_play);

        //点击视频区域
        helper.addOnClickListener(R.id.main_video_view);

        helper.setGone(R.id.item_main_video_topic_layout, item.getQuestion() != null);

        RoundedImageView avatar = helper.getView(R.id.item_main_video_avatar);
        // An empty avatar URL falls back to the bundled placeholder image.
        if(!TextUtils.isEmpty(item.getUserinfo().getAvatar())){
            Glide.with(mContext).load(item.getUserinfo().getAvatar()).apply(RequestOptions.centerCropTransform()).into(avatar);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_avatar_placeholder).apply(RequestOptions.centerCropTransform()).into(avatar);
        }

        ImageView btnFollow = helper.getView(R.id.item_main_video_btn_follow);
        // Only attent equal to 1 shows the followed icon, and only like equal to the string "1"
        // shows the liked icon; any other value shows the plain one.
        Glide.with(mContext).load(item.getAttent() == 1 ? R.mipmap.icon_video_follow_1 : R.mipmap.icon_video_follow_0).apply(RequestOptions.centerCropTransform()).into(btnFollow);

        ImageView btnLike = helper.getView(R.id.item_main_video_btn_like);
        Glide.with(mContext).load(TextUtils.equals("1", item.getLike()) ? R.mipmap.icon_video_zan_15 : R.mipmap.icon_video_zan_01).apply(RequestOptions.centerCropTransform()).into(btnLike);

        // Counts arrive as strings and are parsed to long before formatting; a non-numeric or null
        // count makes parseLong throw NumberFormatException.
        helper.setText(R.id.item_main_video_like_num, StringUtil.toWigit(Long.parseLong(item.getLikes())));
        helper.setText(R.id.item_main_video_comment_num, StringUtil.toWigit(Long.parseLong(item.getComments())));
        helper.setText(R.id.item_main_video_share_num, StringUtil.toWigit(Long.parseLong(item.getShares())));

        helper.setText(R.id.item_main_video_name, "@" + item.getUserinfo().getUser_nicename());
        helper.setText(R.id.item_main_video_title, item.getTitle());
        helper.setGone(R.id.item_main_video_btn_goods, false);

        //点击关注按钮
        helper.addOnClickListener(R.id.item_main_video_btn_follow);

        //点击头像
        helper.addOnClickListener(R.id.item_main_video_avatar);

        //点击喜欢按钮
        helper.addOnClickListener(R.id.item_main_video_btn_like);

        //点击评论按钮
        helper.addOnClickListener(R.id.item_main_video_btn_comment);

        //点击转发按钮
        helper.addOnClickListener(R.id.item_main_video_btn_share);
    }

    /**
     * Holds the quiz state of one bound video row and is the click listener for its answer list;
     * each bind of a question video creates a new instance.
     */
    public static class TopicViewHolder implements BaseQuickAdapter.OnItemClickListener {

        BaseViewHolder helper;
        AnswerAdapter answerAdapter;
        /**
         * Set by the first accepted answer click and never reset, so one holder accepts a single
         * answer.
         */
        boolean isSelected;
        TopicBean topicBean;
        OnTopicItemClickListener onTopicItemClickListener;

        public TopicViewHolder(BaseViewHolder helper, VideoBean item){
            this.helper = helper;
            this.isSelected = false;
            this.topicBean = TopicHelper.takeVQ2Topic(item.getQuestion());
            // The video id travels with the topic object that the answer listener receives.
            this.topicBean.setVideoId(item.getId());
        }

        /**
         * Must run before showCorrectAnswer or any answer click can take effect, because it
         * creates answerAdapter; the answers start in pushed mode if the topic is already pushed.
         */
        public void showTopic(){
            helper.setText(R.id.item_main_video_topic_text, topicBean.getContent());
            RecyclerView answerView = helper.getView(R.id.item_main_video_topic_answer_view);
            answerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            answerView.setNestedScrollingEnabled(true);
            answerView.setHasFixedSize(false);

            answerAdapter = new AnswerAdapter(topicBean.getAnswers());
            answerAdapter.setVideoMainAdapter(true);
            answerAdapter.setPushAnswer(topicBean.isPushed());

            answerView.setAdapter(answerAdapter);
            answerAdapter.setOnItemClickListener(this);
        }

        public void showCorrectAnswer(){
            // Does nothing until showTopic has created answerAdapter; otherwise it marks the topic
            // pushed and redraws the answers in pushed mode.
            if(answerAdapter != null){
                topicBean.setPushed(true);
                answerAdapter.setPushAnswer(true);
                answerAdapter.notifyDataSetChanged();
            }
        }

        public void setOnTopicItemClickListener(OnTopicItemClickListener onTopicItemClickListener) {
            this.onTopicItemClickListener = onTopicItemClickListener;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(topicBean.isPushed()){
                return;
            }
            if(!GoXml.isLogin()){
                LoginActivity.forward(view.getContext(), "LOGIN_OPERATE_ACTION");
                return;
            }
            if(isSelected){
                return;
            }
            isSelected = true;
            for(int i = 0; i < topicBean.getAnswers().size(); i ++){
                ((Answer) topicBean.getAnswers().get(i)).setSelect(i == position);
            }
            answerAdapter.notifyDataSetChanged();
            topicBean.setPushed(true);
            if(onTopicItemClickListener != null){
                onTopicItemClickListener.onTopicItemClick(topicBean, ((Answer) topicBean.getAnswers().get(position)).isCorrect());
            }
        }

        public interface OnTopicItemClickListener{
            void onTopicItemClick(TopicBean vq2Topic, boolean isCorrect);
        }
    }
}
