/*
 * Shows one submitted quiz topic taken from the launching Intent: its label, question text, title,
 * review status, a rounded video thumbnail and a read-only list of its answer options. forword
 * stores the MyTopic under the key "myTopic", and onCreateBindNoteChanged reads it back under the
 * same key, so the two keys must stay equal. The myTopic field is set once during setup. After
 * that, both the answer list builder and the thumbnail click read it, and the click starts
 * playback of the same href the thumbnail was loaded from.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.bean.Answer;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.CreateAnswerAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.MyTopic;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends BaseMvpActivity {
    @BindView(R.id.my_topic_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.my_topic_status)
    TextView statusView;
    @BindView(R.id.my_topic_label_text)
    TextView labelView;
    @BindView(R.id.my_topic_title_text)
    TextView titleView;
    @BindView(R.id.my_topic_img)
    ImageView imageView;
    @BindView(R.id.my_topic_ask_text)
    TextView askView;
    @BindView(R.id.my_topic_answer_view)
    RecyclerView answerView;

    private CreateAnswerAdapter answerAdapter;
    private MyTopic myTopic;

    /**
     * Entry point for this screen; the topic travels as a Serializable extra, so MyTopic must stay
     * serializable for the cast on the receiving side to work.
     */
    public static void forword(Context context, MyTopic myTopic) {
        Intent intent = new Intent(context, MyTopicActivity.class);
        intent.putExtra("myTopic", myTopic);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_topic_layout;
    }

    /**
     * One-time setup. It pushes the title bar down by the status-bar height so it sits below the
     * status bar, configures the answer list, then fills every view from the topic in the Intent.
     */
    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        answerView.setNestedScrollingEnabled(true);
        answerView.setHasFixedSize(false);
        answerView.setLayoutManager(new LinearLayoutManager(this));
        // The screen has to be opened through forword, because every following line dereferences
        // myTopic.
        myTopic = (MyTopic) getIntent().getSerializableExtra("myTopic");
        labelView.setText(myTopic.getLabel());
        askView.setText(myTopic.getDescribes());
        titleView.setText(myTopic.getTitle());
        // Status codes other than "0", "1" and "2" leave the status view's text and color as the
        // layout defines them.
        setStatus(statusView, myTopic.getStatus());
        // CenterCrop runs before the 5-pixel rounding, so the corners are cut on the cropped
        // bitmap that is actually shown. The placeholder and the error image are the same
        // drawable, so a failed load looks like a load still in progress.
        RoundedCorners roundedCorners = new RoundedCorners(5);
        Glide.with(imageView).load(myTopic.getHref())
                .apply(new RequestOptions().transforms(new CenterCrop(), roundedCorners)
                        .placeholder(R.drawable.bg_black_r5)
                        .error(R.drawable.bg_black_r5)).into(imageView);
        notifyAnswerDataChanged();
    }

    /**
     * Builds up to four rows from answer1 to answer4 in that order, skipping empty values and the
     * literal four-character text "null". getCorrect holds the key of the right option. For
     * example, answer1 "A", answer2 "", answer3 "C", answer4 "null" with correct "answer3" gives
     * two rows: A, not marked, then C, marked correct. If the correct option was skipped, no row
     * is marked.
     */
    private void notifyAnswerDataChanged() {
        List<Answer> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(myTopic.getAnswer1()) && !TextUtils.equals("null", myTopic.getAnswer1())) {
            Answer answer = new Answer();
            answer.setAnswer(myTopic.getAnswer1());
            answer.setCorrect(TextUtils.equals("answer1", myTopic.getCorrect()));
            dataList.add(answer);
        }
        if (!TextUtils.isEmpty(myTopic.getAnswer2()) && !TextUtils.equals("null", myTopic.getAnswer2())) {
            Answer answer = new Answer();
            answer.setAnswer(myTopic.getAnswer2());
            answer.setCorrect(TextUtils.equals("answer2", myTopic.getCorrect()));
            dataList.add(answer);
        }
        if (!TextUtils.isEmpty(myTopic.getAnswer3()) && !TextUtils.equals("null", myTopic.getAnswer3())) {
            Answer answer = new Answer();
            answer.setAnswer(myTopic.getAnswer3());
            answer.setCorrect(TextUtils.equals("answer3", myTopic.getCorrect()));
            dataList.add(answer);
        }
        if (!TextUtils.isEmpty(myTopic.getAnswer4()) && !TextUtils.equals("null", myTopic.getAnswer4())) {
            Answer answer = new Answer();
            answer.setAnswer(myTopic.getAnswer4());
            answer.setCorrect(TextUtils.equals("answer4", myTopic.getCorrect()));
            dataList.add(answer);
        }
        // Each call creates a new adapter and replaces any list shown before; the flag set next
        // tells the adapter to hide its check marks.
        answerAdapter = new CreateAnswerAdapter(dataList);
        answerAdapter.setNotShowCheck(true);
        answerView.setAdapter(answerAdapter);
    }

    /**
     * Maps the review code to a colored label: "0" is blue pending-review text, "1" is green
     * approved text and "2" is red failed text. status must not be null, because a switch on a
     * String dereferences it.
     */
    private void setStatus(TextView view, String status) {
        switch (status) {
            case "0": {
                view.setTextColor(ContextCompat.getColor(this, R.color.liji_c_blue));
                view.setText("等待审核");
                break;
            }
            case "1": {
                view.setTextColor(ContextCompat.getColor(this, R.color.green));
                view.setText("审核通过");
                break;
            }
            case "2": {
                view.setTextColor(ContextCompat.getColor(this, R.color.red));
                view.setText("审核失败");
                break;
            }
        }
    }

    @OnClick(R.id.my_topic_back_btn)
    public void OnBackViewClick(View view) {
        finish();
    }

    @OnClick(R.id.my_topic_img)
    public void onVideoImgClick(View view) {
        // Plays the video at the topic's href, the same address the thumbnail image was loaded
        // from.
        CommonAppContext.startPlayVideo(this, myTopic.getHref());
    }
}
