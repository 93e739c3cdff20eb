/*
 * Lets the user claim a gift. It shows the gift passed under "gift", reloads the user's shipping
 * address each time the screen resumes, and on submit either opens the address editor or asks the
 * presenter to claim the gift for that address. The adr field, set only by loadAdr, decides which
 * block is visible and what submit does. A successful claim sets the gift's status to "1", posts
 * it in a GiftObtainEvent on the default EventBus, then closes the screen.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.bean.AdrBean;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.event.GiftObtainEvent;
import com.selnolin.xjg.mvp.contract.ObtainGiftContract;
import com.selnolin.xjg.mvp.impl.model.ObtainGiftModel;
import com.selnolin.xjg.mvp.impl.presenter.ObtainGiftPresenter;

import org.greenrobot.eventbus.EventBus;

@PMTarget(m = ObtainGiftModel.class, p = ObtainGiftPresenter.class)
public class ObtainGiftActivity extends BaseMvpActivity implements ObtainGiftContract.View {
    @BindView(R.id.obtain_gift_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.obtain_gift_adr_layout)
    LinearLayout adrLayout;
    @BindView(R.id.obtain_gift_adr_mobile)
    TextView mobileView;
    @BindView(R.id.obtain_gift_adr_detail)
    TextView adrView;
    @BindView(R.id.obtain_gift_name)
    TextView nameView;
    @BindView(R.id.obtain_gift_img)
    ImageView giftImg;
    @BindView(R.id.obtain_gift_title)
    TextView giftTitleView;
    @BindView(R.id.obtain_gift_brief)
    TextView giftBriefView;
    @BindView(R.id.obtain_gift_add_adr)
    TextView addAdr;

    private GiftBean gift;
    /**
     * Stays null until the presenter delivers an address; submit and the visible block both depend
     * on it.
     */
    private AdrBean adr;

    @Presenter
    ObtainGiftContract.Presenter presenter;

    public static void forward(Context context, GiftBean gift) {
        Intent intent = new Intent(context, ObtainGiftActivity.class);
        intent.putExtra("gift", gift);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_obtain_gift_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams) titleLayout.getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(this);
        gift = (GiftBean) getIntent().getSerializableExtra("gift");
        Glide.with(giftImg).load(gift.getImg()).apply(RequestOptions.centerCropTransform())
                .placeholder(R.drawable.bg_3t_gray_r10).error(R.drawable.bg_3t_gray_r10).into(giftImg);
        giftTitleView.setText(gift.getTitle());
        giftBriefView.setText(gift.getBrief());
        // Shows the add-address prompt until loadAdr reports an address.
        addAdr.setVisibility(View.VISIBLE);
        adrLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up an address that was created or edited in
        // EditorAddressActivity once the user returns.
        presenter.loadAdr();
    }

    @OnClick(R.id.obtain_gift_back_view)
    public void onBackViewClick(View view) {
        finish();
    }

    @OnClick(R.id.obtain_gift_submit)
    public void onSubmitViewClick(View view) {
        // Without an address, submit opens the editor instead of claiming, because a claim needs
        // both the address id and the gift id.
        if (adr == null) {
            EditorAddressActivity.forward(this);
        } else {
            presenter.obtainGift(adr.getId(), gift.getId());
        }
    }

    @OnClick(R.id.obtain_gift_adr_layout)
    public void onAdrLayoutClick(View view) {
        // The current address is passed for editing. This view is visible only after loadAdr has
        // set a non-null adr.
        EditorAddressActivity.forward(this, adr);
    }

    @OnClick(R.id.obtain_gift_add_adr)
    public void onAdrAddClick(View view) {
        EditorAddressActivity.forward(this);
    }

    @Override
    public void loadAdr(AdrBean adr) {
        // Exactly one of the add-address prompt and the address block is visible after either
        // branch.
        if (adr == null) {
            this.adr = null;
            addAdr.setVisibility(View.VISIBLE);
            adrLayout.setVisibility(View.GONE);
        } else {
            this.adr = adr;
            addAdr.setVisibility(View.GONE);
            adrLayout.setVisibility(View.VISIBLE);
            nameView.setText(adr.getName());
            mobileView.setText(adr.getPhone());
            // The parts are joined with no separators. For example, province "P", city "C", area
            // "A" and address "12 Road" display as "PCA12 Road".
            adrView.setText(adr.getProvince() + adr.getCity() + adr.getArea() + adr.getAddress());
        }
    }

    @Override
    public void obtainGift(boolean isSuccess) {
        // On failure the screen stays open and nothing is posted. The gift's status is changed
        // before posting, so subscribers receive it already marked "1".
        if (isSuccess) {
            GiftObtainEvent event = new GiftObtainEvent();
            gift.setStatus("1");
            event.setGiftBean(gift);
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
