/*
 * Connects RankGameZoneListActivity's annotated view fields and three click handlers to views in
 * its layout, and releases them on unbind. Each required view is found under source and cast to
 * its field's type. The back button, the saiji image and the queue image also get debouncing
 * listeners that forward to onBackClick, onSaiJiItemClick and onRankQueueItemClick, and those
 * three views are kept in fields for unbind. Unbind clears the target, nulls all thirteen bound
 * fields and detaches the three listeners; calling it twice throws.
 */
package com.selnolin.xjg.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.xjg.R;
import com.selnolin.xjg.view.ImageOverlyingView;
import com.selnolin.xjg.view.RadianStar;

public class RankGameZoneListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its null state is the guard against a second
     * unbind.
     */
    private RankGameZoneListActivity target;

    /**
     * Views that received click listeners, kept only so unbind can call setOnClickListener(null)
     * on each.
     */
    private View view7f090506;
    private View view7f09050f;
    private View view7f09050c;

    /**
     * Uses the window's decor view as the search root, so it has to run after the content view
     * exists or the required lookups throw.
     */
    public RankGameZoneListActivity_ViewBinding(RankGameZoneListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RankGameZoneListActivity_ViewBinding(final RankGameZoneListActivity target, View source) {
        this.target = target;

        View view;
        // The back button is looked up once, then cast for the field and reused for its listener,
        // so field and click target are the same object.
        view = Utils.findRequiredView(source, R.id.rank_game_zone_list_back, "field 'backView' and method 'onBackClick'");
        target.backView = Utils.castView(view, R.id.rank_game_zone_list_back, "field 'backView'", Button.class);
        view7f090506 = view;
        // Repeat taps arriving before the previous click is dispatched are dropped by
        // DebouncingOnClickListener, so one quick double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        // Plain fields use findRequiredViewAsType, which throws with the quoted description when
        // the id is missing or the view has another class.
        target.topBgView = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_top_bg, "field 'topBgView'", ImageView.class);
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_level_img, "field 'levelImg'", ImageView.class);
        target.levelName = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_level_name, "field 'levelName'", TextView.class);
        target.levelStar = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_level_star, "field 'levelStar'", RadianStar.class);
        target.correctNumText = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_correct_num, "field 'correctNumText'", TextView.class);
        target.levelIntroView = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_level_intro, "field 'levelIntroView'", TextView.class);
        target.topicNumText = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_topic_num, "field 'topicNumText'", TextView.class);
        target.ratioNumText = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_ratio_num, "field 'ratioNumText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rank_game_zone_list_saiji_img, "field 'saiJiItemImg' and method 'onSaiJiItemClick'");
        target.saiJiItemImg = Utils.castView(view, R.id.rank_game_zone_list_saiji_img, "field 'saiJiItemImg'", ImageView.class);
        view7f09050f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaiJiItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_game_zone_list_ph_img, "field 'paiWeiItemImg' and method 'onRankQueueItemClick'");
        target.paiWeiItemImg = Utils.castView(view, R.id.rank_game_zone_list_ph_img, "field 'paiWeiItemImg'", ImageView.class);
        view7f09050c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRankQueueItemClick(p0);
            }
        });
        // The overlying view and the list have no click handlers, so only the field is assigned.
        target.overlyingView = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_ph_overlying, "field 'overlyingView'", ImageOverlyingView.class);
        target.rankListView = Utils.findRequiredViewAsType(source, R.id.rank_game_zone_list_view, "field 'rankListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RankGameZoneListActivity target = this.target;
        // The target is read and nulled before anything else, so unbind can succeed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backView = null;
        target.topBgView = null;
        target.levelImg = null;
        target.levelName = null;
        target.levelStar = null;
        target.correctNumText = null;
        target.levelIntroView = null;
        target.topicNumText = null;
        target.ratioNumText = null;
        target.saiJiItemImg = null;
        target.paiWeiItemImg = null;
        target.overlyingView = null;
        target.rankListView = null;

        // Removing the listeners drops the anonymous classes' reference to the activity held
        // through the captured target.
        view7f090506.setOnClickListener(null);
        view7f090506 = null;
        view7f09050f.setOnClickListener(null);
        view7f09050f = null;
        view7f09050c.setOnClickListener(null);
        view7f09050c = null;
    }
}
