/*
 * Binds the thirteen view fields of JifenDetailAct to views under a root and releases them in
 * unbind. Besides the error layout, SpringView, list and title bar, it binds three icon and text
 * pairs plus the layout that holds them. Construction must come after the layout is inflated, and
 * unbind may run only once per instance. After unbind every field is null, so the activity must
 * not touch them.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class JifenDetailAct_ViewBinding implements Unbinder {
  private JifenDetailAct target;

  @UiThread
  public JifenDetailAct_ViewBinding(JifenDetailAct target) {
    // Passing the decor view means the ids are resolved across the entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JifenDetailAct_ViewBinding(JifenDetailAct target, View source) {
    this.target = target;

    // The lookups run in this fixed order. The first missing or mistyped view aborts construction
    // with an exception, so the fields above it are set and the fields below it are not.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.allIv = Utils.findRequiredViewAsType(source, R.id.all_iv, "field 'allIv'", ImageView.class);
    // all, lose and get are bound as TextView, while their partners ending in Iv are ImageView.
    // Changing a layout element to another class breaks the type check here.
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.loseIv = Utils.findRequiredViewAsType(source, R.id.lose_iv, "field 'loseIv'", ImageView.class);
    target.lose = Utils.findRequiredViewAsType(source, R.id.lose, "field 'lose'", TextView.class);
    target.getIv = Utils.findRequiredViewAsType(source, R.id.get_iv, "field 'getIv'", ImageView.class);
    target.get = Utils.findRequiredViewAsType(source, R.id.get, "field 'get'", TextView.class);
    target.chooseLl = Utils.findRequiredViewAsType(source, R.id.choose_ll, "field 'chooseLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means a repeat call hits the check above and throws
    // IllegalStateException.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, and the activity must
    // not read them after this point.
    target.errorLayout = null;
    target.springView = null;
    target.recyclerView = null;
    target.backIv = null;
    target.titleTv = null;
    target.arrowIv = null;
    target.allIv = null;
    target.all = null;
    target.loseIv = null;
    target.lose = null;
    target.getIv = null;
    target.get = null;
    target.chooseLl = null;
  }
}
