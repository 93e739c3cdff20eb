package com.tofu.mvp.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable banner pages, one image per model; the app draws each image through its {@link XBannerAdapter}.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        /** @param view the page's ImageView */
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private XBannerAdapter adapter;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Set before the data, as pages are drawn when they are created. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Replaces the pages. */
    public void setBannerData(List<?> models) {
        pager.setAdapter(new Pages(new ArrayList<>(models)));
    }

    private final class Pages extends PagerAdapter {

        private final List<?> models;

        Pages(List<?> models) {
            this.models = models;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            // A grey ground shows the page until (or if never) its image loads.
            image.setBackgroundColor(Color.LTGRAY);
            container.addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, models.get(position), image, position);
            }
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
