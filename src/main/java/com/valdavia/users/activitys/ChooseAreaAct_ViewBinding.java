/*
 * Fills ChooseAreaAct's four bound view fields from a root view and clears them in unbind, which
 * may run only once per instance.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ChooseAreaAct_ViewBinding implements Unbinder {
  private ChooseAreaAct target;

  @UiThread
  public ChooseAreaAct_ViewBinding(ChooseAreaAct target) {
    // Defaults the root to the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAreaAct_ViewBinding(ChooseAreaAct target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.titleSearchEt = Utils.findRequiredViewAsType(source, R.id.title_search_et, "field 'titleSearchEt'", EditText.class);
    target.titleSearchLayout = Utils.findRequiredViewAsType(source, R.id.title_search_layout, "field 'titleSearchLayout'", LinearLayout.class);
    target.fragmentContentLl = Utils.findRequiredViewAsType(source, R.id.fragment_content_ll, "field 'fragmentContentLl'", LinearLayout.class);
    target.gbIv = Utils.findRequiredViewAsType(source, R.id.gb_iv, "field 'gbIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseAreaAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind throws at the check above.
    this.target = null;

    target.titleSearchEt = null;
    target.titleSearchLayout = null;
    target.fragmentContentLl = null;
    target.gbIv = null;
  }
}
