/*
 * Shows a video's multiple-choice question over the playing item and reacts to the viewer's pick.
 * showTopic turns the bean's VQ into a TopicBean through takeVQ2Topic and fills a two-column
 * answer grid, whose adapter calls back onSelectVideoAnswer. A pick records the one-based choice
 * on the bean, marks the question answered, and schedules hideTopic three seconds later through
 * the handler. For a correct answer it also asks the server for a reward, which the award holder
 * shows. bean and videoId hold the video currently shown and are read by each later step;
 * showTopic uses the views found in init, so init must run first.
 */
package com.selnolin.video.holder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.R;
import com.selnolin.video.adapter.VideoTopicAnswerAdapter;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.bean.TopicBean;
import com.selnolin.video.bean.VQ;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.http.HttpBeanCallback;
import com.selnolin.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 问题答案 vh
 */
public class VideoTopicViewHolder extends AbsViewHolder implements VideoTopicAnswerAdapter.OnSelectVideoAnswerListener {

    TextView topicAskView;
    RecyclerView topicAnswer;
    VideoTopicAnswerAdapter answerAdapter;
    Handler handler;
    String videoId;
    VideoBean bean;
    /**
     * Shares the item view with this holder; it is only told to show an award or to hide it.
     */
    private VideoTopicAwardViewHolder awardViewHolder;


    public VideoTopicViewHolder(View view) {
        super(view);
        awardViewHolder = new VideoTopicAwardViewHolder(view);
    }


    @Override
    protected int getLayoutId() {
        return R.id.view_video_play_item_topic_layout;
    }

    @Override
    public void init() {

        // Receives the delayed-hide message; a message with any other what is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == delay_hide_what) {
                    hideTopic();
                }
            }
        };

        // Starts hidden; only showTopic with a question makes it visible.
        mContentView.setVisibility(View.GONE);
        topicAskView = findViewById(R.id.view_video_play_item_topic_ask_text);
        topicAnswer = findViewById(R.id.view_video_play_item_topic_answer);
        topicAnswer.setHasFixedSize(false);
        topicAnswer.setNestedScrollingEnabled(true);
        // Answers are laid out two per row.
        topicAnswer.setLayoutManager(new GridLayoutManager(mContext, 2));
        subscribeActivityLifeCycle();
    }


    public void showTopic(String videoId, VideoBean bean) {
        // A hide still pending is the last video's: it is hidden now, not the new one.
        if (handler != null && handler.hasMessages(delay_hide_what) && this.bean != bean) {
            hideTopic();
        }
        VQ vq = bean.getQuestion();
        // A bean with no question, or one already flagged by hideTopic, leaves the layout gone and
        // the award view hidden.
        if (vq != null && !bean.isHideTopic()) {
            this.bean = bean;
            TopicBean topic = takeVQ2Topic(bean.getQuestion());
            topicAskView.setText(topic.getContent());
            this.videoId = videoId;
            // The adapter is made once and then refilled, so the grid keeps one adapter across
            // videos.
            if (answerAdapter == null) {
                answerAdapter = new VideoTopicAnswerAdapter(topic.getAnswers());
                answerAdapter.setPushAnswer(topic.isPushed());
                topicAnswer.setAdapter(answerAdapter);
            } else {
                answerAdapter.setAnswers(topic.getAnswers());
                answerAdapter.setPushAnswer(topic.isPushed());
                answerAdapter.notifyDataSetChanged();
            }
            // Set on every call so that picks made after either branch reach this holder.
            answerAdapter.setOnSelectVideoAnswerListener(this);
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
            awardViewHolder.hideAwardView();
        }
    }

    /**
     * Builds the display model. Blank answers (empty or the text "null") are dropped, and the
     * correct index, zero-based over the raw list, is moved down by the blanks before it. For
     * answers ["A", "", "C"] with correct 2, index 1 is blank and below 2, so blanksBeforeCorrect
     * is 1 and "C", now at index 1, is marked.
     */
    private TopicBean takeVQ2Topic(VQ vq) {
        TopicBean topicBean = new TopicBean();
        topicBean.setType("text");
        topicBean.setPushed(vq.isPushAnswered());
        List<Answer> answerList = new ArrayList<>();
        boolean haveNull = false;
        int blanksBeforeCorrect = 0;
        int index = 0;
        for (String s : vq.getAnswer()) {
            if (TextUtils.isEmpty(s) || TextUtils.equals("null", s)) {
                haveNull = true;
                if (index < vq.getCorrect()) {
                    blanksBeforeCorrect++;
                }
            } else {
                Answer answer = new Answer();
                answer.setAnswer(s);
                answerList.add(answer);
            }
            index++;
        }
        // Lowered for the dropped blank answers without changing vq, so binding the video again
        // marks the same answer.
        int correct = haveNull ? vq.getCorrect() - blanksBeforeCorrect : vq.getCorrect();
        // If the shifted index falls past the kept answers, no answer is marked correct.
        if (answerList.size() > correct) {
            answerList.get(correct).setCorrect(true);
        }
        // selected is one-based, written as position + 1 when the viewer picks, so 0 means no pick
        // and 3 marks entry 2.
        if (vq.getSelected() > 0) {
            answerList.get(vq.getSelected() - 1).setSelect(true);
        }
        topicBean.setAnswers(answerList);
        topicBean.setContent(vq.getDescribes());
        return topicBean;
    }

    /**
     * 选择题答案选择
     *
     * @param answer   选中的答案
     * @param position 答案位置
     */
    @Override
    public void onSelectVideoAnswer(Answer answer, int position) {
        // The selection is recorded before any request, so the grid switches to its answered state
        // even for a wrong answer or a failed request.
        notifySelectAnswerDataChanged(answer, position);
        if (answer.isCorrect()) {
            VideoHttpUtil.setVideoAnswerSelect(videoId, new HttpBeanCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // On code 0 an award is shown only when info carries "numbner"; any other code
                    // shows msg as a toast.
                    if (code == 0) {
                        JSONObject object = JSONObject.parseObject(info);
                        if (object.containsKey("numbner")) {
                            int payType = object.getInteger("pay_type");
                            showAward(object.getString("numbner"), payType);
                        }
                    } else {
                        Tu.get().tu(msg);
                    }
                }

            });
        }
    }

    /**
     * 正确答案显示
     *
     * @param award   数目
     * @param payType 类型
     */
    private void showAward(String award, int payType) {
        if (awardViewHolder != null) {
            awardViewHolder.showAward(award, payType);
        }
    }

    /**
     * 选择答案通知
     *
     * @param answer  我的选择的答案
     * @param postion 选择的位置
     */
    private void notifySelectAnswerDataChanged(Answer answer, int postion) {
        // Stored one-based so that 0 can mean unanswered in takeVQ2Topic.
        bean.getQuestion().setSelected(postion + 1);
        answer.setSelect(true);
        notifyPushAnswerDataChanged(bean);
    }

    /**
     * 推送 通知
     *
     * @param beans 已作答的视频
     */
    public void notifyPushAnswerDataChanged(VideoBean beans) {
        // Also called for answers pushed from outside. The delayed hide is scheduled whichever
        // video beans is, while the grid refreshes only when beans matches videoId.
        if (beans != null) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(delay_hide_what, 3000);
            }
            beans.getQuestion().setPushAnswered(true);
            if (answerAdapter != null) {
                if (TextUtils.equals(beans.getId(), videoId)) {
                    answerAdapter.setPushAnswer(true);
                    answerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The what value that tags the delayed hide, so hideTopic can cancel it and showTopic can
     * detect it.
     */
    private final int delay_hide_what = 852;

    /**
     * Cancels any pending delayed hide and flags the bean, so later showTopic calls for that bean
     * keep the layout gone.
     */
    public void hideTopic() {
        if (handler != null) {
            handler.removeMessages(delay_hide_what);
        }
        if (bean != null) {
            bean.setHideTopic(true);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }
}
