/*
 * Connects PrizeApplyActivity to its layout for ButterKnife. The constructor finds each annotated
 * view by id in the source view, stores it in the activity's matching field, and attaches click
 * listeners that call the activity's back, join and add-coin handlers. unbind undoes all of this
 * once: it clears the fields and detaches the listeners, so the views stop referencing the
 * activity.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;

public class PrizeApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is how a second unbind is
   * detected.
   */
  private PrizeApplyActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners later.
   */
  private View view2131297404;

  private View view2131297412;

  private View view2131297402;

  @UiThread
  public PrizeApplyActivity_ViewBinding(PrizeApplyActivity target) {
    // Using the window's decor view as the source lets the lookups search the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrizeApplyActivity_ViewBinding(final PrizeApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted text names the field in that error message.
    target.bgView = Utils.findRequiredViewAsType(source, R.id.prize_apply_bg_view, "field 'bgView'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.prize_apply_root_margin_layout, "field 'rootLayout'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.prize_apply_top_title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.bgTopView = Utils.findRequiredViewAsType(source, R.id.prize_apply_top_bg_view, "field 'bgTopView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.prize_apply_title_text, "field 'titleView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.prize_apply_user_avatar, "field 'avatar'", ImageView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.prize_apply_user_level, "field 'levelView'", TextView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.prize_apply_user_avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.prize_apply_user_name, "field 'nameView'", TextView.class);
    target.jinbinView = Utils.findRequiredViewAsType(source, R.id.prize_apply_jinbin_view, "field 'jinbinView'", TextView.class);
    target.awardView = Utils.findRequiredViewAsType(source, R.id.prize_apply_award_view, "field 'awardView'", RecyclerView.class);
    target.jingbiApplyView = Utils.findRequiredViewAsType(source, R.id.prize_apply_join_jinbi_view, "field 'jingbiApplyView'", TextView.class);
    // These click targets are looked up with findRequiredView because no field stores them; only
    // the listener needs them.
    view = Utils.findRequiredView(source, R.id.prize_apply_back_btn, "method 'onBackViewClick'");
    view2131297404 = view;
    // DebouncingOnClickListener filters taps that come in quick succession, so a fast double tap
    // reaches the handler once, for example sending one apply request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prize_apply_join_layout, "method 'onApplyJoinClick'");
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyJoinClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prize_apply_add_jinbin_view, "method 'onAddCoinClick'");
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCoinClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeApplyActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's late callbacks, which check for null, see that the
    // views are gone.
    target.bgView = null;
    target.rootLayout = null;
    target.titleLayout = null;
    target.bgTopView = null;
    target.titleView = null;
    target.avatar = null;
    target.levelView = null;
    target.avatarLayout = null;
    target.nameView = null;
    target.jinbinView = null;
    target.awardView = null;
    target.jingbiApplyView = null;

    // Removing each listener breaks the view-to-activity link that the anonymous listeners hold
    // through target.
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
  }
}
