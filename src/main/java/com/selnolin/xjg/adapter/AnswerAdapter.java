package com.selnolin.xjg.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.bean.Answer;
import com.selnolin.xjg.R;

import java.util.List;

/**
 * The answer rows of a question. Before the answer is pushed a picked row shows as picked; once it is
 * pushed the correct row shows green and a wrongly picked one red. The rows keep the list's order, as
 * callers map a clicked position straight back into their own list.
 */
public class AnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    /** The letters of the first four rows; further rows repeat the first. */
    private static final int[] LETTERS = {R.mipmap.icon_a, R.mipmap.icon_b, R.mipmap.icon_c, R.mipmap.icon_d};

    private boolean isPushAnswer;
    private boolean isVideoMainAdapter;

    public AnswerAdapter(List<Answer> data) {
        super(R.layout.item_answer_layout, data);
    }

    public boolean isPushAnswer() {
        return isPushAnswer;
    }

    /** Callers notify the adapter afterwards. */
    public void setPushAnswer(boolean pushAnswer) {
        isPushAnswer = pushAnswer;
    }

    /** Rows over a playing video in the home feed: see-through with white text until answered. */
    public void setVideoMainAdapter(boolean videoMainAdapter) {
        isVideoMainAdapter = videoMainAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer item) {
        int position = helper.getAdapterPosition();
        int letter = position >= 0 && position < LETTERS.length ? LETTERS[position] : LETTERS[0];
        TextView textView = helper.getView(R.id.item_answer_text);
        textView.setText(item.getAnswer());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black1));
        if (isPushAnswer && item.isCorrect()) {
            helper.itemView.setBackgroundResource(R.drawable.video_topic_anser_selected);
            helper.setBackgroundRes(R.id.item_answer_tag, R.mipmap.icon_answer_corrent);
        } else if (isPushAnswer && item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.video_topic_anser_error);
            helper.setBackgroundRes(R.id.item_answer_tag, R.mipmap.icon_answer_error);
        } else if (item.isSelect()) {
            helper.itemView.setBackgroundResource(R.drawable.video_topic_anser_record);
            helper.setBackgroundRes(R.id.item_answer_tag, letter);
        } else if (isVideoMainAdapter) {
            helper.itemView.setBackgroundResource(R.drawable.bg_6t_r5);
            helper.setBackgroundRes(R.id.item_answer_tag, letter);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.video_topic_anser_normal);
            helper.setBackgroundRes(R.id.item_answer_tag, letter);
        }
    }
}
