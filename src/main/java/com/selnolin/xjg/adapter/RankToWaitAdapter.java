/*
 * Fills a fixed number of seat rows in a RecyclerView. getItemCount reports the count given to the
 * constructor, not the list size. Each row whose position falls inside the user list shows that
 * user's nickname, level and circular avatar. Every later row shows a waiting label, "--" and the
 * add icon. setUsers only swaps the list that the binder reads, so rows change only when the
 * adapter is next notified.
 */
package com.selnolin.xjg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.R;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.RankHelper;

import java.util.List;

public class RankToWaitAdapter extends RecyclerView.Adapter<RankToWaitAdapter.ViewHolder> {
    private List<UserBean> users;
    /**
     * Number of rows shown. Users past this index are never bound, and with a null or empty list
     * every row is a waiting seat.
     */
    private int count;

    public RankToWaitAdapter(List<UserBean> users, int count) {
        this.users = users;
        this.count = count;
    }

    public void setUsers(List<UserBean> users){
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank_to_wait_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Example: count 4 with 2 users binds positions 0 and 1 as users and positions 2 and 3 as
        // empty seats. The size check also keeps get(i) in range when the list is shorter than
        // count.
        if(CollectionUtils.isNotEmpty(users) && i < users.size()){
            viewHolder.itemView.setBackgroundResource(RankHelper.getRankMatchItemBgRes(i));
            viewHolder.nameView.setText(users.get(i).getUser_nicename());
            viewHolder.levelView.setText("等级:" + users.get(i).getLevel());
            Glide.with(viewHolder.imageView.getContext()).load(users.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(viewHolder.imageView);
        }else{
            // Both branches set the background, both texts and the image, because a recycled row
            // would otherwise keep the previous user's content. Passing -1 asks RankHelper for the
            // empty-seat background.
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
            imageView = view.findViewById(R.id.rank_wait_to_item_image);
            nameView = view.findViewById(R.id.rank_wait_to_item_name);
            levelView = view.findViewById(R.id.rank_wait_to_item_level);
        }
    }
}
