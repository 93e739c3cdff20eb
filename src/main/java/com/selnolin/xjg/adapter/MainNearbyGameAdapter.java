/*
 * Shows nearby game rooms, each with a rounded cover image, an overlay of players, a player count
 * and a join button whose taps go to the adapter's child click listener. convert records each
 * row's count TextView by adapter position. notifyItemChildViewChanged later rewrites only that
 * text from fresh item data, so the count can change without rebinding the image or overlay. Rows
 * are made non-recyclable so that a stored position keeps pointing at the same view.
 */
package com.selnolin.xjg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.view.ImageOverlyingView;

import java.util.HashMap;
import java.util.List;

public class MainNearbyGameAdapter extends BaseQuickAdapter<GameTypeBean, BaseViewHolder> {

    /**
     * Keys are adapter positions at bind time; a rebind overwrites an entry and nothing removes
     * one.
     */
    private HashMap<Integer, TextView> numberView = new HashMap<>();

    public MainNearbyGameAdapter(List<GameTypeBean> data) {
        super(R.layout.item_main_game_zone_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeBean item) {
        helper.setIsRecyclable(false);

        ImageView imageView = helper.getView(R.id.main_game_zone_item_image);
        RoundedCorners corners = new RoundedCorners(10);
        // The cover is center-cropped, then given 10px rounded corners, with a gray placeholder
        // while it loads.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), corners).placeholder(R.drawable.bg_gray_r5);
        Glide.with(imageView).load(item.getImg())
                .apply(options)
                .into(imageView);

        ImageOverlyingView overlyingView = helper.getView(R.id.main_game_zone_item_overlying_view);
        overlyingView.showGameZone(item.getUser_array().getUser());

        helper.setText(R.id.main_game_zone_item_number, item.getUser_array().getNuemer() + "人正在玩");

        //点击加入游戏
        helper.addOnClickListener(R.id.main_game_zone_item_join_btn);

        numberView.put(helper.getAdapterPosition(), helper.getView(R.id.main_game_zone_item_number));
    }

    public void notifyItemChildViewChanged(GameTypeBean item, int itemPosition){
        TextView view = numberView.get(itemPosition);
        // A position that was never bound has no entry, so the call does nothing.
        if(view != null){
            view.setText(item.getUser_array().getNuemer() + "人正在玩");
        }
    }
}
