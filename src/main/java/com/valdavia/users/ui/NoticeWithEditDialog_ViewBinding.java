/*
 * Connects NoticeWithEditDialog's title, buttons, divider and edit field by id, and sends cancel
 * and confirm clicks to onViewClicked. unbind sets those fields to null and removes the click
 * listeners. The two View fields keep the clickable views so their listeners can be removed. The
 * one-argument constructor searches the dialog window's decor view, while the other searches the
 * given root, such as the inflated content view.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class NoticeWithEditDialog_ViewBinding implements Unbinder {
  private NoticeWithEditDialog target;

  /**
   * The cancel view, kept only so unbind can remove its click listener.
   */
  private View view2131690664;

  /**
   * The confirm view, kept for the same reason.
   */
  private View view2131690448;

  @UiThread
  public NoticeWithEditDialog_ViewBinding(NoticeWithEditDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeWithEditDialog_ViewBinding(final NoticeWithEditDialog target, View source) {
    this.target = target;

    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    View view;
    // Each required lookup throws if the id is missing, and the message names both the field and
    // the method it serves.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131690664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    view2131690448 = view;
    // Debounced like the cancel listener, so a quick second tap on confirm does not send the text
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
    // Cast to ClearEditText; a view of another type under this id makes the lookup throw.
    target.dialogContentEt = Utils.findRequiredViewAsType(source, R.id.dialog_content_et, "field 'dialogContentEt'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeWithEditDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.dialogBtnFg = null;
    target.dialogContentEt = null;

    // Removing the listeners stops the buttons from calling onViewClicked once the fields are set
    // to null.
    view2131690664.setOnClickListener(null);
    view2131690664 = null;
    view2131690448.setOnClickListener(null);
    view2131690448 = null;
  }
}
