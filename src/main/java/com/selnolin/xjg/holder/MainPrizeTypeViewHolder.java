/*
 * Shows up to four prize-type slots in a row, each with an image and a label, and the last slot
 * always becomes a fixed "more" entry. onCreate collects the slot containers, images and labels
 * into three parallel lists by index. showPrize then walks those lists against the prize list,
 * filling, hiding and wiring each slot. Clicks go to one optional listener: ordinary slots report
 * their own prize, and the last slot reports the whole list. onCreate must run before showPrize,
 * because the lists are null until then.
 */
package com.selnolin.xjg.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameTypeBean;

import java.util.ArrayList;
import java.util.List;

public class MainPrizeTypeViewHolder extends AbsViewHolder {

    @BindView(R.id.main_prize_type_layout)
    RelativeLayout prizeTypeLayout;
    /**
     * Slot containers, indexed 0 to 3; imageViews and textViews hold the matching child at the
     * same index.
     */
    private List<LinearLayout> layouts;
    private List<ImageView> imageViews;
    private List<TextView> textViews;
    private OnPrizeTypeItemClickListener onPrizeTypeItemClickListener;

    public MainPrizeTypeViewHolder(View root) {
        super(root);
    }

    @Override
    protected void onCreate() {
        layouts = findViewByIds(R.id.main_prize_item_layout_0, R.id.main_prize_item_layout_1, R.id.main_prize_item_layout_2, R.id.main_prize_item_layout_3);
        imageViews = findViewByIds(R.id.main_prize_item_image_0, R.id.main_prize_item_image_1, R.id.main_prize_item_image_2, R.id.main_prize_item_image_3);
        textViews = findViewByIds(R.id.main_prize_item_text_0, R.id.main_prize_item_text_1, R.id.main_prize_item_text_2, R.id.main_prize_item_text_3);
    }

    /**
     * Looks up each id under rootView in argument order, so list index i matches the i-th id. The
     * cast to T is unchecked, so a wrong type fails only where the element is used.
     */
    private <T extends View> List<T> findViewByIds(final int... ids) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            list.add((T) rootView.findViewById(ids[i]));
        }
        return list;
    }

    public void showPrize(final List<GameTypeBean> prizes) {
        prizeTypeLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < layouts.size(); i++) {
            // Example with four slots: two prizes fill slots 0 and 1, hide slot 2, and make slot 3
            // "more". Five prizes fill slots 0 to 2 and slot 3 is still "more", so the fourth and
            // fifth prizes reach the listener only through the more click.
            if (i < prizes.size()) {
                layouts.get(i).setVisibility(View.VISIBLE);
                // The last slot is skipped because the code after the loop always overwrites it
                // with the "more" image and label.
                if (i < layouts.size() - 1) {
                    Glide.with(mContext).load(prizes.get(i).getImg()).into(imageViews.get(i));
                    textViews.get(i).setText(prizes.get(i).getNumber() + "人房");
                }
            } else {
                layouts.get(i).setVisibility(View.INVISIBLE);
            }
            final int finalI = i;
            layouts.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPrizeTypeItemClickListener != null) {
                        if (finalI < layouts.size() - 1) {
                            onPrizeTypeItemClickListener.onPrizeTypeItemClick(prizes.get(finalI));
                        } else {
                            onPrizeTypeItemClickListener.onPrizeTypeMoreClick(prizes);
                        }
                    }
                }
            });
        }
        // Forced visible even when the loop hid it; with three or fewer prizes, slot 3 first falls
        // into the else branch.
        layouts.get(layouts.size() - 1).setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.icon_main_prize_more).into(imageViews.get(layouts.size() - 1));
        textViews.get(layouts.size() - 1).setText("更多");
    }

    public void hidePrize() {
        prizeTypeLayout.setVisibility(View.GONE);
    }

    public void setOnPrizeTypeItemClickListener(OnPrizeTypeItemClickListener onPrizeTypeItemClickListener) {
        this.onPrizeTypeItemClickListener = onPrizeTypeItemClickListener;
    }

    @Override
    public void onDestroy() {
        layouts.clear();
        imageViews.clear();
        textViews.clear();
        super.onDestroy();
    }

    public interface OnPrizeTypeItemClickListener {

        void onPrizeTypeItemClick(GameTypeBean prize);

        void onPrizeTypeMoreClick(List<GameTypeBean> prizes);
    }
}
