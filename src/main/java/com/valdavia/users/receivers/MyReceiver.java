/*
 * Handles push broadcasts from the JPush SDK, branching on the intent action string. A custom
 * pass-through message whose extras parse into a PushDateBean becomes a local notification that
 * opens HomeMainTabAct. A notification's arrival posts an UpdateOrderDetail event on the default
 * EventBus. A tapped notification has its extras JSON parsed into a JpushValueBean, whose numeric
 * type code picks the screen to launch; the bean's relId, title or url is copied into that
 * screen's extras. Registration broadcasts do nothing, and any other action is only logged.
 */
package com.valdavia.users.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valdavia.users.R;
import com.valdavia.users.activitys.CouponOrderDetailAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.MessageDetailAct;
import com.valdavia.users.activitys.MyAppriseAct;
import com.valdavia.users.activitys.TOrderDetailAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.beans.JpushValueBean;
import com.valdavia.users.beans.PushDateBean;
import com.valdavia.users.event.UpdateOrderDetail;
import com.valdavia.users.tools.NotificationUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";


    // 其他Other
    private static final int JPUSH_OTHER = 0;

    // 订单通知外卖Order
    private static final int JPUSH_ORDER_WAIMAI = 1;

    // 订单通知团购Order
    private static final int JPUSH_ORDER_TUANGOU = 2;

    // 评论通知外卖Apprise
    private static final int JPUSH_APPRISE_WAIMAI = 3;

    // 评论通知团购Apprise
    private static final int JPUSH_APPRISE_TUANGOU = 4;

    // 骑手配送Dispatch
    private static final int JPUSH_DISPATCH = 5;

    // 优惠券团购Store
    private static final int JPUSH_TUANGOU_COUPON = 7;


    //活动通知
    private static final int JPUSH_ACTIVITY_NOTIFY = 14;

    //系统通知
    private static final int JPUSH_OTHER_NOTIFY = 15;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        // Registration broadcasts take no action in this receiver.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //透传
            Calendar c = Calendar.getInstance();
            // The receive time is formatted with the device's default time zone and stored on the
            // bean as its date.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = df.format(c.getTime());
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // The extras JSON supplies the bean, and the plain message text is copied onto it
            // afterwards. A null parse result skips the notification entirely.
            PushDateBean pdb = JSON.parseObject(extras, PushDateBean.class);
            if (pdb != null) {
                pdb.setMessage(message);
                pdb.setDate(date);
                Intent mainIntent = new Intent(context, HomeMainTabAct.class);
                // The message text is passed in two argument positions; the icon, title, tap
                // intent and trailing 1 are fixed for every pass-through message.
                NotificationUtils.createNotif(context, R.drawable.app_logo, "\u60a8\u6709\u4e00\u6761\u6d88\u606f",
                        pdb.getMessage(), pdb.getMessage(), mainIntent, 1);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //通知

            EventBus.getDefault().post(new UpdateOrderDetail());

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //通知点击打开
            if (!bundle.isEmpty()) {
                // Tapped notifications carry their routing data in the same EXTRA key as
                // pass-through messages, but it is parsed into a different bean.
                String value = bundle.getString("cn.jpush.android.EXTRA");
                JpushValueBean jpushValueBean = JSON.parseObject(value, JpushValueBean.class);
                // Without a bean or a type there is nothing to route on, so the tap opens nothing.
                if (jpushValueBean == null || TextUtils.isEmpty(jpushValueBean.getType())) {
                    return;
                }
                // The type must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException. Codes with no case here, such as 0 or 5, fall through and
                // open nothing.
                switch (Integer.parseInt(jpushValueBean.getType())) {
                    // 订单通知外卖Order
                    case JPUSH_ORDER_WAIMAI: {
                        // The payload's relId is handed to the takeaway order screen under the key
                        // orderId.
                        Bundle bundles = new Bundle();
                        bundles.putString("orderId", jpushValueBean.getRelId());
                        Intent in = new Intent(context, WOrderDetailAct.class);
                        in.putExtras(bundles);
                        // A receiver's Context is not an Activity, and Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context; every
                        // case sets it.
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }
                    // 订单通知团购Order
                    case JPUSH_ORDER_TUANGOU: {
                        Bundle bundles = new Bundle();
                        bundles.putString("orderId", jpushValueBean.getRelId());
                        Intent in = new Intent(context, TOrderDetailAct.class);
                        in.putExtras(bundles);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }
                    // 评论通知外卖Apprise
                    case JPUSH_APPRISE_WAIMAI: {
                        Bundle bundles = new Bundle();
                        // The flag extra carries the same number as this case's type code (3). The
                        // group-buy review case below passes 4 to the same screen.
                        bundles.putInt("flag", 3);
                        Intent in = new Intent(context, MyAppriseAct.class);
                        in.putExtras(bundles);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }
                    // 评论通知团购Apprise
                    case JPUSH_APPRISE_TUANGOU: {
                        Bundle bundles = new Bundle();
                        bundles.putInt("flag", 4);
                        Intent in = new Intent(context, MyAppriseAct.class);
                        in.putExtras(bundles);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }
                    // 优惠券团购Store
                    case JPUSH_TUANGOU_COUPON: {
                        Bundle bundles = new Bundle();
                        bundles.putString("orderId", jpushValueBean.getRelId());
                        Intent in = new Intent(context, CouponOrderDetailAct.class);
                        in.putExtras(bundles);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }
                    //其他系统通知
                    case JPUSH_OTHER_NOTIFY: {
                        Bundle bundles = new Bundle();
                        // relId is stored with putSerializable under msgId, so the receiving
                        // screen must read that key.
                        bundles.putSerializable("msgId", jpushValueBean.getRelId());
                        Intent in = new Intent(context, MessageDetailAct.class);
                        in.putExtras(bundles);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }
                    // Activity notifications open WebViewAct with the payload's title and url, an
                    // empty share picture and sharing turned off.
                    case JPUSH_ACTIVITY_NOTIFY: {
                        Bundle bundles = new Bundle();
                        bundles.putString("title", jpushValueBean.getTitle());
                        bundles.putString("sharePic", "");
                        bundles.putString("url", jpushValueBean.getUrl());
                        bundles.putBoolean("isShowShare", false);
                        Intent in = new Intent(context, WebViewAct.class);
                        in.putExtras(bundles);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);
                        break;
                    }


                }
            }
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }



}
