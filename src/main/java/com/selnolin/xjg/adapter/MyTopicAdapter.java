/*
 * Lists questions the user has published. Each row shows a cover image, description, publish time,
 * location, coin earnings, review status and an expandable section with the answers. convert fills
 * the text fields, calls setStatus for the review badge and showAnswer to build a fresh two-column
 * answer grid. It then wires the expand toggle and the cover tap that plays href. The expand state
 * lives on the MyTopic item, so it survives rebinding and scrolling.
 */
package com.selnolin.xjg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.video.CommonAppContext;
import com.selnolin.video.adapter.VideoTopicAnswerAdapter;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.utils.StringUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.MyTopic;

import java.util.ArrayList;
import java.util.List;

public class MyTopicAdapter extends BaseQuickAdapter<MyTopic, BaseViewHolder> {

    public MyTopicAdapter(List<MyTopic> data) {
        super(R.layout.item_topic_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTopic item) {
        ImageView imageView = helper.getView(R.id.topic_list_item_img);
        RoundedCorners corners = new RoundedCorners(5);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), corners).placeholder(R.drawable.bg_6t_r5);
        // The cover is center-cropped, then given 5px rounded corners, with a placeholder while it
        // loads.
        Glide.with(imageView).load(item.getHref()).apply(options).into(imageView);

        helper.setText(R.id.topic_list_item_ask, item.getDescribes());
        //发布时间
        helper.setText(R.id.topic_list_item_time, "发布时间:" + StringUtil.forTime(item.getAddtime() * 1000L));
        // A null or empty address leaves only the label.
        helper.setText(R.id.topic_list_item_address, "发布定位:" + (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()));
        //金币收益
        helper.setText(R.id.topic_list_item_jinbi, "金币收益:" + item.getCumulative_income_j() + "金币");
        //银币收益
        helper.setText(R.id.topic_list_item_yinbi, "银币收益:" + item.getCumulative_income_y() + "银币");

        //题目状态
        TextView statusEdt = helper.getView(R.id.topic_list_item_status);
        ImageView statusImg = helper.getView(R.id.topic_list_item_status_img);
        setStatus(statusEdt, statusImg, item.getStatus());
        showAnswer(helper, item);


        helper.setOnClickListener(R.id.topic_list_item_open_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item's flag changes here; notifyItemChanged rebinds the row, and that
                // rebind sets the arrow rotation and the open layout's visibility.
                item.setOpen(!item.isOpen());
                notifyItemChanged(helper.getAdapterPosition());
            }
        });

        //点击图片，跳转到视频播放页
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // href serves both as the cover image source and as the address handed to
                // startPlayVideo.
                CommonAppContext.startPlayVideo(v.getContext(), item.getHref());
            }
        });

        ImageView openImg = helper.getView(R.id.topic_list_item_open_tag_img);
        openImg.setRotation(item.isOpen() ? -90 : 90);
        helper.setGone(R.id.topic_list_item_open_layout, item.isOpen());

        // The tips line appears only when a reason is present.
        helper.setGone(R.id.topic_list_item_tips, !TextUtils.isEmpty(item.getReason()));
        helper.setText(R.id.topic_list_item_tips, item.getReason());
    }

    /**
     * Builds the answer list from the four fixed fields in order. A field is skipped when it is
     * empty or holds the literal text "null", and an answer is marked correct when getCorrect
     * names its field. With answer1 "A", answer2 "null", answer3 "C" and correct "answer3", the
     * list is [A, C] with only C correct. A new adapter is attached on every bind.
     */
    private void showAnswer(BaseViewHolder helper, MyTopic item){
        List<Answer> answers = new ArrayList<>();
        if(!TextUtils.isEmpty(item.getAnswer1()) && !TextUtils.equals("null", item.getAnswer1())){
            Answer answer = new Answer();
            answer.setAnswer(item.getAnswer1());
            answer.setCorrect(TextUtils.equals("answer1", item.getCorrect()));
            answers.add(answer);
        }
        if(!TextUtils.isEmpty(item.getAnswer2()) && !TextUtils.equals("null", item.getAnswer2())){
            Answer answer = new Answer();
            answer.setAnswer(item.getAnswer2());
            answer.setCorrect(TextUtils.equals("answer2", item.getCorrect()));
            answers.add(answer);
        }
        if(!TextUtils.isEmpty(item.getAnswer3()) && !TextUtils.equals("null", item.getAnswer3())){
            Answer answer = new Answer();
            answer.setAnswer(item.getAnswer3());
            answer.setCorrect(TextUtils.equals("answer3", item.getCorrect()));
            answers.add(answer);
        }
        if(!TextUtils.isEmpty(item.getAnswer4()) && !TextUtils.equals("null", item.getAnswer4())){
            Answer answer = new Answer();
            answer.setAnswer(item.getAnswer4());
            answer.setCorrect(TextUtils.equals("answer4", item.getCorrect()));
            answers.add(answer);
        }

        VideoTopicAnswerAdapter adapter = new VideoTopicAnswerAdapter(answers);
        adapter.setPushAnswer(true);
        adapter.setMyTopicRecord(true);

        RecyclerView answerView = helper.getView(R.id.topic_list_item_answer);
        answerView.setNestedScrollingEnabled(true);
        answerView.setHasFixedSize(true);
        answerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        answerView.setAdapter(adapter);
    }

    /**
     * Maps the review code to a label and icon: "0" waiting, "1" passed, "2" failed. Any other
     * string changes neither view, and a null status makes the switch throw NullPointerException.
     */
    private void setStatus(TextView edt, ImageView imageView, String status){
        switch (status){
            case "0":{
                edt.setText("等待审核");
                Glide.with(imageView).load(R.mipmap.icon_sh_wait).into(imageView);
                break;
            }
            case "1":{
                edt.setText("审核通过");
                Glide.with(imageView).load(R.mipmap.icon_sh_success).into(imageView);
                break;
            }
            case "2":{
                edt.setText("审核失败");
                Glide.with(imageView).load(R.mipmap.icon_sh_failed).into(imageView);
                break;
            }
        }
    }
}
