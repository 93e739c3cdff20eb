/*
 * Binds each MobBean in the list to an item_login_type row that shows only its icon1 image; the
 * base adapter inflates the row and calls convert for each visible position.
 */
package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.MobBean;

import java.util.List;

public class LoginTypeAdapter extends BaseQuickAdapter<MobBean, BaseViewHolder> {

    public LoginTypeAdapter(List<MobBean> data) {
        super(R.layout.item_login_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MobBean item) {
        ImageView imageView = helper.getView(R.id.login_type_img);
        // Center-crop scaling fills the icon view, and the Glide request takes the view's own
        // context as its lifecycle owner.
        Glide.with(imageView.getContext()).load(item.getIcon1()).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
