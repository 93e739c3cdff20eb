/*
 * Dialog-style screen for an incoming match invitation. forword passes the Invite under "invite".
 * On creation the screen shows the sender's circle-cropped avatar, a nickname line and a
 * background banner. Accepting maps the invite type to joinRoom flags. The presenter answers
 * through joinResult, which on success drops socket listeners, posts AcceptInviteEvent, configures
 * the room, opens RankGameMatchActivity and closes this screen. Back presses are swallowed, so
 * only the two buttons close it.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Invite;
import com.selnolin.xjg.event.AcceptInviteEvent;
import com.selnolin.xjg.mvp.contract.InviteDialogContract;
import com.selnolin.xjg.mvp.impl.model.InviteDialogModel;
import com.selnolin.xjg.mvp.impl.presenter.InviteDialogPresenter;
import com.selnolin.xjg.socket.SocketFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@PMTarget(m = InviteDialogModel.class, p = InviteDialogPresenter.class)
public class InviteDialogActivity extends BaseMvpActivity implements InviteDialogContract.View {

    @Presenter
    InviteDialogContract.Presenter presenter;

    @BindView(R.id.invite_image_view)
    ImageView imageView;
    @BindView(R.id.invite_text_view)
    TextView textView;
    @BindView(R.id.invite_bg_image_view)
    ImageView bgImg;

    /**
     * Kept as a field because onAgreeClick and joinResult both read its type and ids after
     * creation.
     */
    private Invite invite;

    public static void forword(Context context, Invite invite) {
        Intent intent = new Intent(context, InviteDialogActivity.class);
        intent.putExtra("invite", invite);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        invite = (Invite) getIntent().getSerializableExtra("invite");
        Glide.with(imageView).load(invite.getAvatar()).apply(RequestOptions.circleCropTransform()).into(imageView);
        textView.setText(invite.getUser_nicename()+"\n邀请你参加比赛。");
        int w = WindowUtil.getScreenWidth(this);
        // Keeps the banner at a 563:342 width-to-height ratio against the screen width.
        // Multiplying first stops integer division from truncating the ratio to 0. For example,
        // w=1080 gives 369360/563 = 656.
        bgImg.getLayoutParams().height = (342*w)/563;
        Glide.with(bgImg).load(R.mipmap.bg_invate).into(bgImg);
    }

    /**
     * Left empty so the back key cannot dismiss the invitation.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_invite_layout;
    }

    @OnClick(R.id.invite_reject_btn)
    public void onRejectClick(@SuppressWarnings("unused") View v) {
        finish();
    }

    @OnClick(R.id.invite_agree_btn)
    public void onAgreeClick(@SuppressWarnings("unused") View v) {
        // The type sets the two flags: "paiwei" gives (true,false), "haoyou" gives (false,false)
        // and "special" gives (false,true). Any other or null type matches nothing, so the dialog
        // stays open.
        if (TextUtils.equals("paiwei", invite.getType())) {
            presenter.joinRoom(true, false, invite.getChatrooms(), invite.getRanking_id());
        } else if (TextUtils.equals("haoyou", invite.getType())) {
            presenter.joinRoom(false, false, invite.getChatrooms(), invite.getRanking_id());
        } else if (TextUtils.equals("special", invite.getType())) {
            presenter.joinRoom(false, true, invite.getChatrooms(), invite.getRanking_id());
        }
    }

    @Override
    public void joinResult(CreateRankRoom room, ArrayList<UserBean> users, boolean isSucc) {
        if (isSucc) {
            // These four socket event names are unregistered before the acceptance event is posted
            // and the match screen opens.
            SocketFactory.unregister("start");
            SocketFactory.unregister("user");
            SocketFactory.unregister("matching");
            SocketFactory.unregister("sign_out");
            EventBus.getDefault().post(new AcceptInviteEvent());
            // The rank id comes from the invite, and the room is marked with
            // setNotBase64RoomId(true) before it is passed on.
            room.setRankId(invite.getRanking_id());
            room.setNotBase64RoomId(true);
            // "paiwei" sets room type 10 with the invite's number. "haoyou" and "special" both set
            // type 1 with num 1, and "special" also turns theme on.
            if (TextUtils.equals("paiwei", invite.getType())) {
                room.setType(10);
                room.setNum(invite.getNumber());
                RankGameMatchActivity.forword(this, room, users);
            } else if (TextUtils.equals("haoyou", invite.getType())) {
                room.setType(1);
                room.setNum(1);
                RankGameMatchActivity.forword(this, room, users);
            } else if (TextUtils.equals("special", invite.getType())) {
                room.setTheme(true);
                room.setType(1);
                room.setNum(1);
                RankGameMatchActivity.forword(this, room, users);
            }
            // Runs on every successful result, even when the type matched no branch and no screen
            // was opened.
            finish();
        }
    }
}
