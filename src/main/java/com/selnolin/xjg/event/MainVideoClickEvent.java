/*
 * Sends clicks on a video list item's controls to private handler methods chosen by view id, and
 * updates an item's follow, like, comment and share widgets after its data changes. One shared
 * instance keeps two tables that map an id to a method name. Both click and notifyDataChaged look
 * up that name and call the method through reflection, so each table entry must match a private
 * method with the exact parameter types. Item views are stored by position through bindItemView
 * and releaseItemView, and the change handlers find their widgets through those positions. The
 * presenter and the two holders are set from outside, and onDestroy clears the presenter, listener
 * and views.
 */
package com.selnolin.xjg.event;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.utils.VideoEventStorge;
import com.selnolin.xjg.R;
import com.selnolin.xjg.holder.VideoCommentFragmentViewHolder;
import com.selnolin.xjg.holder.VideoShareViewHolder;
import com.selnolin.xjg.mvp.contract.MainVideoContract;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainVideoClickEvent {

    /**
     * Maps a clicked view id to the name of a private (VideoBean, Integer) handler. The video
     * surface and the play button share one toggle handler.
     */
    private HashMap<Integer, String> methods;
    /**
     * Maps a view id to a private (VideoBean, Integer, Integer) change handler. Only the follow,
     * like, comment and share ids have entries, so any other id makes notifyDataChaged return at
     * once.
     */
    private HashMap<Integer, String> notifyMethods;
    /**
     * Item root views keyed by adapter position. The follow and like handlers look up their
     * widgets here, so a position must be bound before it is notified.
     */
    private HashMap<Integer, View> itemViews;

    private MainVideoContract.Presenter presenter;
    private VideoCommentFragmentViewHolder commentHelper;
    private VideoShareViewHolder shareViewHolder;
    private OnItemViewBindListener onItemViewBindListener;

    /**
     * Built by loadPlayAnim and scoped to the play button inside the item view passed to it.
     */
    private Animator mPlayBtnAnimator;

    /**
     * The tables are filled only here. A new control needs an entry in a table plus a private
     * method with matching parameter types.
     */
    private MainVideoClickEvent() {
        methods = new HashMap<>();
        methods.put(R.id.main_video_view, "onVideoPlayToggle");
        methods.put(R.id.main_video_play, "onVideoPlayToggle");
        methods.put(R.id.item_main_video_btn_follow, "onFollowClick");
        methods.put(R.id.item_main_video_btn_like, "onLikeClick");
        methods.put(R.id.item_main_video_btn_comment, "onCommentClick");
        methods.put(R.id.item_main_video_btn_share, "onShareClick");
        methods.put(R.id.item_main_video_avatar, "onAvatarClick");

        notifyMethods = new HashMap<>();
        notifyMethods.put(R.id.item_main_video_btn_follow, "onFollowChanged");
        notifyMethods.put(R.id.item_main_video_btn_like, "onLikeChanged");
        notifyMethods.put(R.id.item_main_video_btn_comment, "onCommentChanged");
        notifyMethods.put(R.id.item_main_video_btn_share, "onShareChanged");

        itemViews = new HashMap<>();
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialization makes sure that happens once.
     */
    private static class InstanceHolder {
        private static MainVideoClickEvent instance = new MainVideoClickEvent();
    }

    public static MainVideoClickEvent getInstance() {
        return InstanceHolder.instance;
    }

    public void setPresenter(MainVideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setCommentViewHolder(VideoCommentFragmentViewHolder commentHelper) {
        this.commentHelper = commentHelper;
    }

    public void setShareViewHolder(VideoShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }


    /**
     * 绑定item
     */
    public void bindItemView(int position, View view) {
        // Binding the same position again replaces the earlier view. The listener is called after
        // the map is updated.
        itemViews.put(position, view);

        if (onItemViewBindListener != null) {
            onItemViewBindListener.onItemViewBind(position, view);
        }
    }

    public interface OnItemViewBindListener {
        void onItemViewBind(int position, View view);
    }


    /**
     * 移除item
     */
    public void releaseItemView(int position) {
        // Releasing a position that was never bound does nothing.
        if (itemViews.containsKey(position)) {
            itemViews.remove(position);
        }
    }

    /**
     * 触发点击事件
     */
    public void click(VideoBean bean, int id) {
        try {
            // Unknown ids return here.
            String methodName = methods.get(id);
            if (TextUtils.isEmpty(methodName)) {
                return;
            }

            // 参数类型
            Class<?>[] types = new Class[2];
            types[0] = VideoBean.class;
            types[1] = Integer.class;

            // getDeclaredMethod sees this class's private methods, and setAccessible lets invoke
            // call them.
            Method method = MainVideoClickEvent.class.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            // Any exception a handler throws comes back wrapped in InvocationTargetException and
            // is only printed. A failing click therefore never reaches the caller.
            method.invoke(this, new Object[]{bean, id});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载播放按钮的动画
     */
    private void loadPlayAnim(View view) {
        // The play icon starts at 4x scale and fully transparent. It shrinks to 0.8x and then
        // settles at 1x while fading in, over 150 ms with accelerating timing.
        mPlayBtnAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view.findViewById(R.id.main_video_play),
                PropertyValuesHolder.ofFloat("scaleX", 4f, .8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 4f, .8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        mPlayBtnAnimator.setDuration(150);
        mPlayBtnAnimator.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 播放暂停
     */
    private void onVideoPlayToggle(VideoBean bean, Integer id) {
    }


    /**
     * 关注
     */
    private void onFollowClick(VideoBean bean, Integer id) {
        // Requires that setPresenter was called and that onDestroy has not cleared the presenter
        // since.
        presenter.follow(bean, id);
    }

    /**
     * 喜欢
     */
    private void onLikeClick(VideoBean bean, Integer id) {
        presenter.zan(bean, id);
    }

    /**
     * 评论
     */
    private void onCommentClick(VideoBean bean, Integer id) {
        // Without a comment holder, the click is ignored.
        if (commentHelper != null) {
            commentHelper.openCommentWindow(bean, id);
        }
    }

    /**
     * 分享
     */
    private void onShareClick(VideoBean bean, Integer id) {
        if (shareViewHolder != null) {
            shareViewHolder.showShare(bean);
        }
    }

    /**
     * 个人中心
     */
    private void onAvatarClick(VideoBean bean, Integer id) {

        // Posts a page-scroll event with position 0 on the default EventBus. Subscribers decide
        // what that position means.
        MainPagerScrollEvent event = new MainPagerScrollEvent();
        event.setPosition(0);
        EventBus.getDefault().post(event);
    }

    /**
     * 数据变化
     */
    public void notifyDataChaged(VideoBean bean, Integer id, int position) {

        try {
            String methodName = notifyMethods.get(id);
            if (TextUtils.isEmpty(methodName)) {
                return;
            }

            // 参数类型
            Class<?>[] types = new Class[3];
            types[0] = VideoBean.class;
            types[1] = Integer.class;
            types[2] = Integer.class;

            Method method = MainVideoClickEvent.class.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            method.invoke(this, new Object[]{bean, id, position});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the follow, like and comment widgets of one item. Share is not part of this call.
     */
    public void notifyAllEventChanged(VideoBean bean, int position) {
        notifyDataChaged(bean, R.id.item_main_video_btn_follow, position);
        notifyDataChaged(bean, R.id.item_main_video_btn_like, position);
        notifyDataChaged(bean, R.id.item_main_video_btn_comment, position);
    }

    /**
     * 关注变化
     */
    private void onFollowChanged(VideoBean bean, Integer id, Integer position) {

        // The item counts as followed if the local store marks the uid as followed or the bean
        // already has attent 1. For example, a store result of false with attent 2 gives 0, and
        // the bean is rewritten to 0.
        int isFollow = 0;
        if (VideoEventStorge.getInstance().isFollow(bean.getUid())) {
            // 已关注
            isFollow = 1;
        } else if (bean.getAttent() == 1) {
            // 已关注
            isFollow = 1;
        }
        bean.setAttent(isFollow);

        // A non-empty fan count from the store replaces the bean's. A non-numeric value makes
        // parseInt throw, and click reporting only prints that exception.
        String fans = VideoEventStorge.getInstance().getFans(bean.getUid());
        if (!TextUtils.isEmpty(fans)) {
            bean.getUserinfo().setFans(Integer.parseInt(fans));
        }

        ImageView iconFollow = itemViews.get(position).findViewById(R.id.item_main_video_btn_follow);
        // The icon is chosen from the flag computed above, not from the bean's earlier state.
        Glide.with(itemViews.get(position).getContext())
                .load(isFollow != 0 ? R.mipmap.icon_video_follow_1 : R.mipmap.icon_video_follow_0)
                .apply(RequestOptions.centerCropTransform())
                .into(iconFollow);
    }

    /**
     * 喜欢变化
     */
    private void onLikeChanged(VideoBean bean, Integer id, Integer position) {

        // The stored like count is read by the uploader's uid and written into the user info's
        // give field.
        String num = VideoEventStorge.getInstance().getLike(bean.getUid());
        if (!TextUtils.isEmpty(num)) {
            bean.getUserinfo().setGive(Integer.parseInt(num));
        }

        ImageView iconLike = itemViews.get(position).findViewById(R.id.item_main_video_btn_like);
        // The filled icon is shown only when getLike() equals "1" exactly.
        Glide.with(itemViews.get(position).getContext())
                .load(TextUtils.equals("1", bean.getLike()) ? R.mipmap.icon_video_zan_15 : R.mipmap.icon_video_zan_01)
                .apply(RequestOptions.centerCropTransform())
                .into(iconLike);

        TextView tvLikeNum = itemViews.get(position).findViewById(R.id.item_main_video_like_num);
        tvLikeNum.setText(bean.getLikes());
    }

    /**
     * 评论变化
     */
    private void onCommentChanged(VideoBean bean, Integer id, Integer position) {
        // Positions that were never bound are skipped without any error.
        View v = itemViews.get(position);
        if (v != null) {
            TextView tvCommentNum = v.findViewById(R.id.item_main_video_comment_num);
            tvCommentNum.setText(bean.getComments());
        }
    }

    /**
     * 分享变化
     */
    private void onShareChanged(VideoBean bean, Integer id, Integer position) {
        View v = itemViews.get(position);
        if (v != null) {
            TextView tvShareNum = v.findViewById(R.id.item_main_video_share_num);
            tvShareNum.setText(bean.getShares());
        }
    }


    /**
     * Releases both holders and drops the presenter, bind listener and item views. The singleton
     * itself lives on and keeps its handler maps for the next screen.
     */
    public void onDestroy() {
        // Each holder is released but its reference is kept, so it can be used again until it is
        // replaced.
        if (commentHelper != null) {
            commentHelper.release();
        }

        if (shareViewHolder != null) {
            shareViewHolder.release();
        }

        presenter = null;
        onItemViewBindListener = null;

        for (Map.Entry<Integer, View> entry : itemViews.entrySet()) {
            entry.setValue(null);
        }
        // After this, no position has a view until bindItemView is called again.
        itemViews.clear();
    }

    /**
     * Only one listener is held, and setting a new one replaces the old one.
     */
    public void setOnItemViewBindListener(OnItemViewBindListener onItemViewBindListener) {
        this.onItemViewBindListener = onItemViewBindListener;
    }
}
