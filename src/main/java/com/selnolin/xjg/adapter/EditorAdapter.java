package com.selnolin.xjg.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.UserEditor;

import java.util.List;

/**
 * Rows of the profile editor: a title and the value, which the avatar row shows as the picture
 * (its text is the avatar's URL or, after a change, the local file path).
 */
public class EditorAdapter extends BaseQuickAdapter<UserEditor, BaseViewHolder> {

    public EditorAdapter(List<UserEditor> data) {
        super(R.layout.item_editor_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEditor item) {
        helper.setText(R.id.editor_item_title, item.getTitle());
        helper.setText(R.id.editor_item_text, item.isAvatar() ? "" : item.getText());
        helper.setGone(R.id.editor_item_avatar, item.isAvatar());
        helper.setGone(R.id.editor_item_arrow, item.isCanModify());
        if (item.isAvatar()) {
            ImageView avatar = helper.getView(R.id.editor_item_avatar);
            Glide.with(avatar).load(item.getText()).circleCrop()
                    .placeholder(R.mipmap.icon_avatar_placeholder)
                    .error(R.mipmap.icon_avatar_placeholder)
                    .into(avatar);
        }
    }
}
