/*
 * Keeps one RadioButton checked among buttons nested at any depth inside this LinearLayout, for
 * example inside a wrapping flow layout. Each child passed through addView is walked recursively,
 * and every RadioButton found gets an id and the shared mChildListener. All selection changes go
 * through setCheckedId, which unchecks the old button, checks the new one and may notify the group
 * listener. mProtectFromCheckedChange mutes the callbacks that these programmatic setChecked calls
 * fire back into mChildListener. Buttons are hooked only at the moment their containing child is
 * added to this group.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以放在任意层级的子布局里（如流式布局），组内始终只有一个选中
 */
public class MultiRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }

    /**
     * Id of the selected button, or View.NO_ID while nothing is selected.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True while the group itself calls setChecked, so mChildListener returns early instead of
     * re-entering setCheckedId.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * One instance is shared by every attached button, so a tap on any button reaches the same
     * selection logic.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            // A button turning on becomes the selection and does notify the group listener, unlike
            // buttons found checked at attach time.
            if (isChecked) {
                setCheckedId(buttonView.getId(), true);
            } else if (buttonView.getId() == mCheckedId) {
                // 已选中的项不能通过再次点击取消
                mProtectFromCheckedChange = true;
                // Re-checks the tapped button under the guard flag, so the resulting callback is
                // ignored and no loop starts.
                buttonView.setChecked(true);
                mProtectFromCheckedChange = false;
            }
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical; the XML constructor leaves orientation to the
        // layout attributes, where LinearLayout defaults to horizontal.
        setOrientation(VERTICAL);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Runs after super.addView so the child is already in the hierarchy and findViewById in
        // setCheckedId can reach its buttons.
        attachRadioButtons(child);
    }

    private void attachRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton rb = (RadioButton) view;
            // setCheckedId finds buttons through findViewById, so each button needs its own id;
            // without one they would all share NO_ID.
            if (rb.getId() == View.NO_ID) {
                rb.setId(View.generateViewId());
            }
            rb.setOnCheckedChangeListener(mChildListener);
            if (rb.isChecked()) {
                // Takes over the selection without notifying; if a second pre-checked button is
                // attached later, it unchecks the first.
                setCheckedId(rb.getId(), false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachRadioButtons(group.getChildAt(i));
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    /**
     * 选中但不回调监听
     */
    public void setCheckWithoutNotif(int id) {
        setCheckedId(id, false);
    }

    /**
     * Updates the stored id first, then changes the views under the guard flag, so listener
     * callbacks fired by setChecked are ignored. Passing View.NO_ID clears the selection.
     */
    private void setCheckedId(int id, boolean notify) {
        int oldId = mCheckedId;
        mCheckedId = id;
        mProtectFromCheckedChange = true;
        if (oldId != View.NO_ID && oldId != id) {
            View old = findViewById(oldId);
            if (old instanceof RadioButton) {
                ((RadioButton) old).setChecked(false);
            }
        }
        if (id != View.NO_ID) {
            View now = findViewById(id);
            if (now instanceof RadioButton) {
                ((RadioButton) now).setChecked(true);
            }
        }
        mProtectFromCheckedChange = false;
        // Fires only on a real change: re-selecting id 5 while 5 is already selected checks the
        // view but does not call the listener.
        if (notify && oldId != id && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
