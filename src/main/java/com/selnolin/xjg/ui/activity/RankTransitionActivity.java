/*
 * Plays a timed versus intro before a ranked game. It reads the topic and room passed by forward,
 * fills two grids of players and hides both panels, and onResume then slides one panel in from
 * each side. The end callback of each slide-in starts that panel's hold-and-exit animation. Only
 * the to-panel's exit callback opens RankGameActivity and finishes this screen. The whole run is
 * 1000 ms in, a 4000 ms hold, then 2000 ms out.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selnolin.video.utils.DpUtil;
import com.selnolin.video.utils.ScreenDimenUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.RankTransitionAdapter;
import com.selnolin.xjg.anim.Anim;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.RankTopic;
import com.selnolin.xjg.util.TopicHelper;

public class RankTransitionActivity extends BaseMvpActivity  {

    @BindView(R.id.rank_transition_to_view)
    RecyclerView toView;
    @BindView(R.id.rank_transition_vs_view)
    ImageView vsView;
    @BindView(R.id.rank_transition_my_view)
    RecyclerView myView;
    @BindView(R.id.rank_transition_my_layout)
    RelativeLayout myLayout;
    @BindView(R.id.rank_transition_to_layout)
    RelativeLayout toLayout;
    private CreateRankRoom rankRoom;
    private RankTopic rankTopic;
    private RankTransitionAdapter myAdapter;
    private RankTransitionAdapter toAdapter;

    /**
     * Both beans go in as Serializable extras under "rankTopic" and "rankRoom".
     * onCreateBindNoteChanged reads them back by the same keys and casts them, so the keys and the
     * bean types must stay in step.
     */
    public static void forward(Context context, RankTopic rankTopic, CreateRankRoom rankRoom) {
        Intent intent = new Intent(context, RankTransitionActivity.class);
        intent.putExtra("rankTopic", rankTopic);
        intent.putExtra("rankRoom", rankRoom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {

        toView.setNestedScrollingEnabled(true);
        toView.setHasFixedSize(true);
        Glide.with(vsView).load(R.mipmap.icon_vs).into(vsView);
        myView.setNestedScrollingEnabled(true);
        myView.setHasFixedSize(true);
        rankTopic = (RankTopic) getIntent().getSerializableExtra("rankTopic");
        rankRoom = (CreateRankRoom) getIntent().getSerializableExtra("rankRoom");

        // Stores the topic's user with TopicHelper ahead of the two getRankForType lookups below.
        TopicHelper.putRank(rankTopic.getUser());

        RelativeLayout.LayoutParams toParams = (RelativeLayout.LayoutParams) toView.getLayoutParams();
        RelativeLayout.LayoutParams myParams = (RelativeLayout.LayoutParams) myView.getLayoutParams();
        // Type 1 centers both grids. Any other type pins the to-grid to the left edge and the
        // my-grid to the right.
        if (rankRoom.getType() == 1) {
            toParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            myParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            toParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            myParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // The two calls map isMyInToRoom1pk1 the opposite way: true gives the to-side type 1 and
        // the my-side type 2, and false swaps them. Each rank type therefore lands on exactly one
        // side.
        toAdapter = new RankTransitionAdapter(TopicHelper.getRankForType(TopicHelper.isMyInToRoom1pk1(rankRoom) ? 1 : 2));
        // The column count is the item count capped at 5: 3 players give one row of 3, and 8
        // players give 5 columns over two rows.
        int span = Math.min(toAdapter.getItemCount(), 5);
        toView.setLayoutManager(new GridLayoutManager(this, span));
        toView.setAdapter(toAdapter);
        myAdapter = new RankTransitionAdapter(TopicHelper.getRankForType(TopicHelper.isMyInToRoom1pk1(rankRoom) ? 2 : 1));
        int count = Math.min(myAdapter.getItemCount(), 5);
        myView.setLayoutManager(new GridLayoutManager(this, count));
        myView.setAdapter(myAdapter);

        // Both panels start GONE, and onResume reads that state to decide whether to start the
        // entry animations.
        myLayout.setVisibility(View.GONE);
        toLayout.setVisibility(View.GONE);
    }


    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_rank_transition_layout;
    }

    /**
     * Back is ignored, so the intro cannot be cut short. The screen leaves only through the
     * to-panel's exit callback.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShown is false while myLayout is GONE, as set at creation, so both entry animations
        // start here together.
        if (!myLayout.isShown()) {
            startToViewAnimRightIn();
            startMyViewAnimLeftIn();
        }
    }

    private void startMyViewAnimLeftIn() {
        // Moves the my-panel from 300 dp left of its place to its place in 1000 ms at constant
        // speed. Its end callback then starts the exit step.
        Anim.with(myLayout)
                .translateX()
                .setFrom(-DpUtil.dp2px(300))
                .setTo(0)
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator())
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startMyViewAnimLeftOut();
                    }
                })
                .build()
                .start();
    }

    private void startToViewAnimRightIn() {
        // The to-panel starts a full screen width plus 300 dp to the right, so it enters from off
        // screen in the same 1000 ms.
        Anim.with(toLayout)
                .translateX()
                .setFrom(ScreenDimenUtil.getInstance().getScreenWdith() + DpUtil.dp2px(300))
                .setTo(0)
                .setDuration(1000)
                .setInterpolator(new LinearInterpolator())
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        startToViewAnimRightOut();
                    }
                })
                .build()
                .start();
    }

    /**
     * After the 4000 ms start offset, moves the my-panel 300 dp left and fades it from 1 to 0,
     * both over 2000 ms. At the end the panel is only set GONE.
     */
    private void startMyViewAnimLeftOut() {
        Anim.with(myLayout)
                .translateX()
                .setFrom(0)
                .setTo(-DpUtil.dp2px(300))
                .setDuration(2000)
                .setStartOffset(4000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        myLayout.setVisibility(View.GONE);
                    }
                })
                .build()
                .alpha()
                .setDuration(2000)
                .setStartOffset(4000)
                .setInterpolator(new LinearInterpolator())
                .setFrom(1)
                .setTo(0)
                .build()
                .start();
    }

    /**
     * Mirrors the my-panel exit to the right with the same timing. This is the only callback that
     * leaves the screen.
     */
    private void startToViewAnimRightOut() {
        Anim.with(toLayout)
                .translateX()
                .setFrom(0)
                .setTo(ScreenDimenUtil.getInstance().getScreenWdith() + DpUtil.dp2px(300))
                .setDuration(2000)
                .setStartOffset(4000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setAnimAdapter(new Anim.AnimAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toLayout.setVisibility(View.GONE);
                        // Opens the game with the same topic and room received here, then finish
                        // drops this intro from the back stack.
                        RankGameActivity.forword(RankTransitionActivity.this, rankTopic, rankRoom);
                        finish();
                    }
                })
                .build()
                .alpha()
                .setDuration(2000)
                .setStartOffset(4000)
                .setInterpolator(new LinearInterpolator())
                .setFrom(1)
                .setTo(0)
                .build()
                .start();
    }

}
