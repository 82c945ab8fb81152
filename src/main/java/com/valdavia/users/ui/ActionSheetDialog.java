/*
 * Bottom sheet dialog whose items are stored by addSheetItem and turned into views only in show,
 * so each show rebuilds the whole list. The constructor inflates the layout, wires the cancel row
 * to dismiss, and stretches the window across the bottom of the screen. Tapping an item row
 * dismisses the dialog and then calls that item's own listener with the row's position.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdavia.users.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：标题(可选)、若干选项、取消。选项点击回调的 which 从 1 开始
 */
public class ActionSheetDialog extends Dialog {

    /**
     * which is the position of the item in the order addSheetItem was called.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * With more than this many items, the scroll view is fixed at this many rows and the rest
     * scroll.
     */
    private static final int MAX_VISIBLE_ITEMS = 7;

    private final Context context;
    private final TextView titleTv;
    private final ScrollView itemsSv;
    private final LinearLayout itemsLl;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        titleTv = (TextView) view.findViewById(R.id.sheet_title_tv);
        itemsSv = (ScrollView) view.findViewById(R.id.sheet_items_sv);
        itemsLl = (LinearLayout) view.findViewById(R.id.sheet_items_ll);
        view.findViewById(R.id.sheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Minimum width of the full screen width, so the content fills the width along with the
        // MATCH_PARENT window below.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Zero offsets with gravity START|BOTTOM pin the sheet to the bottom-left corner, and
            // MATCH_PARENT makes it span the screen width.
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title hides the header, which also removes the divider above the first
        // item in setSheetItems.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    /**
     * 添加一项
     *
     * @param color 文字颜色资源，0 为默认颜色
     */
    public ActionSheetDialog addSheetItem(String strItem, @ColorRes int color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    @Override
    public void show() {
        // Rows are built just before showing, so items added after show appear only on the next
        // show.
        setSheetItems();
        super.show();
    }

    private void setSheetItems() {
        // Clearing first stops a repeated show from adding the rows twice.
        itemsLl.removeAllViews();
        int itemHeight = dp2px(50);
        // With 8 items and 50 dp rows, the scroll view is fixed at 350 dp; with 7 or fewer, its
        // height from the layout file stays as it is.
        if (sheetItems.size() > MAX_VISIBLE_ITEMS) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemsSv.getLayoutParams();
            params.height = itemHeight * MAX_VISIBLE_ITEMS;
            itemsSv.setLayoutParams(params);
        }
        for (int i = 0; i < sheetItems.size(); i++) {
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            // A 1 px divider goes before every item except the first, and before the first one too
            // when the title is visible.
            if (i > 0 || titleTv.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE5E5E5);
                itemsLl.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            // A color of 0 means no resource was given, so the fixed default ARGB color is used.
            textView.setTextColor(item.color != 0 ? ContextCompat.getColor(context, item.color) : 0xFF34AEFF);
            textView.setBackgroundColor(0xFFFFFFFF);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first and then the listener runs; a null listener only
                    // closes the sheet.
                    dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            itemsLl.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /**
     * Same rounding as Tools.dip2px: 50 dp at density 3 is 150 px.
     */
    private int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holds one row's text, color resource and listener from addSheetItem until show builds the
     * views.
     */
    private static class SheetItem {
        final String name;
        final int color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, int color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
