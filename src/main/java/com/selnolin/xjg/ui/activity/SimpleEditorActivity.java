/*
 * Lets the user edit one profile text, a nickname or a signature, chosen by the "editor" extra
 * given to forword. Setup fills the title, tips and hint for that mode and preloads the old text.
 * Submit validates the text and passes it to the presenter, which later calls updateSuccess to
 * save it into the stored user, post an UpdateUserEvent and close the screen. The editor field
 * links these steps, so every switch depends on it being "EDITOR_NAME" or "EDITOR_SIGN".
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.util.KeyboardUtils;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.ISETUtil;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.event.UpdateUserEvent;
import com.selnolin.xjg.mvp.contract.SimpleEditorContract;
import com.selnolin.xjg.mvp.impl.model.SimpleEditorModel;
import com.selnolin.xjg.mvp.impl.presenter.SimpleEditorPresenter;
import com.selnolin.xjg.util.GoXml;

import org.greenrobot.eventbus.EventBus;

@PMTarget(m = SimpleEditorModel.class, p = SimpleEditorPresenter.class)
public class SimpleEditorActivity extends BaseMvpActivity implements SimpleEditorContract.View{
    @BindView(R.id.simple_editor_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.simple_editor_title_view)
    TextView titleView;
    @BindView(R.id.simple_editor_tips_view)
    TextView tipsView;
    @BindView(R.id.simple_editor_view)
    EditText editText;

    @Presenter
    SimpleEditorContract.Presenter presenter;

    private String editor;//标记编辑状态

    /**
     * editor must be non-null, because each switch on it in this class dereferences it; text is
     * only the initial field content.
     */
    public static void forword(Context context, String editor, String text){
        Intent intent = new Intent(context, SimpleEditorActivity.class);
        intent.putExtra("editor", editor);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        // Moves the title bar below the status bar; the cast requires the title's parent to be a
        // LinearLayout.
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);

        editor = getIntent().getStringExtra("editor");


        String text = getIntent().getStringExtra("text");


        // Any other mode hits default and leaves the title, tips and hint views unchanged.
        switch (editor){
            case "EDITOR_SIGN":
                titleView.setText("编辑签名");
                tipsView.setText("请勿发布违反法律法规、隐晦、反政治等言论，守护平台绿色健康是你我共同的责任。");
                editText.setHint("请输入签名...");
                break;
            case "EDITOR_NAME":
                titleView.setText("编辑名字");
                tipsView.setText("可输入4-20个字符，可使用英文、汉字、数字及下划线组合，不可有空格和特殊字符。");
                editText.setHint("请输入名字...");
                editText.setMaxEms(20);
                break;

            default:break;
        }

        editText.setText(text);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_simple_editor_layout;
    }

    @OnClick(R.id.simple_editor_back_view)
    public void onBackViewClick(View v) {
        KeyboardUtils.hideSoftInput(editText);
        finish();
    }

    @OnClick(R.id.simple_submit_btn)
    public void onSubmitClick(View v){
        // Nothing happens unless the ISETUtil non-empty check on the field passes.
        if (ISETUtil.get().isNotEmpty(editText, "不能为空").is()){
            KeyboardUtils.hideSoftInput(editText);
            switch (editor){
                case "EDITOR_NAME":
                    // Length counts the characters in the field: "ab" (2) only shows the toast,
                    // while 4 to 20 characters go to the presenter. A signature gets no length
                    // check here.
                    if (editText.getText().length()>=4&&editText.getText().length()<=20){
                        presenter.updateName(editText.getText().toString());
                    }else{
                        Tu.get().tu("字符超过限制字数");
                    }
                    break;
                case "EDITOR_SIGN":
                    presenter.updateSign(editText.getText().toString());
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        // Hides the keyboard however the screen is left, not only through the back button.
        KeyboardUtils.hideSoftInput(editText);
        super.onStop();
    }

    @Override
    public void updateSuccess() {
        // Only the field for the current mode is overwritten before saving, so the rest of the
        // stored user is kept. Saving comes before the event, so the stored user already has the
        // new value when the event is posted.
        UserBean user = GoXml.getUser();

        switch (editor){
            case "EDITOR_NAME":
                user.setUser_nicename(editText.getText().toString());
                break;
            case "EDITOR_SIGN":
                user.setSignature(editText.getText().toString());
                break;
        }
        GoXml.putUser(user);
        EventBus.getDefault().post(new UpdateUserEvent());
        finish();
    }
}
