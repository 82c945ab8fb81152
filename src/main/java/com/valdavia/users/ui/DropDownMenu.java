/*
 * Vertical layout made of a tab strip, a one-pixel line and a content area that fills the
 * remaining height. setDropDownMenu fills the strip with text tabs and stacks the content, a grey
 * mask and a popup container in the content FrameLayout, in that order, so popups draw above the
 * mask and the mask above the content. Tapping a text tab goes through switchMenu, which closes
 * any open popup and opens the one at the same index; closeMenu undoes it. currentTabPosition
 * holds the open index or -1 and is shared by both, and an index in textTabs must match the
 * popup's index in popupMenuViews.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavia.users.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点文字标签在内容上方展开对应的下拉视图；
 * 也可插入普通标签视图（addTab），其点击由调用方处理
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;

    private List<TextView> textTabs = new ArrayList<>();
    /**
     * -1 means no popup is open; closeMenu checks it and resets it.
     */
    private int currentTabPosition = -1;
    /**
     * Last text tab opened, kept after closing so setTabText can still rename it once the popup is
     * gone; 0 before any tab has been opened.
     */
    private int lastTextTab = 0;

    private int textSelectedColor = 0xFFF18900;
    private int textUnselectedColor = 0xFF333333;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFEDEDED);
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 lets the content area take whatever height is left below the
        // strip and the line.
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private int dp(float value) {
        // Converts dp to pixels with the screen density, truncating; e.g. 44 dp at density 3 gives
        // 132 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 初始化：文字标签、对应的下拉视图、内容视图
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Each text tab opens the popup with the same index, so the two lists must be the same
        // length.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        // Clearing all three lets the method be called again to rebuild the menu; tabs inserted
        // with addTab are removed along with the text tabs.
        tabMenuView.removeAllViews();
        textTabs.clear();
        containerView.removeAllViews();

        for (int i = 0; i < tabTexts.size(); i++) {
            addTextTab(tabTexts.get(i), i);
        }

        containerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the content and before the popups, so it covers the content under an open
        // popup and a tap on it closes the menu.
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Every popup starts hidden; switchMenu shows one by its index among popupMenuViews's
        // children.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * popupIndex is fixed when the tab is built and matches its place in textTabs because tabs are
     * added in order right after the list is cleared.
     */
    private void addTextTab(String text, final int popupIndex) {
        final TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setText(text);
        tab.setCompoundDrawablePadding(dp(4));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.down_arrow), null);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(popupIndex);
            }
        });
        textTabs.add(tab);
        // Width 0 with weight 1 shares the strip evenly among all tabs, including ones inserted by
        // addTab.
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * 在标签栏 index 处插入一个普通标签视图
     */
    public void addTab(View tab, int index) {
        ViewGroup.LayoutParams lp = tab.getLayoutParams();
        // Params that are not LinearLayout params, or none at all, are replaced so the tab still
        // gets an equal share of the strip.
        if (!(lp instanceof LayoutParams)) {
            tab.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // An index past the end appends. Inserting shifts text tabs within the strip but not their
        // indices in textTabs, so each still opens its own popup.
        tabMenuView.addView(tab, Math.min(index, tabMenuView.getChildCount()));
    }

    /**
     * 改变当前（或最近一次展开的）文字标签的文字
     */
    public void setTabText(String text) {
        // Falls back to the last opened tab when none is open, so a label can still be set right
        // after closeMenu.
        int index = currentTabPosition != -1 ? currentTabPosition : lastTextTab;
        if (index >= 0 && index < textTabs.size()) {
            textTabs.get(index).setText(text);
        }
    }

    public void closeMenu() {
        // popupMenuViews is null until setDropDownMenu has run, so calling this earlier does
        // nothing.
        if (currentTabPosition != -1 && popupMenuViews != null) {
            TextView tab = textTabs.get(currentTabPosition);
            tab.setTextColor(textUnselectedColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.down_arrow), null);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(int index) {
        // Tapping the open tab again just closes it; otherwise the open one is closed first so at
        // most one popup shows at a time.
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        closeMenu();
        currentTabPosition = index;
        lastTextTab = index;
        TextView tab = textTabs.get(index);
        tab.setTextColor(textSelectedColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.up_arrow), null);
        // The container and the mask are shown together with the chosen popup; closeMenu hides all
        // three again.
        popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}
