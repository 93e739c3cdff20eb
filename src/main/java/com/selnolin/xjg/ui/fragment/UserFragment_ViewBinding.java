/*
 * Binds the views of UserFragment's layout to the fragment's fields and routes taps on some of
 * them to its handler methods. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it on the target. Views that also need a click handler are looked up
 * once as a plain View, cast for the field when there is one, kept in a private field here, and
 * given a debouncing listener that calls the target's method. unbind() undoes this: it clears the
 * target's fields, detaches every listener and drops the kept views, and it throws if called a
 * second time.
 */
package com.selnolin.xjg.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnolin.xjg.R;
import com.selnolin.xjg.view.NestScrollColorChangeView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind(), and unbind() uses
   * null here to detect that it has already run.
   */
  private UserFragment target;

  /**
   * Each of these fields keeps one view that was given a click listener, so unbind() can detach it
   * later. Views that are only assigned to a target field are not kept here.
   */
  private View view7f0906dd;

  private View view7f0906eb;

  private View view7f0906ea;

  private View view7f0906da;

  private View view7f0906e9;

  private View view7f0906e5;

  private View view7f0906ed;

  private View view7f090372;

  private View view7f090373;

  private View view7f0906f6;

  private View view7f0906df;

  private View view7f0906e1;

  /**
   * source is the root view that is searched. Every lookup below throws IllegalStateException if
   * the id is missing or the view has the wrong type, so the layout must contain all of these ids.
   * Fields are assigned in order, so a failure partway leaves the earlier fields already set.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. The quoted description only
    // appears in the error message.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.user_home_title_layout, "field 'titleLayout'", RelativeLayout.class);
    // Scratch variable, reused for each view that needs both a field and a listener.
    View view;
    // The view is looked up once as a View so that the same instance can be cast for avatarView
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.user_home_avatar_view, "field 'avatarView' and method 'onEditorProfileClick'");
    target.avatarView = Utils.castView(view, R.id.user_home_avatar_view, "field 'avatarView'", ImageView.class);
    // Kept so that unbind() can remove the listener again.
    view7f0906dd = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the re-enable
    // task, posted on the first click, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, so the one handler can tell which profile view was used.
        target.onEditorProfileClick(p0);
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.user_home_back_view, "field 'backView'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.user_home_title_view, "field 'titleView'", TextView.class);
    target.followTextView = Utils.findRequiredViewAsType(source, R.id.user_home_follow_view, "field 'followTextView'", TextView.class);
    target.attachLayout = Utils.findRequiredViewAsType(source, R.id.main_user_home_attach_layout, "field 'attachLayout'", LinearLayout.class);
    // The name, remark, age, location, id and sex-tag views repeat the avatar pattern, and all of
    // them call the same onEditorProfileClick handler.
    view = Utils.findRequiredView(source, R.id.user_home_name_view, "field 'nameView' and method 'onEditorProfileClick'");
    target.nameView = Utils.castView(view, R.id.user_home_name_view, "field 'nameView'", TextView.class);
    view7f0906eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditorProfileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_home_mark_view, "field 'remarkView' and method 'onEditorProfileClick'");
    target.remarkView = Utils.castView(view, R.id.user_home_mark_view, "field 'remarkView'", TextView.class);
    view7f0906ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditorProfileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_home_age_view, "field 'ageView' and method 'onEditorProfileClick'");
    target.ageView = Utils.castView(view, R.id.user_home_age_view, "field 'ageView'", TextView.class);
    view7f0906da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditorProfileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_home_location_view, "field 'cityView' and method 'onEditorProfileClick'");
    target.cityView = Utils.castView(view, R.id.user_home_location_view, "field 'cityView'", TextView.class);
    view7f0906e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditorProfileClick(p0);
      }
    });
    // These count views are only assigned to fields. Taps are taken on their surrounding layouts,
    // which are bound at the end of the constructor.
    target.zanNumView = Utils.findRequiredViewAsType(source, R.id.user_home_zan_view, "field 'zanNumView'", TextView.class);
    target.followNumView = Utils.findRequiredViewAsType(source, R.id.user_home_follow_num_view, "field 'followNumView'", TextView.class);
    // likeNumView is bound to the fans-count id.
    target.likeNumView = Utils.findRequiredViewAsType(source, R.id.user_home_fans_num_view, "field 'likeNumView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_home_id_view, "field 'idView' and method 'onEditorProfileClick'");
    target.idView = Utils.castView(view, R.id.user_home_id_view, "field 'idView'", TextView.class);
    view7f0906e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditorProfileClick(p0);
      }
    });
    target.addBuddyBtn = Utils.findRequiredViewAsType(source, R.id.main_user_home_add_buddy_btn, "field 'addBuddyBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.user_home_sex_tag_view, "field 'sexTagView' and method 'onEditorProfileClick'");
    target.sexTagView = Utils.castView(view, R.id.user_home_sex_tag_view, "field 'sexTagView'", ImageView.class);
    view7f0906ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditorProfileClick(p0);
      }
    });
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.user_home_tab_group, "field 'tabGroup'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.user_home_list_view, "field 'listView'", RecyclerView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.user_home_avatar_layout, "field 'avatarLayout'", LinearLayout.class);
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.user_home_intro_layout, "field 'introLayout'", LinearLayout.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.main_user_home_chat_layout, "field 'chatLayout'", LinearLayout.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.user_home_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.bgAvatarView = Utils.findRequiredViewAsType(source, R.id.user_home_avatar_bg_img, "field 'bgAvatarView'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.user_home_video_empty_view, "field 'emptyView'", TextView.class);
    target.scrollColorChangeView = Utils.findRequiredViewAsType(source, R.id.user_home_scroll_view, "field 'scrollColorChangeView'", NestScrollColorChangeView.class);
    // The gift and setting layouts each have a field and their own handler.
    view = Utils.findRequiredView(source, R.id.main_my_home_gift_layout, "field 'myGiftLayout' and method 'onMyGiftClick'");
    target.myGiftLayout = Utils.castView(view, R.id.main_my_home_gift_layout, "field 'myGiftLayout'", LinearLayout.class);
    view7f090372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyGiftClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_my_home_setting_layout, "field 'settingLayout' and method 'onSettingClick'");
    target.settingLayout = Utils.castView(view, R.id.main_my_home_setting_layout, "field 'settingLayout'", LinearLayout.class);
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    // Method-only bindings: no target field is set. The view is kept only so that unbind() can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.user_home_zan_layout, "method 'onZanClick'");
    view7f0906f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZanClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_home_fans_num_layout, "method 'onFansClick'");
    view7f0906df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_home_follow_num_layout, "method 'onFollowClick'");
    view7f0906e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy, because the field is cleared on the next line and the fields below are cleared
    // through this reference.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so the fragment no longer refers to views
    // from this layout.
    target.titleLayout = null;
    target.avatarView = null;
    target.backView = null;
    target.titleView = null;
    target.followTextView = null;
    target.attachLayout = null;
    target.nameView = null;
    target.remarkView = null;
    target.ageView = null;
    target.cityView = null;
    target.zanNumView = null;
    target.followNumView = null;
    target.likeNumView = null;
    target.idView = null;
    target.addBuddyBtn = null;
    target.sexTagView = null;
    target.tabGroup = null;
    target.listView = null;
    target.avatarLayout = null;
    target.introLayout = null;
    target.chatLayout = null;
    target.smartView = null;
    target.bgAvatarView = null;
    target.emptyView = null;
    target.scrollColorChangeView = null;
    target.myGiftLayout = null;
    target.settingLayout = null;

    // Removing each listener drops the anonymous listener that refers to the target. The kept view
    // is then released.
    view7f0906dd.setOnClickListener(null);
    view7f0906dd = null;
    view7f0906eb.setOnClickListener(null);
    view7f0906eb = null;
    view7f0906ea.setOnClickListener(null);
    view7f0906ea = null;
    view7f0906da.setOnClickListener(null);
    view7f0906da = null;
    view7f0906e9.setOnClickListener(null);
    view7f0906e9 = null;
    view7f0906e5.setOnClickListener(null);
    view7f0906e5 = null;
    view7f0906ed.setOnClickListener(null);
    view7f0906ed = null;
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f0906f6.setOnClickListener(null);
    view7f0906f6 = null;
    view7f0906df.setOnClickListener(null);
    view7f0906df = null;
    view7f0906e1.setOnClickListener(null);
    view7f0906e1 = null;
  }
}
