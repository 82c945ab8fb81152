/*
 * Shows a full-width sheet at the bottom of the screen with a day list and a time list built from
 * a SendTimeListResult, and reports the day and time picked. The constructor stores the data and
 * the freight text, then reads the display metrics before init sizes the window. The dialog
 * listens to both adapters. A day click replaces the time adapter's data with that day's slots. A
 * time click reads the day adapter's selected day, and 200 ms later passes that day's day, week
 * and date, the time and the fastest flag to the OnSelectedListener, then dismisses.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.adapters.DayListAdapter;
import com.valdavia.users.adapters.TimeListAdapter;
import com.valdavia.users.beans.SendTimeListResult;

public class SendTimeListDialog extends Dialog implements DayListAdapter.OnDayClickListener, TimeListAdapter.OnTimeClickListener {
    @BindView(R.id.day_list)
    RecyclerView dayList;
    @BindView(R.id.time_list)
    RecyclerView timeList;

    private DisplayMetrics metrics = new DisplayMetrics();
    private SendTimeListResult dayAndTime;
    /**
     * Handed to the time adapter as it is; nothing else in this class reads it.
     */
    private String freight;

    private OnSelectedListener listener;

    public SendTimeListDialog(@NonNull Context context, SendTimeListResult dayAndTime, String freight) {
        super(context, R.style.ActionSheetDialogStyle);
        this.dayAndTime = dayAndTime;
        this.freight = freight;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        init();
    }

    private void init() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_send_time_list, null, false);
        setContentView(contentView);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full display width and a height of the dp_288 dimension, anchored to the bottom.
            lp.width = metrics.widthPixels;
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_288);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        dayList.setLayoutManager(new LinearLayoutManager(getContext()));
        timeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator on either list, data changes appear without animation.
        dayList.setItemAnimator(null);
        timeList.setItemAnimator(null);

        if (dayAndTime != null) {
            DayListAdapter dayAdapter = new DayListAdapter(getContext(), dayAndTime.getList());
            dayAdapter.setListener(this);
            dayList.setAdapter(dayAdapter);
            //初始化TimeList
            if (dayAndTime.getList() != null && dayAndTime.getList().size() > 0) {
                // The time list starts with the first day's slots. If there are no days, it gets
                // no adapter at all.
                TimeListAdapter timeAdapter = new TimeListAdapter(getContext(), dayAndTime.getList().get(0).getList());
                timeAdapter.setFreight(freight);
                timeAdapter.setListener(this);
                timeList.setAdapter(timeAdapter);
            }
        }
    }

    @Override
    public void onDayClick(int position) {
        // The cast below relies on init having set a TimeListAdapter, which happens whenever the
        // day list is non-empty.
        if (position != -1) {
            TimeListAdapter adapter = (TimeListAdapter) timeList.getAdapter();
            adapter.setData(dayAndTime.getList().get(position).getList());
        }
    }

    @Override
    public void onTimeClick(final String time, final boolean isFastest) {
        DayListAdapter dayAdapter = (DayListAdapter) dayList.getAdapter();
        // Taken from the day adapter rather than from the last onDayClick position. -1 means no
        // day is selected; then nothing happens and the dialog stays open.
        final int selectDay = dayAdapter.getSelectDay();
        if (selectDay != -1) {
            // Looked up now, so a day click during the 200 ms delay does not change what is
            // reported.
            final SendTimeListResult.DayBean dayBean = dayAndTime.getList().get(selectDay);
            // A Handler created this way posts to the current thread's looper, so the listener and
            // dismiss run on that thread after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSelected(dayBean.getDay(), dayBean.getWeek(), time, dayBean.getDate(), isFastest);
                    }
                    // Dismisses even when no listener is set.
                    dismiss();
                }
            }, 200);
        }

    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(String day, String week, String time, String date, boolean isFastest);
    }
}
