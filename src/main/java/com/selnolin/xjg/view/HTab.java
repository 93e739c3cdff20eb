/*
 * Horizontal tab with an optional icon followed by a label, styled from the VTab XML attributes.
 * The constructor first builds the image and text children, then applies the attributes to them.
 * Selection is held in isSelected and drives both the label color and which icon resource becomes
 * the image background. When the view is built without attributes, only the default colors from
 * addTextView apply, and the icon stays visible at wrap_content.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnolin.video.utils.DpUtil;
import com.selnolin.xjg.R;

public class HTab extends LinearLayout {

    private ImageView imageView;

    private TextView textView;

    /**
     * Returned by isSelected; it is updated only in textViewColorSelectChanged and loadParams, not
     * through View.setSelected.
     */
    private boolean isSelected;

    private int selectTextColor;

    private int unSelectTextColor;

    /**
     * -1 means no icon resource was given; the icon setters skip that value.
     */
    private int selectImgRes;

    private int unSelectImgRes;

    public HTab(Context context) {
        this(context, null);
    }

    public HTab(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children must exist before loadParams sizes, colors and fills them.
        loadTabView();
        loadParams(attrs);
    }

    private void loadParams(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the VTab styleable; no recycle call follows.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VTab);
            // getDimension returns pixels, so a missing attribute gives 40 px and 12 sp in pixels.
            float imgSize = typedArray.getDimension(R.styleable.VTab_vt_imgSize, 40);
            // The default is 12 sp converted to pixels, which matches the COMPLEX_UNIT_PX unit
            // used when it is applied below.
            float textSize = typedArray.getDimension(R.styleable.VTab_vt_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            selectTextColor = typedArray.getColor(R.styleable.VTab_vt_selectTextColor, ContextCompat.getColor(getContext(), R.color.global));
            unSelectTextColor = typedArray.getColor(R.styleable.VTab_vt_unSelectTextColor, ContextCompat.getColor(getContext(), R.color.gray1));
            isSelected = typedArray.getBoolean(R.styleable.VTab_vt_selected, false);
            String tip = typedArray.getString(R.styleable.VTab_vt_tip);
            boolean isIcon = typedArray.getBoolean(R.styleable.VTab_vt_isIcon, false);
            selectImgRes = typedArray.getResourceId(R.styleable.VTab_vt_selectImg, -1);
            unSelectImgRes = typedArray.getResourceId(R.styleable.VTab_vt_unSelectImg, -1);
            // Both icons are applied in turn, then textViewColorSelectChanged applies the one that
            // matches isSelected, so the final background follows the selected flag whenever that
            // icon was given.
            setSelectedIconRes(selectImgRes);
            setUnSelectedIconRes(unSelectImgRes);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewColorSelectChanged(isSelected);
            setTip(tip);
            // Called during construction, before the first layout pass, so editing the existing
            // params in place takes effect without a relayout request.
            setImageViewSize(imgSize);
            setIcon(isIcon);
        }
    }

    /**
     * With selected true, the label gets selectTextColor and the icon becomes selectImgRes; with
     * false, it uses the unselected pair.
     */
    private void textViewColorSelectChanged(boolean isSelected) {
        this.isSelected = isSelected;
        textView.setTextColor(isSelected ? selectTextColor : unSelectTextColor);
        if (isSelected) {
            setSelectedIconRes(selectImgRes);
        } else {
            setUnSelectedIconRes(unSelectImgRes);
        }
    }

    /**
     * A null or empty tip hides the label completely, removing its 5 dp margin from the layout.
     */
    public void setTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tip);
        }
    }

    /**
     * Both setters only change the current background, and neither records which state the
     * resource belongs to.
     */
    public void setSelectedIconRes(int resId) {
        if (resId != -1) {
            imageView.setBackgroundResource(resId);
        }
    }

    public void setUnSelectedIconRes(int resId) {
        if (resId != -1) {
            imageView.setBackgroundResource(resId);
        }
    }

    /**
     * Truncates to whole pixels, e.g. 40.7 becomes 40.
     */
    private void setImageViewSize(float size) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) size;
        lp.width = (int) size;
    }

    public void setIcon(boolean icon) {
        if (icon) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void loadTabView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        addImageView();
        addTextView();
    }

    private void addTextView() {
        textView = new TextView(getContext());
        // Default colors, so a tab created without attributes still has a valid color pair for
        // selection changes.
        selectTextColor = ContextCompat.getColor(getContext(), R.color.global);
        unSelectTextColor = ContextCompat.getColor(getContext(), R.color.gray1);
        textView.setTextColor(unSelectTextColor);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 5 dp gap between the icon and the label.
        lp.leftMargin = DpUtil.dp2px(5);
        textView.setLayoutParams(lp);
        addView(textView);
    }

    private void addImageView() {
        imageView = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(lp);
        addView(imageView);
    }

    public void selected(boolean selected) {
        textViewColorSelectChanged(selected);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
