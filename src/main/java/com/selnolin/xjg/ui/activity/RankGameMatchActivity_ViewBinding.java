/*
 * Connects RankGameMatchActivity's annotated view fields and click handlers to views in its
 * layout, and undoes that link on unbind. The constructor looks up each required view under
 * source, casts it to the field's type and assigns it on the target. Four views also get
 * debouncing click listeners that forward to the activity's handler methods, and those views are
 * kept in fields here so unbind can reach them. Unbind clears the target reference first, nulls
 * all eleven bound fields and then detaches the four listeners; a second call throws.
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

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.RadianStar;

public class RankGameMatchActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; a null value is what marks the bindings as already
     * cleared.
     */
    private RankGameMatchActivity target;

    /**
     * These four fields keep the views that received click listeners, so unbind can detach exactly
     * those listeners; the back and level-intro buttons have no field on the activity, so these
     * are the only references to them.
     */
    private View view7f0904f5;
    private View view7f0904f3;
    private View view7f0904fd;
    private View view7f0904fc;

    /**
     * Searches the window's decor view, so every id below must resolve somewhere in the activity's
     * window; call it after the content view is set, since a missing required view makes Utils
     * throw.
     */
    public RankGameMatchActivity_ViewBinding(RankGameMatchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RankGameMatchActivity_ViewBinding(final RankGameMatchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view is of another class; the
        // quoted string only feeds that error message.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rank_game_match_title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.rank_game_match_title_text, "field 'titleView'", TextView.class);
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.rank_game_match_level_img, "field 'levelImg'", ImageView.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.rank_game_match_level_star, "field 'starView'", RadianStar.class);
        target.memberView = Utils.findRequiredViewAsType(source, R.id.rank_game_match_member_view, "field 'memberView'", RecyclerView.class);
        // When a view is both a field and a click target, lookup and cast are split so the same
        // object can be assigned, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.rank_game_match_invite_buddy, "field 'inviteBuddyView' and method 'onInviteBuddyViewClick'");
        target.inviteBuddyView = Utils.castView(view, R.id.rank_game_match_invite_buddy, "field 'inviteBuddyView'", Button.class);
        view7f0904f3 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // dispatched, so a rapid double tap reaches onInviteBuddyViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteBuddyViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_game_match_start_view, "field 'startGameView' and method 'onStartGameViewClick'");
        target.startGameView = Utils.castView(view, R.id.rank_game_match_start_view, "field 'startGameView'", Button.class);
        view7f0904fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartGameViewClick(p0);
            }
        });
        target.actionLayout = Utils.findRequiredViewAsType(source, R.id.rank_game_match_action_layout, "field 'actionLayout'", LinearLayout.class);
        target.levelListView = Utils.findRequiredViewAsType(source, R.id.rank_game_match_level_list_view, "field 'levelListView'", RecyclerView.class);
        target.levelText = Utils.findRequiredViewAsType(source, R.id.rank_game_match_level_name_view, "field 'levelText'", TextView.class);
        target.levelIntroView = Utils.findRequiredViewAsType(source, R.id.rank_game_match_level_intro_view, "field 'levelIntroView'", TextView.class);
        // The back and level-intro buttons are only click targets, so no activity field is
        // assigned and the description names just the method.
        view = Utils.findRequiredView(source, R.id.rank_game_match_title_back, "method 'onBackViewClick'");
        view7f0904fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_game_match_level_intro_btn, "method 'onLevelIntroViewClick'");
        view7f0904f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLevelIntroViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RankGameMatchActivity target = this.target;
        // Makes unbind one-shot: the target is read and cleared before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.titleView = null;
        target.levelImg = null;
        target.starView = null;
        target.memberView = null;
        target.inviteBuddyView = null;
        target.startGameView = null;
        target.actionLayout = null;
        target.levelListView = null;
        target.levelText = null;
        target.levelIntroView = null;

        // Detaching the listeners drops the anonymous classes' captured target, so views that
        // outlive the activity no longer keep it reachable.
        view7f0904f3.setOnClickListener(null);
        view7f0904f3 = null;
        view7f0904fc.setOnClickListener(null);
        view7f0904fc = null;
        view7f0904fd.setOnClickListener(null);
        view7f0904fd = null;
        view7f0904f5.setOnClickListener(null);
        view7f0904f5 = null;
    }
}
