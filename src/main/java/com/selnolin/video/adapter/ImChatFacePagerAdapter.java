/*
 * Cuts the fixed FACES list into pages of PAGE_SIZE, builds a seven-column GridView for each page
 * when the ViewPager asks for it, and routes taps to the OnFaceClickListener: the last cell of
 * every page calls onFaceDeleteClick, and any other cell calls onFaceClick with the face and its
 * index in FACES.
 */
package com.selnolin.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.selnolin.video.R;
import com.selnolin.video.interfaces.OnFaceClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of faces, each a grid of PAGE_SIZE faces and a delete key at the end. The faces are emoji,
 * so a comment carries them as plain text.
 */
public class ImChatFacePagerAdapter extends PagerAdapter {

    private static final List<String> FACES = Arrays.asList(
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘",
            "🙂", "🤗", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😯", "😪", "😫",
            "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲", "😭", "😱", "😡",
            "👍", "👎", "👏", "🙏", "💪", "❤", "💔", "🌹", "🎉", "🔥");
    private static final int PAGE_SIZE = 20;
    private static final String DELETE = "⌫";

    private final Context mContext;
    private final OnFaceClickListener mListener;

    public ImChatFacePagerAdapter(Context context, OnFaceClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 52 faces give (52 + 19) / 20 = 3 pages, the last one only partly
        // filled.
        return (FACES.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int from = position * PAGE_SIZE;
        // Copied into a new list so the delete key can be added; page 2 takes faces 40 to 51,
        // which is 12 faces plus delete.
        List<String> keys = new ArrayList<>(FACES.subList(from, Math.min(from + PAGE_SIZE, FACES.size())));
        keys.add(DELETE);
        GridView grid = new GridView(mContext);
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_chat_face, keys));
        grid.setOnItemClickListener((parent, view, index, id) -> {
            // The delete key is found by its place as the last cell, not by its text.
            if (index == keys.size() - 1) {
                mListener.onFaceDeleteClick();
            } else {
                // from + index gives the index in FACES, e.g. the third cell of page 1 is 20 + 2 =
                // 22.
                mListener.onFaceClick(keys.get(index), from + index);
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
