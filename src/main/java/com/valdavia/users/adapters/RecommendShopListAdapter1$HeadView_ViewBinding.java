/*
 * Looks up the header's content container, search bar and search hint text in source and stores
 * them in the RecommendShopListAdapter1.HeadView fields; a missing or wrongly typed view makes the
 * lookup fail. unbind drops the target and nulls those fields.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendShopListAdapter1$HeadView_ViewBinding implements Unbinder {
  private RecommendShopListAdapter1.HeadView target;

  @UiThread
  public RecommendShopListAdapter1$HeadView_ViewBinding(RecommendShopListAdapter1.HeadView target, View source) {
    this.target = target;

    target.waimaiContentLl = Utils.findRequiredViewAsType(source, R.id.waimai_content_ll, "field 'waimaiContentLl'", LinearLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopListAdapter1.HeadView target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waimaiContentLl = null;
    target.searchLl = null;
    target.searchHintTv = null;
  }
}
