/*
 * Screen where a user builds a quiz topic from a city, a type label, a title, a question, one
 * picked media file and four answer slots, one of them marked correct. Type labels come from the
 * presenter into loadLabel, which fills the type picker. The picked media comes back through
 * onActivityResult and is kept as a local path. On submit the fields are checked in order, the
 * media is uploaded with progress shown, and only the upload's success calls presenter.submitTopic
 * with the returned URL. setTopicResult then hides the dialog and, on success, posts a
 * CreateTopicEvent and finishes; the exits detach the text watchers, hide the keyboard and release
 * mProcessResultUtil.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.wlf.mediapick.MediaPicker;
import com.wlf.mediapick.entity.MediaEntity;
import com.selnolin.video.CommonAppConfig;
import com.selnolin.video.bean.Answer;
import com.selnolin.video.dialog.UploadProgressDialog;
import com.selnolin.video.interfaces.UploadQnCallback;
import com.selnolin.video.upload.UploadHelper;
import com.selnolin.video.upload.VideoUploadBean;
import com.selnolin.video.utils.ProcessResultUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.CreateAnswerAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Label;
import com.selnolin.xjg.event.CreateTopicEvent;
import com.selnolin.xjg.mvp.contract.CreateTopicContract;
import com.selnolin.xjg.mvp.impl.model.CreateTopicModel;
import com.selnolin.xjg.mvp.impl.presenter.CreateTopicPresenter;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @目录 com.selnolin.xjg.ui.activity
 */
@PMTarget(
        m = CreateTopicModel.class,
        p = CreateTopicPresenter.class)
public class CreateTopicActivity extends BaseMvpActivity implements BaseQuickAdapter.OnItemClickListener, CreateTopicContract.View {
    /**
     * Static launcher that starts this screen with a plain intent, so all state begins at the
     * defaults set in onCreateBindNoteChanged.
     */
    public static void forword(Context context) {
        context.startActivity(new Intent(context, CreateTopicActivity.class));
    }

    @BindView(R.id.create_topic_type_text)
    TextView typeView;
    @BindView(R.id.create_topic_image_view)
    ImageView topicImg;
    @BindView(R.id.create_topic_image_video_icon)
    ImageView topicVideoTagImg;
    @BindView(R.id.create_topic_ask_et)
    EditText askEt;
    @BindView(R.id.create_topic_tips_et)
    EditText tipsEt;
    @BindView(R.id.create_topic_tips_text_num)
    TextView tipNumView;
    @BindView(R.id.create_topic_ask_text_num)
    TextView askNumView;
    @BindView(R.id.create_topic_answer_view)
    RecyclerView answerView;
    @BindView(R.id.create_topic_agree_radio)
    CheckBox agreeBtn;
    @BindView(R.id.create_topic_location_text)
    TextView locationTextView;
    @BindView(R.id.create_topic_title_layout)
    RelativeLayout titleLayout;
    /**
     * Progress dialog shown once submit passes validation, and hidden on upload failure or when
     * the presenter reports the submit result.
     */
    private UploadProgressDialog loading;

    /**
     * Watchers are kept in fields so each exit path can detach the same instances that were
     * attached.
     */
    private TextWatcher askTextWatcher;
    private TextWatcher tipsTextWatcher;
    protected ProcessResultUtil mProcessResultUtil;

    private CreateAnswerAdapter answerAdapter;
    /**
     * Four slots are added at startup and never removed, and submit reads indexes 0 to 3 directly,
     * so the list must keep at least four entries; slot i is reported as "answer" + (i + 1).
     */
    private List<Answer> answers = new ArrayList<>();
    /**
     * Label names for the type picker; null until loadLabel receives a non-empty list, and while
     * null, tapping the type reloads labels instead of opening the list.
     */
    private String[] data;
    /**
     * Key of the correct slot, for example "answer3" for row index 2; null until a correct box is
     * tapped.
     */
    private String correct;
    /**
     * Local path of the chosen media; set only after the duration check passes, and submit refuses
     * to run while it is empty.
     */
    private String path;
    /**
     * Set to 2 or 3 in onActivityResult depending on the request code.
     */
    private int topic_type = 1;

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_create_topic_layout;
    }

    @Presenter
    CreateTopicContract.Presenter presenter;

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = WindowUtil.getStatusBarHeight(this);
        mProcessResultUtil = new ProcessResultUtil(this);
        // Four empty answers back the four rows the adapter shows.
        answers.add(new Answer());
        answers.add(new Answer());
        answers.add(new Answer());
        answers.add(new Answer());
        loading = new UploadProgressDialog();
        // The presenter delivers the labels to loadLabel.
        presenter.loadLabel();
        askEt.addTextChangedListener(askTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a displayed cap of 20, e.g. "7/20" after seven
                // characters; nothing here enforces the cap.
                askNumView.setText(s.length() + "/20");
            }
        });
        tipsEt.addTextChangedListener(tipsTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for the title field.
                tipNumView.setText(s.length() + "/20");
            }
        });
        answerAdapter = new CreateAnswerAdapter(answers);
        answerView.setNestedScrollingEnabled(true);
        answerView.setHasFixedSize(false);
        answerView.setLayoutManager(new LinearLayoutManager(this));
        answerView.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(this);
        answerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.create_topic_answer_item_box:
                        // 只保留一个正确答案
                        for (int i = 0; i < answers.size(); i++) {
                            answers.get(i).setCorrect(position == i);
                        }
                        // Stores the key the server receives, e.g. tapping row index 1 gives
                        // "answer2"; this is the only place a correct flag is set, so a passing
                        // checkAnswer implies this is not null.
                        correct = "answer" + (position + 1);
                        // Full refresh because the check state of any row may change.
                        answerAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        agreeBtn.setChecked(true);

        // Prefills the city from app config; if none is stored the field stays empty and blocks
        // submit until the picker is used.
        String city = CommonAppConfig.getInstance().getCity();
        if (!TextUtils.isEmpty(city)) {
            this.locationTextView.setText(city);
        }
    }

    @OnClick(R.id.create_topic_location_text)
    public void onLocationClick(View view) {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        // Only province and city levels are shown; the district passed to onSelected is ignored.
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY);
        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the city name is kept, overwriting any prefilled value.
                locate(city.getName());
            }

            @Override
            public void onCancel() {

            }
        });

        cityPicker.showCityPicker();
    }

    private void locate(String name) {
        this.locationTextView.setText(name);
    }

    @OnClick(R.id.create_topic_back_btn)
    public void onBackViewClick(View view) {
        // Same teardown as onBackPressed before finishing; onDestroy repeats it.
        askEt.removeTextChangedListener(askTextWatcher);
        tipsEt.removeTextChangedListener(tipsTextWatcher);
        KeyboardUtils.hideSoftInput(askEt);
        KeyboardUtils.hideSoftInput(tipsEt);
        mProcessResultUtil.release();
        finish();
    }

    @OnClick(R.id.create_topic_type_text)
    public void onSelectTopicType(View view) {
        // No labels yet: request them again instead of showing an empty list, so the user must tap
        // again after they arrive.
        if (data == null) {
            presenter.loadLabel();
            return;
        }
        // Bottom list capped at 0.618 of the screen height.
        new XPopup.Builder(this)
                .maxHeight((int) (WindowUtil.getScreenHeight(this) * .618f))
                .asBottomList("题目类型", data, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Only the shown text is kept; submit sends this text as the type.
                        typeView.setText(text);
                    }
                })
                .show();
    }

    @OnClick(R.id.create_topic_select_video_btn)
    public void onSelectTopicImageClick(View view) {
        KeyboardUtils.hideSoftInput(tipsEt);
        KeyboardUtils.hideSoftInput(askEt);
        // One item at most; the result returns under SELECT_VIDEO_CODE and is handled in
        // onActivityResult.
        MediaPicker.preload(this);
        MediaPicker.create(this).setMaxPickNum(1).setMediaType(2).forResult(SELECT_VIDEO_CODE);
    }

    @OnClick(R.id.create_topic_agree_xy)
    public void onTopicXieYiClick(View view) {
        PolicyActivity.forward(this, "User.privacy_policy");
    }

    @OnClick(R.id.create_topic_submit)
    public void onSubmitClick(View view) {
        KeyboardUtils.hideSoftInput(tipsEt);
        KeyboardUtils.hideSoftInput(askEt);
        // Checks run in this order and stop at the first failure, so one message shows at a time;
        // answers are checked last, after the agreement box.
        if (TextUtils.isEmpty(locationTextView.getText())) {
            Tu.get().tu("请选择当前城市。");
            return;
        }
        if (TextUtils.isEmpty(typeView.getText())) {
            Tu.get().tu("请选择视频类型。");
            return;
        }
        if (TextUtils.isEmpty(tipsEt.getText())) {
            Tu.get().tu("请填写视频标题。");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Tu.get().tu("请填选择视频。");
            return;
        }
        if (TextUtils.isEmpty(askEt.getText())) {
            Tu.get().tu("请填写问题。");
            return;
        }
        if (!agreeBtn.isChecked()) {
            Tu.get().tu("需要您同意出题协议。");
            return;
        }
        // checkAnswer shows its own message on failure.
        if (!checkAnswer()) return;
        loading.show(this);
        // The upload runs first, and the topic is submitted only with the URL the upload returns.
        UploadHelper.uploadImage(path, new UploadQnCallback() {
            @Override
            public void onProgress(double progress) {
                loading.notifyProgressChanged(progress);
            }

            @Override
            public void onSuccess(VideoUploadBean videoUploadBean) {
                // Field values are read when the upload finishes, not when submit was tapped, so
                // edits made during the upload are what get sent.
                presenter.submitTopic(
                        videoUploadBean.getResultImageUrl(),
                        tipsEt.getText().toString(),
                        typeView.getText().toString(),
                        askEt.getText().toString(),
                        answers.get(0).getAnswer(),
                        answers.get(1).getAnswer(),
                        answers.get(2).getAnswer(),
                        answers.get(3).getAnswer(),
                        correct,
                        locationTextView.getText().toString());
            }

            @Override
            public void onFailed() {
                // Failure only hides the dialog; all input stays, so the user can submit again.
                loading.hide();
            }
        });
    }

    /**
     * Passes only if no slot holds the literal text "null", at least three slots are non-empty,
     * and a non-empty slot is flagged correct. "a","b","","" fails with two filled; "a","b","c",""
     * with the flag on the empty fourth slot fails because a flag counts only on a filled slot.
     */
    private boolean checkAnswer() {
        int filledCount = 0;
        boolean isCorrect = false;
        boolean hasNUll = false;
        for (Answer answer : answers) {
            if (!TextUtils.isEmpty(answer.getAnswer())) {
                filledCount++;
                if (answer.isCorrect()) {
                    isCorrect = true;
                }
            }
            if (TextUtils.equals("null", answer.getAnswer())) {
                hasNUll = true;
            }
        }
        if (hasNUll) {
            Tu.get().tu("不能包含特殊字符哦！");
            return false;
        }
        // 至少需要填写三个答案
        if (filledCount < 3) {
            Tu.get().tu("答案没有填写完整哦！");
            return false;
        }
        if (!isCorrect) {
            Tu.get().tu("请勾选一个作为正确答案！");
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing; the cache is still cleared at the end.
        if (resultCode == RESULT_OK) {
            List<MediaEntity> mediaEntities = MediaPicker.obtainMediaResults(data);
            if (CollectionUtils.isNotEmpty(mediaEntities)) {
                String path = mediaEntities.get(0).getPath();
                if (!TextUtils.isEmpty(path)) {
                    long localVideoDuration = MediaFile.getLocalVideoDuration(new File(path).getAbsolutePath());
                    // Media whose measured duration exceeds 25 is rejected; the early return skips
                    // the final clearCache, so the cache is cleared here.
                    if (localVideoDuration > 25) {
                        Tu.get().tu("视频长度不能大于25s.");
                        MediaPicker.clearCache(this);
                        return;
                    }
                    // Picks under SELECT_IMAGE_CODE become type 2 with the video badge hidden; any
                    // other request code becomes type 3 with the badge shown.
                    if (requestCode == CreateTopicActivity.SELECT_IMAGE_CODE) {
                        topic_type = 2;
                        topicVideoTagImg.setVisibility(View.INVISIBLE);
                    } else {
                        topic_type = 3;
                        topicVideoTagImg.setVisibility(View.VISIBLE);
                    }
                    // Replaced only after validation, so a rejected pick keeps the previous
                    // selection.
                    this.path = path;
                    topicImg.setVisibility(View.VISIBLE);
                    // The preview is center-cropped, then rounded with radius 5, with a dark
                    // placeholder while it loads.
                    RoundedCorners roundedCorners = new RoundedCorners(5);
                    Glide.with(topicImg)
                            .load(new File(path))
                            .apply(new RequestOptions().transforms(new CenterCrop(), roundedCorners).placeholder(R.drawable.bg_black_r5))
                            .into(topicImg);
                }
            }
        }
        // Clears the picker's cached results on every path that reaches the end.
        MediaPicker.clearCache(this);
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the back button; onDestroy runs it again when the activity is
        // destroyed.
        askEt.removeTextChangedListener(askTextWatcher);
        tipsEt.removeTextChangedListener(tipsTextWatcher);
        KeyboardUtils.hideSoftInput(tipsEt);
        KeyboardUtils.hideSoftInput(askEt);
        mProcessResultUtil.release();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including after finish from the back button or a successful
        // submit, so those teardown steps run a second time there.
        askEt.removeTextChangedListener(askTextWatcher);
        tipsEt.removeTextChangedListener(tipsTextWatcher);
        KeyboardUtils.hideSoftInput(tipsEt);
        KeyboardUtils.hideSoftInput(askEt);
        mProcessResultUtil.release();
        super.onDestroy();
    }

    /**
     * 选择结果对应的 topic_type
     * 2.图片题目
     * 3.视频题目
     */
    private static final int SELECT_IMAGE_CODE = 54165;
    /**
     * Request code used by the media button; results under it map to type 3.
     */
    private static final int SELECT_VIDEO_CODE = 54556;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        new XPopup.Builder(this)
                .asInputConfirm("答案" + (position + 1), "", "请输入答案" + (position + 1), new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Entries longer than 5 characters are refused with a message and the slot
                        // keeps its old value; an empty entry is accepted and clears the slot.
                        if (text.length() > 5) {
                            Tu.get().tu("答案不能大于5字哦~");
                            return;
                        }
                        answers.get(position).setAnswer(text);
                        answerAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    @Override
    public void loadLabel(List<Label> labels) {
        // A null or empty list leaves data null and the type text unchanged.
        if (CollectionUtils.isNotEmpty(labels)) {
            data = new String[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                data[i] = labels.get(i).getName();
            }
            // Preselects the first label, so the type check in submit passes without opening the
            // picker.
            typeView.setText(data[0]);
        }
    }

    @Override
    public void setTopicResult(boolean result) {
        // Hidden whether or not the submit succeeded.
        loading.hide();
        if (result) {
            Tu.get().tu("发布成功");
            // Posts on the default EventBus for any subscriber to the new-topic event.
            EventBus.getDefault().post(new CreateTopicEvent());
            askEt.removeTextChangedListener(askTextWatcher);
            tipsEt.removeTextChangedListener(tipsTextWatcher);
            KeyboardUtils.hideSoftInput(tipsEt);
            KeyboardUtils.hideSoftInput(askEt);
            mProcessResultUtil.release();
            finish();
        } else {
            // On failure the screen stays open with all input intact.
            Tu.get().tu("发布失败");
        }
    }
}
