package com.selnolin.xjg.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.bean.Answer;
import com.selnolin.xjg.R;

import java.util.List;

/**
 * The answer rows of a question being written: a tap on a row edits its text (the screen does that),
 * and the box marks the correct answer. Read-only use hides the boxes and shows the correct answer
 * in green instead.
 */
public class CreateAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    private boolean notShowCheck;

    public CreateAnswerAdapter(List<Answer> data) {
        super(R.layout.item_create_answer_layout, data);
    }

    public void setNotShowCheck(boolean notShowCheck) {
        this.notShowCheck = notShowCheck;
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer item) {
        TextView textView = helper.getView(R.id.item_create_answer_text);
        textView.setText(item.getAnswer());
        textView.setHint("点击输入答案" + (helper.getAdapterPosition() + 1));
        CheckBox box = helper.getView(R.id.create_topic_answer_item_box);
        box.setChecked(item.isCorrect());
        helper.setGone(R.id.create_topic_answer_item_box, !notShowCheck);
        helper.addOnClickListener(R.id.create_topic_answer_item_box);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                notShowCheck && item.isCorrect() ? R.color.green : R.color.black1));
    }
}
