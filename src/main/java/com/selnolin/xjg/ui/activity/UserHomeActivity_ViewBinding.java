/*
 * Attaches a UserHomeActivity's views to its fields and sends four click targets to its handler
 * methods. unbind undoes both. The constructor looks up each view by id under the source view and
 * casts it to the field's type. ButterKnife's required lookups throw if an id is missing or the
 * type does not match, so every listed id must exist in the layout with that widget type. The four
 * clickable views are also kept in this binding's own fields, so that unbind can still detach
 * their listeners after clearing the activity's fields. A binding is built once and unbound once;
 * a second unbind throws.
 */
package com.selnolin.xjg.ui.activity;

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

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards marks the binding as already cleared.
   */
  private UserHomeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The same view is also exposed as
   * target.addBuddyBtn.
   */
  private View addBuddyView;

  /**
   * Held only for listener removal: the attach layout has no field on the activity.
   */
  private View attachView;

  private View chatView;

  private View backView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs. Otherwise none of the ids are found and the first required lookup throws.
   */
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click handler, so the fields below can record it before it
    // is replaced.
    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.user_home_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.user_home_avatar_view, "field 'avatarView'", ImageView.class);
    target.followTextView = Utils.findRequiredViewAsType(source, R.id.user_home_follow_view, "field 'followTextView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.user_home_name_view, "field 'nameView'", TextView.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.user_home_mark_view, "field 'remarkView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.user_home_age_view, "field 'ageView'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.user_home_location_view, "field 'cityView'", TextView.class);
    target.zanNumView = Utils.findRequiredViewAsType(source, R.id.user_home_zan_view, "field 'zanNumView'", TextView.class);
    target.followNumView = Utils.findRequiredViewAsType(source, R.id.user_home_follow_num_view, "field 'followNumView'", TextView.class);
    target.likeNumView = Utils.findRequiredViewAsType(source, R.id.user_home_fans_num_view, "field 'likeNumView'", TextView.class);
    target.idView = Utils.findRequiredViewAsType(source, R.id.user_home_id_view, "field 'idView'", TextView.class);
    // One lookup feeds both the addBuddyBtn field and the onAddBuddyClick handler. castView then
    // checks that the view really is a Button.
    view = Utils.findRequiredView(source, R.id.main_user_home_add_buddy_btn, "field 'addBuddyBtn' and method 'onAddBuddyClick'");
    target.addBuddyBtn = Utils.castView(view, R.id.main_user_home_add_buddy_btn, "field 'addBuddyBtn'", Button.class);
    addBuddyView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before its re-enable
    // post has run on the main thread, so a quick double tap reaches onAddBuddyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBuddyClick(p0);
      }
    });
    // Plain field bindings with no handlers; nothing of these needs keeping for unbind beyond
    // clearing the field.
    target.sexTagView = Utils.findRequiredViewAsType(source, R.id.user_home_sex_tag_view, "field 'sexTagView'", ImageView.class);
    target.tabGroup = Utils.findRequiredViewAsType(source, R.id.user_home_act_tab_group, "field 'tabGroup'", LinearLayout.class);
    target.ftTabGroup = Utils.findRequiredViewAsType(source, R.id.user_home_tab_group, "field 'ftTabGroup'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.user_home_list_view, "field 'listView'", RecyclerView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.user_home_avatar_layout, "field 'avatarLayout'", LinearLayout.class);
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.user_home_intro_layout, "field 'introLayout'", LinearLayout.class);
    target.smartView = Utils.findRequiredViewAsType(source, R.id.user_home_smart_view, "field 'smartView'", SmartRefreshLayout.class);
    target.bgAvatarView = Utils.findRequiredViewAsType(source, R.id.user_home_avatar_bg_img, "field 'bgAvatarView'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.user_home_video_empty_view, "field 'emptyView'", TextView.class);
    target.scrollColorChangeView = Utils.findRequiredViewAsType(source, R.id.user_home_scroll_view, "field 'scrollColorChangeView'", NestScrollColorChangeView.class);
    // Only the handler is bound here, so the view is remembered solely in attachView.
    view = Utils.findRequiredView(source, R.id.main_user_home_attach_layout, "method 'onAttachClick'");
    attachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_user_home_chat_layout, "method 'onChatClick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick(p0);
      }
    });
    // The back view gets a handler but no field; onBackClick receives the tapped view.
    view = Utils.findRequiredView(source, R.id.user_home_back_view, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so this.target can be nulled first. The null check turns a
    // repeated unbind into an IllegalStateException instead of silently running twice.
    UserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity holds no view references from the binding. Any later code that
    // touches these fields gets null.
    target.titleLayout = null;
    target.avatarView = null;
    target.followTextView = null;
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
    target.ftTabGroup = null;
    target.listView = null;
    target.avatarLayout = null;
    target.introLayout = null;
    target.smartView = null;
    target.bgAvatarView = null;
    target.emptyView = null;
    target.scrollColorChangeView = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing at
    // handlers that capture the activity.
    addBuddyView.setOnClickListener(null);
    addBuddyView = null;
    attachView.setOnClickListener(null);
    attachView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
