/*
 * Finds each view that SearchCityAct marks with @BindView under the given root view and assigns it
 * to the matching field. unbind clears those fields again. The one-argument constructor uses the
 * activity window's decor view as the root.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class SearchCityAct_ViewBinding implements Unbinder {
  private SearchCityAct target;

  @UiThread
  public SearchCityAct_ViewBinding(SearchCityAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCityAct_ViewBinding(SearchCityAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted field name is used in that failure message.
    target.cityRv = Utils.findRequiredViewAsType(source, R.id.city_rv, "field 'cityRv'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.inputSearchEt = Utils.findRequiredViewAsType(source, R.id.input_search_et, "field 'inputSearchEt'", EditText.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityAct target = this.target;
    // Bindings can be cleared only once. target is nulled before the views, so a second call
    // throws IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityRv = null;
    target.errorLayout = null;
    target.inputSearchEt = null;
    target.clearIv = null;
    target.searchIv = null;
    target.backIv = null;
  }
}
