/*
 * Shows the user's coin and withdrawable balances above a three-page tab pager, and fetches those
 * balances from the server. main binds the views, calls show to build the fragments and pager,
 * then posts loadData so the request runs after the pager's first layout. The fragment fields are
 * created in show and later used by loadData's callback, so show must run first. The coin and cash
 * buttons switch pages, and the bill button opens the bill history.
 */
package com.selnolin.video.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tofu.mvp.util.Print;
import com.selnolin.video.R;
import com.selnolin.video.adapter.ProfitFragmentAdapter;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.fragment.CoinVipFragment;
import com.selnolin.video.fragment.MyCoinFragment;
import com.selnolin.video.fragment.MyProfitFragment;
import com.selnolin.video.http.CommonHttpUtil;
import com.selnolin.video.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class MyProfitActivity extends AbsActivity {

    private MyCoinFragment myCoinFragment;
    private MyProfitFragment myProfitFragment;
    private CoinVipFragment myCoinVipFragment;
    private TextView mAllName;
    private TextView mAll;
    private TextView mCanName;
    private TextView mCan;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page index read from the launching Intent's "position" extra, default 0; show opens the
     * pager on it.
     */
    private int position;
    private ImageView bgTopView;
    private TextView coin;
    private TextView cash;
    private TextView billView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    protected void main() {
        // A missing extra gives 0, the first page (the coin page).
        this.position = this.getIntent().getIntExtra("position", 0);
        mAllName = findViewById(R.id.all_name);
        mAll = findViewById(R.id.all);
        mCanName = findViewById(R.id.can_name);
        mCan = findViewById(R.id.can);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        bgTopView = findViewById(R.id.top_bg);
        coin = findViewById(R.id.do_coin);
        cash = findViewById(R.id.do_cash);
        billView = findViewById(R.id.btn_cash_record);
        // The header background is a local drawable, center-cropped into the top image view.
        Glide.with(bgTopView)
                .load(R.mipmap.bg_profit_top)
                .apply(RequestOptions.centerCropTransform())
                .into(bgTopView);
        coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 holds the coin fragment and page 1 the profit fragment, matching the
                // order show adds them.
                if(viewPager.getAdapter() != null){
                    viewPager.setCurrentItem(0);
                }
            }
        });
        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewPager.getAdapter() != null){
                    viewPager.setCurrentItem(1);
                }
            }
        });
        billView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BillActivity.class);
            }
        });
        show();
        // The balances go into the tabs' pages, which the pager makes at its first layout.
        viewPager.post(this::loadData);
    }

    /**
     * Requests the profit data and fills in both the header totals and the two fragments. The
     * callback does nothing unless code is 0 and at least one element came back.
     */
    private void loadData() {
        CommonHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    try {
                        // Only the first element is read, as a JSON object carrying tips, votes,
                        // coin and cash_rate.
                        JSONObject obj = JSON.parseObject(info[0]);
                        String tips = obj.getString("tips");
                        String votes = obj.getString("votes");
                        String coin = obj.getString("coin");
                        // An empty or absent coin shows "0" rather than blank text.
                        if(TextUtils.isEmpty(coin)){
                            mAll.setText("0");
                        }else{
                            mAll.setText(coin);
                        }
                        // Header texts are set before the number parse below, so they still update
                        // if votes cannot be parsed.
                        mCan.setText(votes);
                        // A null or non-numeric votes string throws here; the catch logs it and
                        // the fragments are left unchanged.
                        double mVotes = Double.parseDouble(votes);
                        // getIntValue gives 0 when cash_rate is missing.
                        int cash_rate = obj.getIntValue("cash_rate");
                        myProfitFragment.show(tips,mVotes,cash_rate);
                        myCoinFragment.show();
                    } catch (Exception e) {
                        Print.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds the three pages in a fixed order (coin, profit, coin VIP) and ties the tab strip to
     * the pager.
     */
    private void show() {
        List<BaseMvpFragment> fragments = new ArrayList<BaseMvpFragment>();
        myCoinFragment = MyCoinFragment.newInstance();
        myProfitFragment = MyProfitFragment.newInstance();
        myCoinVipFragment = CoinVipFragment.newInstance();
        fragments.add(myCoinFragment);
        fragments.add(myProfitFragment);
        fragments.add(myCoinVipFragment);
        ProfitFragmentAdapter adapter = new ProfitFragmentAdapter(fragments,this.getSupportFragmentManager());
        // With a limit equal to the page count, all three pages are kept once created, so loadData
        // can push data into fragments that are not on screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(this.position,true);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged "doCash" and "getProfit" so no callback updates the views after
        // the activity is destroyed.
        CommonHttpUtil.cancel("doCash");
        CommonHttpUtil.cancel("getProfit");
        super.onDestroy();
    }
}
