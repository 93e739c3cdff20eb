package com.selnolin.xjg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.DPUtil;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.VideoRecordActivity;
import com.selnolin.video.bean.AudioPlayEvent;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.LoginAppEvent;
import com.selnolin.video.event.LoginInvalidEvent;
import com.selnolin.video.event.MediaSelectEvent;
import com.selnolin.video.event.OpenCreateTopicEvent;
import com.selnolin.video.event.OpenMyGiftEvent;
import com.selnolin.video.event.OpenWebUrlEvent;
import com.selnolin.video.event.SendVideoChat;
import com.selnolin.video.event.VideoAvatarClickEvent;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.holder.VideoScrollViewHolder;
import com.selnolin.video.interfaces.MainStartChooseCallback;
import com.selnolin.video.interfaces.VideoSendCallback;
import com.selnolin.video.utils.ProcessResultUtil;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.adapter.ViewPagerFragmentAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.Invite;
import com.selnolin.xjg.event.ExitRoomEvent;
import com.selnolin.xjg.event.LoginEvent;
import com.selnolin.xjg.event.MessageUnreadEvent;
import com.selnolin.xjg.mvp.contract.MainContract;
import com.selnolin.xjg.mvp.impl.model.MainModel;
import com.selnolin.xjg.mvp.impl.presenter.MainPresenter;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.socket.SocketFactory;
import com.selnolin.xjg.ui.activity.CreateTopicActivity;
import com.selnolin.xjg.ui.activity.InviteDialogActivity;
import com.selnolin.xjg.ui.activity.LoginActivity;
import com.selnolin.xjg.ui.activity.MyGiftListActivity;
import com.selnolin.xjg.ui.activity.PolicyActivity;
import com.selnolin.xjg.ui.activity.UserHomeActivity;
import com.selnolin.xjg.ui.activity.WebActivity;
import com.selnolin.xjg.ui.fragment.MainFragment;
import com.selnolin.xjg.ui.fragment.MainMessageChatFragment;
import com.selnolin.xjg.ui.fragment.MainNearbyFragment;
import com.selnolin.xjg.ui.fragment.UserFragment;
import com.selnolin.xjg.util.GoXml;
import com.selnolin.xjg.util.Loc;
import com.selnolin.xjg.util.RouteUtil;
import com.selnolin.xjg.util.TopicHelper;
import com.selnolin.xjg.util.VoicePlayer;
import com.selnolin.xjg.view.NoScrollViewPager;
import com.selnolin.xjg.view.VTab;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names the model and presenter classes behind the injected presenter field.
 */
@PMTarget(m = MainModel.class,p = MainPresenter.class)
public class MainActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.main_view_pager)
    NoScrollViewPager mainContentPager;

    @BindView(R.id.main_tab_group)
    LinearLayout tabGroup;

    @BindView(R.id.main_tab_black_group)
    LinearLayout tabBlackGroup;

    @BindView(R.id.main_pai_start)
    ImageView paiView;

    @BindView(R.id.message_unread_view)
    UnreadCountTextView unreadCountTextView;

    @BindView(R.id.root)
    RelativeLayout rootLayout;

    private List<BaseMvpFragment> frames = new ArrayList<>();

    private ViewPagerFragmentAdapter fragmentAdapter;

    private ProcessResultUtil mProcessResultUtil;
    private VoicePlayer voicePlayer;

    @Presenter
    MainContract.Presenter presenter;
    /**
     * The list travels as a Serializable extra under "videos", the key read back when the pages
     * are built.
     */
    public static void forword(Context context, ArrayList<VideoBean> videoBeans) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("videos", videoBeans);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        mainContentPager.setNoScroll(true);
        // Without the extra this is null and is passed to MainFragment as is.
        ArrayList<VideoBean> list = (ArrayList<VideoBean>) getIntent().getSerializableExtra("videos");
        // The page order is fixed. Index 0 is MainFragment, 1 the nearby page, 2 the message chat
        // page and 3 the user page. Later casts on frames.get(0), get(1) and get(2), and the 0..3
        // tab loops, depend on this order.
        frames.add(MainFragment.newInstance((ViewGroup) findViewById(R.id.root), list));
        frames.add(MainNearbyFragment.newInstance());
        frames.add(MainMessageChatFragment.newInstance());
        frames.add(UserFragment.newInstance());
        // The limit equals the page count, so the ViewPager keeps every page alive. The casts and
        // calls on frames then reach fragments that still exist.
        mainContentPager.setOffscreenPageLimit(frames.size());
        fragmentAdapter = new ViewPagerFragmentAdapter(frames, getSupportFragmentManager());
        mainContentPager.setAdapter(fragmentAdapter);
        mainContentPager.addOnPageChangeListener(this);
        setTabClick();
        mProcessResultUtil = new ProcessResultUtil(this);
        unreadCountTextView.setNormalSize(10);
        unreadCountTextView.setVisibility(View.GONE);
        // This needs unreadCountTextView, so it must stay after view binding.
        setUnreadCountTextViewXY();
        SocketFactory.register("invite", new InviteAdapter());
        Beta.checkUpgrade(false, true);
        // Already logged in at start: take the same path as a fresh LoginEvent so IM observing
        // starts.
        if (GoXml.isLogin()) {
            onLoginEvent(new LoginEvent());
        }
        // Loc gets its own ProcessResultUtil rather than mProcessResultUtil.
        Loc.init(this, new ProcessResultUtil(this));
        SocketFactory.register("system", new MessageUnreadAdapter());
    }

    /**
     * This is the location callback, and it casts index 1 to the nearby page.
     */
    public void locate(String locJson) {
        ((MainNearbyFragment) frames.get(1))
                .locateFromLocChanged(locJson);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The black tab bar shows only on page 0 while MainFragment's inner pager is at index 0. Every
     * other case fades back to the normal bar.
     */
    @Override
    public void onPageSelected(int position) {
        if (position != 0) {
            showBlackTabView(false);
        } else {
            int currentPagerIndex = ((MainFragment) frames.get(0)).getCurrentPagerIndex();
            showBlackTabView(currentPagerIndex == 0);
        }
        // A location request is issued each time the nearby page is selected.
        if (position == 1) {
            Loc.create().loc(this::locate);
        }
        // The 4 is hard-coded. Child i of tabGroup must be a VTab for page i.
        for (int i = 0; i < 4; i++) {
            ((VTab) tabGroup.getChildAt(i)).selected(position == i);
        }
        goOnVideoPauseOnResume();
    }

    /**
     * A hide request is skipped when the black bar is already not shown, so no fade runs from an
     * already-hidden state.
     */
    public void showBlackTabView(boolean show) {
        if (!show && !tabBlackGroup.isShown()) {
            return;
        }
        // Both bars must be visible for the cross-fade. The end listener sets one back to GONE.
        tabBlackGroup.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.VISIBLE);
        alphaTabToggle(show);
    }

    private ValueAnimator animator;

    private void alphaTabToggle(final boolean show) {
        // A running fade is cancelled before a new one starts, so two animators never write the
        // alphas at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // sim runs linearly from 0 to 1 over 300 ms. At 150 ms it is 0.5, so both bars sit
                // at alpha 0.5.
                Float sim = (Float) animation.getAnimatedValue();
                if (show) {
                    tabBlackGroup.setAlpha(sim);
                    tabGroup.setAlpha(1f - sim);
                } else {
                    tabBlackGroup.setAlpha(1f - sim);
                    tabGroup.setAlpha(sim);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tabBlackGroup.setVisibility(show ? View.VISIBLE : View.GONE);
                tabGroup.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Child i of either group switches to page i. Every child must be a VTab, or the cast throws.
     */
    private void setTabClick() {
        for (int i = 0; i < 4; i++) {
            int finalI = i;
            ((VTab) tabGroup.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainContentPager.setCurrentItem(finalI);
                }
            });
        }
        for (int i = 0, count = tabBlackGroup.getChildCount(); i < count; i++) {
            int finalI = i;
            ((VTab) tabBlackGroup.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainContentPager.setCurrentItem(finalI);
                }
            });
        }
    }

    /**
     * Without a login this only starts the login flow. With one, it asks for storage, camera and
     * audio permissions, with mStartVideoRunnable as the follow-up.
     */
    @OnClick(R.id.main_pai_start)
    public void onPaiClick(View view) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        mProcessResultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"},
                mStartVideoRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAudio(AudioPlayEvent audioPlayEvent) {
        // The player is created on first use. It gets a fresh ImageView that is not in the layout.
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer(new ImageView(this), this);
        }
        // Type 1 plays the URL. Any other type stops playback.
        if (audioPlayEvent.getType() == 1) {
            voicePlayer.playUrl(audioPlayEvent.getUrl(), audioPlayEvent.getCallback());
        } else {
            voicePlayer.stopPlayVoice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onObserverEMVoiceMessage(V2TIMSoundElem message) {
        NimManager.getInstance().
                playVoice(message.getPath(), this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAvatarClick(VideoAvatarClickEvent videoAvatarClickEvent) {
        Intent intent = new Intent(MainActivity.this, UserHomeActivity.class);
        intent.putExtra("video", videoAvatarClickEvent.getVideoBean());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent event) {
        RouteUtil.forwardLoginInvalid("登录失效，请重新登录。");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        NimManager.getInstance().resetAndObserver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openWeb(OpenWebUrlEvent event) {
        if (event.isPolicy()) {
            PolicyActivity.forward(this, event.getUrl());
        } else {
            WebActivity.forword(this, event.getUrl());
        }
    }

    /**
     * Every result, whatever the request code, is re-posted as a MediaSelectEvent. data may be
     * null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The lock is set before posting, so subscribers see it already set.
        VideoScrollViewHolder.select_media_lock = true;
        MediaSelectEvent selected = new MediaSelectEvent();
        selected.setData(data);
        selected.setRequestCode(requestCode);
        selected.setResultCode(resultCode);
        EventBus.getDefault().post(selected);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        NimManager.getInstance().unObserver();
        NimManager.getInstance().quit(this);
    }

    private Runnable mStartLiveRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    private MainStartChooseCallback mMainStartChooseCallback = new MainStartChooseCallback() {
        @Override
        public void onLiveClick() {
            mProcessResultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                            "android.permission.RECORD_AUDIO"},
                    mStartLiveRunnable);
        }

        @Override
        public void onVideoClick() {
            mProcessResultUtil.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                            "android.permission.RECORD_AUDIO"},
                    mStartVideoRunnable);
        }
    };

    private Runnable mStartVideoRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(MainActivity.this, VideoRecordActivity.class));
        }
    };


    private long mPressedTime = 0;

    /**
     * mPressedTime starts at 0, so the first press always shows the toast. For example, a press at
     * t and another at t+1500 ms exits. A second press at t+2500 ms only restarts the window.
     */
    @Override
    public void onBackPressed() {
        //如果离上一次点击间隔两秒以上，则重新记录第一击时间，不进行任何操作
        if ((System.currentTimeMillis() - mPressedTime) > 2000) {
            mPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {//如果离第一击间隔两秒以内，则退出
            finish();
            // finish() alone would leave the process running, so it is ended here.
            System.exit(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        goOnVideoPauseOnResume();
    }

    /**
     * Video plays only while page 0 is current. The inner pager index of MainFragment is not
     * checked here.
     */
    private void goOnVideoPauseOnResume() {
        // A null pager means the views are not bound yet, so nothing is touched.
        if (mainContentPager != null) {
            int position = mainContentPager.getCurrentItem();
            MainFragment mainFragment = (MainFragment) frames.get(0);
            if (position == 0) {
                mainFragment.goOnResumeVideo();
            } else {
                mainFragment.goOnPauseVideo();
            }
        }
    }

    /**
     * Video pauses whatever page is current.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((MainFragment) frames.get(0)).goOnPauseVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitRoomEvent(ExitRoomEvent exitRoomEvent) {
        presenter.exitRoom(exitRoomEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCreateTopic(OpenCreateTopicEvent event) {
        CreateTopicActivity.forword(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMyGiftEvent(OpenMyGiftEvent event) {
        MyGiftListActivity.forword(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToLoginAppEvent(LoginAppEvent event) {
        LoginActivity.forward(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVideoChatC2C(SendVideoChat chat) {
        // The message body is VideoBean.toString().
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(chat.getVideoBean().toString());
        NimManager.getInstance().sendC2CMessage(message, chat.getUser().getId(), new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The callback is optional, and null is ignored on both outcomes.
                VideoSendCallback callback = chat.getCallback();
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                VideoSendCallback callback = chat.getCallback();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    /**
     * This handles socket messages registered under "system".
     */
    private class MessageUnreadAdapter implements SocketFactory.Adapter<String> {
        @Override
        public void adapter(String s) {
            // The badge is raised only when the message page (index 2) is not current. The
            // fragment's count is refreshed either way.
            if (mainContentPager.getCurrentItem() != 2) {
                unreadCountTextView.setVisibility(View.VISIBLE);
            }
            ((MainMessageChatFragment) frames.get(2)).refreshMsgCount();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUnreadEvent(MessageUnreadEvent messageUnreadEvent) {
        // On the message page the badge always stays hidden, whatever the count.
        if (mainContentPager.getCurrentItem() == 2) {
            unreadCountTextView.setVisibility(View.GONE);
            return;
        }
        if (messageUnreadEvent.getCount() == 0) {
            unreadCountTextView.setVisibility(View.GONE);
        } else {
            unreadCountTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout params must be RelativeLayout.LayoutParams, so the badge's parent must be a
     * RelativeLayout. For example, with a 1080 px screen at 3x density, 60 dp is 180 px. pandding
     * is (1080-180)/4 = 225, and rightMargin is 225 + 112 - 54 = 283 px. The division is integer
     * division.
     */
    private void setUnreadCountTextViewXY() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) unreadCountTextView.getLayoutParams();
        int pandding = (WindowUtil.getScreenWidth(this) - DPUtil.dip2px(60)) / 4;
        layoutParams.rightMargin = pandding + pandding / 2 - DPUtil.dip2px(18);
        unreadCountTextView.requestLayout();
    }

    private class InviteAdapter implements SocketFactory.Adapter<Invite> {
        @Override
        public void adapter(Invite invite) {
            // An invite intercepted by TopicHelper is dropped without showing the dialog.
            if (TopicHelper.interceptInvite()) {
                return;
            }
            InviteDialogActivity.forword(MainActivity.this, invite);
        }
    }
}
