/*
 * Builds its list of drill game types locally in onCreate and uses the list size as the grid's
 * span count, so all types sit in one row. The adapter and click listener are created on the first
 * showDrill call; hideDrill only hides the layout.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnolin.xjg.R;
import com.selnolin.xjg.adapter.MainDrillTypeAdapter;
import com.selnolin.xjg.bean.GameTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MainDrillTypeViewHolder extends AbsViewHolder {

    private List<GameTypeBean> typeBeans;
    private MainDrillTypeAdapter drillTypeAdapter;
    @BindView(R.id.main_drill_layout)
    LinearLayout drillLayout;
    @BindView(R.id.main_drill_list_view)
    RecyclerView drillView;

    public MainDrillTypeViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate() {
        this.typeBeans = loadDrillTypeData();
        // Span count equals the number of types, so with one type there is one column; an empty
        // list would give 0, which GridLayoutManager rejects.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, typeBeans.size(), GridLayoutManager.VERTICAL, false);
        drillView.setLayoutManager(layoutManager);
    }

    public void showDrill(BaseQuickAdapter.OnItemClickListener listener) {
        drillLayout.setVisibility(View.VISIBLE);
        // Later calls keep the first adapter and listener, so a different listener passed later is
        // ignored.
        if (drillTypeAdapter == null) {
            drillTypeAdapter = new MainDrillTypeAdapter(typeBeans);
            drillView.setAdapter(drillTypeAdapter);
            drillTypeAdapter.setOnItemClickListener(listener);
        }
    }

    public void hideDrill() {
        drillLayout.setVisibility(View.GONE);
    }

    private List<GameTypeBean> loadDrillTypeData() {
        List<GameTypeBean> types = new ArrayList<>();
        GameTypeBean r = new GameTypeBean();
        r.setResId(R.mipmap.icon_main_drill_type);
        r.setName("个人竞技");
        types.add(r);
        return types;
    }

    @Override
    public void onDestroy() {
        // Fields are cleared first; super.onDestroy() then unbinds and drops the root view and
        // context.
        if (typeBeans != null) {
            typeBeans.clear();
        }
        drillLayout = null;
        drillView = null;
        super.onDestroy();
    }
}
