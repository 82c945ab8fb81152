/*
 * Binds UpdateDialog's views and click handler with ButterKnife. The constructor finds cancel_tv
 * and round_flikerbar under the given root, assigns them to the dialog's fields and makes
 * cancel_tv call onViewClicked through a debouncing listener. unbind reverses this and may run
 * only once.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View cancelTvView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.roundFlikerbar = Utils.findRequiredViewAsType(source, R.id.round_flikerbar, "field 'roundFlikerbar'", FlikerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.roundFlikerbar = null;

    // cancelTvView is kept so that its click listener can be removed here.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
