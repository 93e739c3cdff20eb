package com.selnolin.xjg.view;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tofu.mvp.MvpNote;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.R;
import com.selnolin.xjg.mvp.contract.UpJoinMsgContract;
import com.selnolin.xjg.mvp.impl.model.UpJoinMsgModel;
import com.selnolin.xjg.mvp.impl.presenter.UpJoinMsgPresenter;

/**
 * The form for asking to run a local game zone (Samecity.messages): contact, phone, address (filled
 * with the district the nearby page shows) and a message. It closes once the server took it; the
 * presenter toasts a refusal and the form stays.
 */
@PMTarget(m = UpJoinMsgModel.class, p = UpJoinMsgPresenter.class)
public class UpJoinMessageDialog extends BasePopupView implements UpJoinMsgContract.View {

    @Presenter
    UpJoinMsgContract.Presenter presenter;

    private final String address;

    public UpJoinMessageDialog(Context context, String address) {
        super(context);
        this.address = address;
    }

    public static void show(Context context, String address) {
        new XPopup.Builder(context).asCustom(new UpJoinMessageDialog(context, address)).show();
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.view_up_join_message_layout;
    }

    @Override
    protected void onCreate() {
        MvpNote.bind(this);
        ((EditText) findViewById(R.id.up_join_address_et)).setText(address);
        findViewById(R.id.up_join_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.up_join_submit).setOnClickListener(v -> presenter.submitMsg(text(R.id.up_join_name_et),
                text(R.id.up_join_phone_et), text(R.id.up_join_address_et), text(R.id.up_join_message_et)));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void submitMsg(boolean isSuccess) {
        if (isSuccess) {
            Tu.get().tu("提交成功");
            dismiss();
        }
    }

    /**
     * The form leaves the window however it is closed; its requests and presenter go with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MvpNote.unBind(UpJoinMessageDialog.class);
    }
}
