/*
 * Shows a vertical list of discount rows, each an icon with one line of text, and a check box at
 * the top right. The check box expands the layout to every row or collapses it to the first
 * mInitLines rows. addDiscount rebuilds everything: it clears old views, creates and measures each
 * row to sum the collapsed and expanded heights, then adds the list and button and starts
 * collapsed. Expanding and collapsing only change this layout's height, so extra rows are cut off
 * rather than removed.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdavia.users.R;

import java.util.List;

/**
 * Discription: 可以展开折叠的包含一些图标说明以及文字的优惠选项
 * <p>
 */

public class ExpandDiscountLayout extends RelativeLayout {
    private LinearLayout discountLayout;
    private CheckBox expandButton;
    private String countsString;
    private int mCheckTextColor;
    private int mDiscountTextColor;
    private float mDiscountListPadding;
    private float mCheckTextSize;
    private float mDiscountTextSize;
    private float mIconPadding;
    private int maxH;
    private int minH;
    private int firstItemHeight;
    private int counts;
    private ImageView[] mIcons;
    private LayoutInflater mInflater;
    private int mInitLines;

    public ExpandDiscountLayout(Context context) {
        this(context, null);
    }

    public ExpandDiscountLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandDiscountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices: 0 list padding, 1 row text size, 2 row text color, 3 button text size, 4 button
        // text color, 5 initial line count (default 1), 6 icon padding.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandDiscountLayout);
        mDiscountListPadding = ta.getDimension(0, context.getResources().getDimension(R.dimen.dp_5));
        mDiscountTextSize = ta.getDimension(1, context.getResources().getDimension(R.dimen.sp_12));
        mDiscountTextColor = ta.getColor(2, context.getResources().getColor(R.color.color_333333));
        mCheckTextSize = ta.getDimension(3, context.getResources().getDimension(R.dimen.sp_11));
        mCheckTextColor = ta.getColor(4, context.getResources().getColor(R.color.color_999999));
        mIconPadding = ta.getDimension(6, context.getResources().getDimension(R.dimen.dp_5));
        mInitLines = ta.getInt(5, 1);
        countsString = context.getString(R.string.discounts);
        mInflater = LayoutInflater.from(context);

        ta.recycle();
    }

    /**
     * @return 图标数组
     */
    public ImageView[] addDiscount(List<String> infoList) {
        // Clearing first lets a new list replace the old one without stacking old rows or adding
        // to old heights.
        reset();
        View child;
        counts = infoList.size();
        // Slot i holds row i's icon, in infoList order, so callers can load each row's image
        // through the returned array.
        mIcons = new ImageView[infoList.size()];
        createDiscountLayout();
        for (int i = 0; i < counts; i++) {
            String discount = infoList.get(i);
            child = createItem(i, discount);
            // Example with three rows measuring 40 px and mInitLines 1: row 0 sets minH, maxH and
            // firstItemHeight to 40, and rows 1 and 2 raise maxH to 120. An empty list leaves all
            // three heights at 0.
            if (i < mInitLines) {
                minH += measureHeight(child);
                maxH = minH;
                firstItemHeight = i == 0 ? minH : firstItemHeight;
            } else {
                maxH += measureHeight(child);
            }
            addItem(child);
        }
        addView(discountLayout);
        createExpandButton();
        addView(expandButton);
        addMargin();
        // If this layout has no LayoutParams yet, collapse and expand leave its height unchanged.
        collapse();
        return mIcons;
    }

    /**
     * 测量子View的高度。
     *
     * @param v 需要测量的View
     * @return View的测量高度
     */
    private int measureHeight(View v) {
        // Unbounded AT_MOST specs measure a row at its natural size, not at its final width. The
        // single-line text keeps the height to one line.
        int w = MeasureSpec.makeMeasureSpec(0x3fffffff, MeasureSpec.AT_MOST);
        int h = MeasureSpec.makeMeasureSpec(0x3fffffff, MeasureSpec.AT_MOST);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }


    /**
     * 创建优惠列表布局
     */
    private void createDiscountLayout() {
        if (discountLayout == null) {
            discountLayout = new LinearLayout(getContext());
            discountLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams lp = (LayoutParams) generateDefaultLayoutParams();
            discountLayout.setLayoutParams(lp);
        }
    }

    /**
     * 按钮和列表中的文字不要相交，所以需要为列表中的文字设置右边距。
     */
    private void addMargin() {
        // 添加右边距
        ViewGroup.LayoutParams params = expandButton.getLayoutParams();
        int w = MeasureSpec.makeMeasureSpec(0x3fffffff, MeasureSpec.AT_MOST);
        // Uses the fixed height set in createExpandButton, so that method has to run first. The
        // measured width plus dp_15 becomes the list's right margin.
        int h = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        expandButton.measure(w, h);
        w = expandButton.getMeasuredWidth();
        LayoutParams rlpDiscountList = (LayoutParams) discountLayout.getLayoutParams();
        rlpDiscountList.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_15) + w;
        discountLayout.setLayoutParams(rlpDiscountList);
    }

    /**
     * 创建CheckBox对象
     */
    private void createExpandButton() {
        if (expandButton == null) {
            expandButton = new CheckBox(getContext());
            expandButton.setButtonDrawable(android.R.color.transparent);
            expandButton.setBackground(null);
            //右 三角图标
            expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_expand_checkbox_arrow, 0);
            expandButton.setCompoundDrawablePadding((int) mIconPadding);
            expandButton.setTextColor(mCheckTextColor);
            expandButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCheckTextSize);
            expandButton.setText(String.format(countsString, counts));
            expandButton.setGravity(Gravity.CENTER_VERTICAL);
            expandButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        expand();
                    } else {
                        collapse();
                    }
                }
            });
            LayoutParams lp = (LayoutParams) generateDefaultLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Subtracting the row's bottom padding centers the button text on the first row's
            // text.
            lp.height = firstItemHeight - (int) mDiscountListPadding;
            expandButton.setLayoutParams(lp);
            // INVISIBLE rather than GONE when every row already fits collapsed. The button still
            // has a size and still sets the margin.
            if (counts <= mInitLines) {
                expandButton.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 创建列表子项对象（文字和图标）
     *
     * @param order          序号
     * @param discountItem   列表条目文字
     */
    private View createItem(int order, String discountItem) {
        LinearLayout item = (LinearLayout) mInflater.inflate(R.layout.item_discount_info, this, false);
        //图标
        ImageView icon = (ImageView) item.getChildAt(0);
        // Expects the row layout to have the icon as child 0 and the text as child 1.
        mIcons[order] = icon;
        //优惠文字
        TextView text = (TextView) item.getChildAt(1);
        text.setText(discountItem);
        text.setTextColor(mDiscountTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDiscountTextSize);
        text.setMaxLines(1);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER_VERTICAL);
        //图片跟字之间的间距
        text.setPadding((int) mIconPadding, 0, 0, 0);
        // This padding spaces the rows and is included in each measured height.
        item.setPadding(0, 0, 0, (int) mDiscountListPadding);
        return item;
    }

    /**
     * 将条目添加到折扣名称列表中
     */
    private void addItem(View v) {
        if (discountLayout != null) {
            discountLayout.addView(v);
        }
    }

    /**
     * 展开
     */
    private void expand() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params != null) {
            params.height = maxH;
            this.setLayoutParams(params);
        }
    }

    /**
     * 收起
     */
    private void collapse() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params != null) {
            params.height = minH;
            this.setLayoutParams(params);
        }
    }

    /**
     * 重置状态
     */
    private void reset() {
        removeAllViews();
        // 丢弃旧的列表和按钮，下次重新创建
        discountLayout = null;
        expandButton = null;
        minH = 0;
        maxH = 0;
        firstItemHeight = 0;
        counts = 0;
        mIcons = null;
    }

}
