/*
 * Shows a paged list of theme zones and opens a theme game room for the tapped zone. A SmartView
 * is given the bean class and a GET endpoint, then auto-refreshed. Each successful reply is
 * unpacked and passed to notifyZoneDataChanged, which creates, replaces or appends the adapter
 * data and returns whether the list is finished. A tap stores the zone in item and asks the
 * presenter for a room. The presenter answers through createThemeRoom, which completes the room
 * from item and opens the match screen.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.smart.SmartCallback;
import com.tofu.mvp.smart.SmartView;
import com.tofu.mvp.util.CollectionUtils;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.ThemeGameZoneAdapter;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.ThemeZoneBean;
import com.selnolin.xjg.mvp.contract.ThemeGameZoneContract;
import com.selnolin.xjg.mvp.impl.model.ThemeGameZoneModel;
import com.selnolin.xjg.mvp.impl.presenter.ThemeGameZonePresenter;

import java.util.List;

@PMTarget(m = ThemeGameZoneModel.class, p = ThemeGameZonePresenter.class)
public class ThemeGameZoneActivity extends BaseMvpActivity implements ThemeGameZoneContract.View, BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.theme_game_zone_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.theme_game_zone_smart_view)
    SmartView<ThemeZoneBean> smartView;
    @BindView(R.id.theme_game_zone_list_view)
    RecyclerView zoneView;


    private ThemeGameZoneAdapter zoneAdapter;

    @Presenter
    ThemeGameZoneContract.Presenter presenter;

    /**
     * Set by onItemClick and read by createThemeRoom, so a tap must come before the presenter's
     * callback.
     */
    private ThemeZoneBean.Zone item;

    public static void forWard(Context context){
        Intent intent = new Intent(context, ThemeGameZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = WindowUtil.getStatusBarHeight(this);

        zoneView.setNestedScrollingEnabled(true);
        zoneView.setHasFixedSize(true);
        zoneView.setLayoutManager(new LinearLayoutManager(this));

        smartView.clazz(ThemeZoneBean.class)
                .url("http://live.example/api/public/appapi/?service=Special.class_list")
                .get(new SmartCallback<ThemeZoneBean>() {
                    @Override
                    protected boolean onSuccess(ThemeZoneBean e, boolean isRefresh) {
                        // Only ret 200 with non-null data and code 0 reaches the list; any other
                        // reply returns true and leaves the list untouched.
                        if (e.getRet()==200&&e.getData()!=null){
                            if (e.getData().getCode()==0){
                                return notifyZoneDataChanged(e.getData().getInfo(), isRefresh);
                            }
                        }
                        return true;
                    }
                });

        smartView.autoRefresh();
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_theme_game_zone_layout;
    }

    @OnClick(R.id.theme_game_zone_back)
    public void onBackViewClick(View v){
        finish();
    }

    /**
     * Null or empty zones return true without touching the adapter, even on refresh. Otherwise a
     * page of 20 zones returns false so more can load, and a page of 7 returns true.
     */
    private boolean notifyZoneDataChanged(List<ThemeZoneBean.Zone> zones, boolean isRefresh){
        if (CollectionUtils.isEmpty(zones)) return true;
        // The first non-empty batch creates the adapter with that list, whatever isRefresh is.
        // Later batches replace the data on refresh and append it otherwise.
        if (zoneAdapter == null){
            zoneAdapter = new ThemeGameZoneAdapter(zones);
            zoneView.setAdapter(zoneAdapter);
        }else {
            if (isRefresh){
                zoneAdapter.setNewData(zones);
            }else{
                zoneAdapter.addData(zones);
            }
        }
        zoneAdapter.setOnItemClickListener(this);
        // a page shorter than 20 items means there is nothing more to load
        return zones.size()<20;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        item = zoneAdapter.getItem(position);
        presenter.createThemeRoom();
    }

    @Override
    public void createThemeRoom(CreateRankRoom createRankRoom) {
        // Before being handed to RankGameMatchActivity with a null second argument, the
        // presenter's room is keyed by the tapped zone's id and set to num 1, theme true, type 1
        // and homeowner true.
        createRankRoom.setRankId(item.getId());
        createRankRoom.setNum(1);
        createRankRoom.setTheme(true);
        createRankRoom.setType(1);
        createRankRoom.setHomeowner(true);

        RankGameMatchActivity.forward(this, null,createRankRoom);
    }
}
