/*
 * Fills a fixed number of seat rows in a RecyclerView, where the row count is the constructor's
 * count, not the list size. Positions covered by the user list show a nickname, level and circular
 * avatar. The avatar prefers the full image and falls back to the thumbnail, with the add icon as
 * placeholder and error image. Remaining positions show a waiting seat. setUsers only replaces the
 * list reference, so the caller must notify the adapter for rows to refresh.
 */
package com.selnolin.xjg.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.RankHelper;

import java.util.List;

public class RankWaitAdapter extends RecyclerView.Adapter<RankWaitAdapter.ViewHolder> {
    private List<UserBean> users;
    /**
     * Rows shown regardless of list length. Extra users beyond this count are not displayed.
     */
    private int count;

    public RankWaitAdapter(List<UserBean> users, int count) {
        this.users = users;
        this.count = count;
    }

    public void setUsers(List<UserBean> users){
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank_wait_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Example: count 3 with 1 user binds position 0 as that user and positions 1 and 2 as
        // empty seats. The size check keeps get(i) in range.
        if(CollectionUtils.isNotEmpty(users) && i < users.size()){
            viewHolder.itemView.setBackgroundResource(RankHelper.getRankMatchItemBgRes(i));
            viewHolder.nameView.setText(users.get(i).getUser_nicename());
            viewHolder.levelView.setText("等级:" + users.get(i).getLevel());
            // TextUtils.isEmpty treats both null and "" as empty. In either case the thumbnail is
            // loaded instead of the full avatar.
            RequestBuilder<Drawable> builder = Glide.with(viewHolder.imageView.getContext()).load(TextUtils.isEmpty(users.get(i).getAvatar()) ? users.get(i).getAvatar_thumb() : users.get(i).getAvatar());
            RequestOptions options = RequestOptions.errorOf(R.mipmap.icon_add_buddy).placeholder(R.mipmap.icon_add_buddy);
            // The two apply calls merge their options, so the request keeps the add-icon
            // placeholder and error image and also gets the circle crop.
            builder.apply(options).apply(RequestOptions.circleCropTransform()).into(viewHolder.imageView);
        }else{
            // Every field is reset in this branch too, so a recycled row that last showed a user
            // turns fully into an empty seat. -1 selects the empty-seat background.
            viewHolder.itemView.setBackgroundResource(RankHelper.getRankMatchItemBgRes(-1));
            viewHolder.nameView.setText("等待入座");
            viewHolder.levelView.setText("--");
            Glide.with(viewHolder.imageView.getContext()).load(R.mipmap.icon_add_buddy).apply(RequestOptions.circleCropTransform()).into(viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView nameView;
        TextView levelView;
        public ViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.rank_wait_item_image);
            nameView = view.findViewById(R.id.rank_wait_item_name);
            levelView = view.findViewById(R.id.rank_wait_item_level);
        }
    }
}
