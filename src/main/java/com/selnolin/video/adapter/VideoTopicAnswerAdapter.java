/*
 * Shows the multiple-choice options of a video topic, two options per row width, and drops any
 * option whose text is the literal "null". Before the answer is submitted (isPushAnswer false),
 * each option shows a letter tag and taps go to OnSelectVideoAnswerListener. After it, each option
 * shows correct, wrong-choice or plain styling, and taps are ignored. None of the setters notifies
 * the adapter, so the caller must refresh it after changing answers or the flags.
 */
package com.selnolin.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.R;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoTopicAnswerAdapter extends RecyclerView.Adapter<VideoTopicAnswerAdapter.VH> {

    /**
     * Always a new filtered list built by removeNullAnswer, so the caller's list is never changed
     * here.
     */
    private List<Answer> answers;
    /**
     * Read both at bind time and at click time. Setting it therefore also mutes click handlers
     * attached during earlier binds.
     */
    private boolean isPushAnswer;
    /**
     * Only changes the background of options drawn in the plain style.
     */
    private boolean isMyTopicRecord;
    private OnSelectVideoAnswerListener onSelectVideoAnswerListener;

    public VideoTopicAnswerAdapter(List<Answer> answers) {
        this.answers = removeNullAnswer(answers);
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = removeNullAnswer(answers);
    }

    public void setPushAnswer(boolean pushAnswer) {
        isPushAnswer = pushAnswer;
    }

    public void setMyTopicRecord(boolean myTopicRecord) {
        isMyTopicRecord = myTopicRecord;
    }

    public void setOnSelectVideoAnswerListener(OnSelectVideoAnswerListener onSelectVideoAnswerListener) {
        this.onSelectVideoAnswerListener = onSelectVideoAnswerListener;
    }

    /**
     * 过滤答案内容为 "null" 的选项
     * @param answers 选项
     */
    private List<Answer> removeNullAnswer(List<Answer> answers) {
        List<Answer> list = new ArrayList<>();
        // The list and each element must be non-null, since each element's getAnswer is called.
        for (Answer answer : answers) {
            // TextUtils.equals is null-safe, so options with null text are kept and only the exact
            // string "null" is dropped. For example, ["x","null","y"] becomes ["x","y"], and "y"
            // then gets the B tag.
            if (!TextUtils.equals("null", answer.getAnswer())) {
                list.add(answer);
            }
        }
        return list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so only the inner itemLayout's width is set explicitly in
        // onBindViewHolder.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_video_topic_answer_layout, null, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Integer arithmetic. For example, a 1080px screen with 120dp equal to 360px gives (1080 -
        // 360) / 2 = 360px per option.
        int width = (WindowUtil.getScreenWidth(holder.itemLayout.getContext()) - DpUtil.dp2px(120)) / 2;
        holder.itemLayout.getLayoutParams().width = width;
        // Changing the width inside the existing LayoutParams does not relayout by itself, so a
        // layout pass is requested.
        holder.itemLayout.requestLayout();

        Answer answer = answers.get(position);
        if (isPushAnswer) {
            // The wrong-choice case is checked first. A correct option is then highlighted whether
            // or not it was chosen, and any other option is drawn plain.
            if (answer.isSelect() && !answer.isCorrect()) {
                holder.showErrorAnswer(answer);
            } else if (answer.isCorrect()) {
                holder.showSelectAnswer(answer);
            } else {
                holder.showNormalAnswer(answer, position);
            }
        } else {
            holder.showNormalAnswer(answer, position);
            // The click handler is attached only in this branch, but it stays on a recycled
            // holder, which is why onClick checks isPushAnswer again.
            holder.setOnSelectAnswerListener(answer, position);
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView tagView;
        TextView textView;
        LinearLayout itemLayout;

        public VH(View itemView) {
            super(itemView);

            tagView = itemView.findViewById(R.id.view_video_topic_answer_item_tag);
            textView = itemView.findViewById(R.id.view_video_topic_answer_item_text);
            itemLayout = itemView.findViewById(R.id.view_video_topic_answer_item_layout);
        }

        public void showNormalAnswer(Answer answer, int position) {
            itemLayout.setBackgroundResource(isMyTopicRecord ? R.drawable.video_topic_anser_record : R.drawable.video_topic_anser_normal);
            textView.setText(answer.getAnswer());


            // Positions past 3 keep this default, so a fifth option also shows the A tag.
            int tag = R.mipmap.icon_a;
            switch (position) {
                case 0:
                    tag = R.mipmap.icon_a;
                    break;

                case 1:
                    tag = R.mipmap.icon_b;
                    break;

                case 2:
                    tag = R.mipmap.icon_c;
                    break;

                case 3:
                    tag = R.mipmap.icon_d;
                    break;
            }
            tagView.setBackgroundResource(tag);
        }

        public void showSelectAnswer(Answer answer) {
            itemLayout.setBackgroundResource(R.drawable.video_topic_anser_selected);
            textView.setText(answer.getAnswer());
            tagView.setBackgroundResource(R.mipmap.icon_answer_corrent);
        }

        public void showErrorAnswer(Answer answer) {
            itemLayout.setBackgroundResource(R.drawable.video_topic_anser_error);
            textView.setText(answer.getAnswer());
            tagView.setBackgroundResource(R.mipmap.icon_answer_error);
        }

        public void setOnSelectAnswerListener(final Answer answer, final int position) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time because the handler may have been attached before the
                    // answer was submitted.
                    if (!isPushAnswer && onSelectVideoAnswerListener != null) {
                        onSelectVideoAnswerListener.onSelectVideoAnswer(answer, position);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped option and its position in the filtered list.
     */
    public interface OnSelectVideoAnswerListener {
        void onSelectVideoAnswer(Answer answer, int position);
    }
}
