/*
 * A RecyclerView adapter that lists users, each row showing an avatar and nickname, and reports a
 * tapped row's user and position to an optional listener. The adapter keeps the list passed to its
 * constructor, not a copy. addBuddy appends to that list and setNewData replaces its contents, so
 * the caller's list changes with them. Both then redraw every row.
 */
package com.selnolin.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.interfaces.OnItemClickListener;
import com.selnolin.video.utils.ImgLoader;

import java.util.List;

public class VideoShareBuddyAdapter extends RecyclerView.Adapter<VideoShareBuddyAdapter.VH> {

    /**
     * Must be non-null and mutable, because addBuddy and setNewData change it in place.
     */
    private List<UserBean> buddys;
    private OnItemClickListener<UserBean> listener;

    public VideoShareBuddyAdapter(List<UserBean> buddys) {
        this.buddys = buddys;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the parent's layout params apply,
        // while leaving the attach to RecyclerView.
        VH vh = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_share_buddy_layout, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.show(buddys.get(position), position);
    }

    public void addBuddy(List<UserBean> list) {
        buddys.addAll(list);
        notifyDataSetChanged();
    }

    public void setNewData(List<UserBean> list) {
        // Clearing first makes this a replacement rather than an append like addBuddy.
        buddys.clear();
        buddys.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return buddys.size();
    }

    public void setOnItemClickListener(OnItemClickListener<UserBean> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    class VH extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nameView;

        public VH(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.video_share_buddy_item_image);
            nameView = itemView.findViewById(R.id.video_share_buddy_item_name);
        }

        private void show(final UserBean buddy, final int position) {

            ImgLoader.displayAvatar(itemView.getContext(), buddy.getAvatar(), avatar);
            nameView.setText(buddy.getUser_nicename());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the tap happens, so a listener set after rows were
                    // bound still receives their taps; with none set, taps are ignored.
                    if (listener != null) {
                        // The position is the one captured when the row was bound.
                        listener.onItemClick(buddy, position);
                    }
                }
            });
        }
    }
}
