/*
 * Binds the MobBean entries handed to the constructor, one row each with an icon and a name, and
 * reports the tapped entry and its position to the listener. The list is held as given, not
 * copied, and a tap looks its entry up in that list when it happens.
 */
package com.selnolin.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolin.video.R;
import com.selnolin.video.interfaces.OnItemClickListener;
import com.selnolin.video.mob.MobBean;

import java.util.List;

/**
 * The action rows of the video menu: icon1 and the name resource of each entry.
 */
public class VideoMenuAdapter extends RecyclerView.Adapter<VideoMenuAdapter.VH> {

    private LayoutInflater mInflater;
    /**
     * The caller's list; its size is the row count.
     */
    private List<MobBean> mList;
    private OnItemClickListener<MobBean> mOnItemClickListener;

    public VideoMenuAdapter(Context context, List<MobBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * The list itself, so an entry changed here shows after notifyItemChanged.
     */
    public List<MobBean> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<MobBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_video_menu_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MobBean bean = mList.get(position);
        holder.icon.setImageResource(bean.getIcon1());
        holder.name.setText(bean.getName());
        // A fresh listener replaces the old one each time the row is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnItemClickListener != null) {
                    // Read when clicked, so the row reports its entry after a rebind.
                    int p = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(mList.get(p), p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so it holds only its two views; clicks are wired in onBindViewHolder, where the
     * adapter's list and listener are reachable.
     */
    static class VH extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.video_menu_item_icon);
            name = itemView.findViewById(R.id.video_menu_item_name);
        }
    }
}
