/*
 * Shows two bill lists as swipeable pages, coin bills first and cash bills second, with a tab
 * strip kept in step with the pager. main looks up the views, pushes the title bar below the
 * status bar, builds the fragment list, hands it to the adapter and then binds the tabs to the
 * pager.
 */
package com.selnolin.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.R;
import com.selnolin.video.adapter.BillFragmentAdapter;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.fragment.CashBillFragment;
import com.selnolin.video.fragment.CoinBillFragment;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends AbsActivity {

    RelativeLayout titleLayout;
    ImageView backView;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_layout;
    }

    @Override
    protected void main() {
        titleLayout = findViewById(R.id.bill_title_layout);
        backView = findViewById(R.id.bill_back_view);
        tabLayout = findViewById(R.id.bill_tab_view);
        viewPager = findViewById(R.id.bill_pager_view);

        // The cast requires the title bar's parent to be a LinearLayout, or it throws
        // ClassCastException. The top margin is set to the status bar height so the title is not
        // drawn under it.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        titleParams.topMargin = WindowUtil.getStatusBarHeight(this);

        // The order of this list sets the page order: index 0 is the coin page and index 1 is the
        // cash page.
        List<BaseMvpFragment> mvpFragments = new ArrayList<>();
        mvpFragments.add(CoinBillFragment.newInstance());
        mvpFragments.add(CashBillFragment.newInstance());

        BillFragmentAdapter adapter = new BillFragmentAdapter(mvpFragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // This must come after setAdapter, because TabLayout builds one tab per adapter page and
        // takes each tab's title from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
