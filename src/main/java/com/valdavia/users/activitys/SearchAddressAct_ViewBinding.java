/*
 * Binds SearchAddressAct's search box, clear icon, search label, back icon and address ListView to
 * their layout views, and clears them in unbind.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SearchAddressAct_ViewBinding implements Unbinder {
  private SearchAddressAct target;

  @UiThread
  public SearchAddressAct_ViewBinding(SearchAddressAct target) {
    // The decor view root covers the full window, so every id below must be present once the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressAct_ViewBinding(SearchAddressAct target, View source) {
    this.target = target;

    target.inputSearchEt = Utils.findRequiredViewAsType(source, R.id.input_search_et, "field 'inputSearchEt'", EditText.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    // searchIv is cast to TextView, not ImageView, to match the element with id search_iv.
    // Changing either side makes this lookup throw.
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // The id is spelled address_ListView with mixed case, and the layout must use exactly that
    // name.
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.address_ListView, "field 'addressListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so that a second unbind throws IllegalStateException.
    this.target = null;

    target.inputSearchEt = null;
    target.clearIv = null;
    target.searchIv = null;
    target.backIv = null;
    target.addressListView = null;
  }
}
