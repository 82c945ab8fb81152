/*
 * Binds MessageListAct's title, back button, list, SpringView and error layout. It also attaches a
 * click handler to the back button that calls the activity's onClick. The back view is kept in its
 * own field so that unbind can detach that listener after nulling the activity's fields.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class MessageListAct_ViewBinding implements Unbinder {
  private MessageListAct target;

  /**
   * This is held apart from target.backIv because unbind clears the activity field before it
   * removes the listener.
   */
  private View backIvView;

  @UiThread
  public MessageListAct_ViewBinding(MessageListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListAct_ViewBinding(final MessageListAct target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The view is found once and then cast, so the same instance serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final in the constructor so that this anonymous listener can capture
        // it.
        target.onClick(p0);
      }
    });
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRv'", RecyclerView.class);
    target.refreshSv = Utils.findRequiredViewAsType(source, R.id.refresh_sv, "field 'refreshSv'", SpringView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.messageRv = null;
    target.refreshSv = null;
    target.errorLayout = null;

    // Removing the listener stops a later click from reaching an activity whose fields are now
    // null.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
