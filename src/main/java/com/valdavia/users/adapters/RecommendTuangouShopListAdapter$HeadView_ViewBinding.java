/*
 * Looks up the three views a RecommendTuangouShopListAdapter.HeadView needs in its source view and
 * assigns them to the holder's fields. unbind then nulls them so the holder stops referencing
 * those views.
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

public class RecommendTuangouShopListAdapter$HeadView_ViewBinding implements Unbinder {
  private RecommendTuangouShopListAdapter.HeadView target;

  @UiThread
  public RecommendTuangouShopListAdapter$HeadView_ViewBinding(
      RecommendTuangouShopListAdapter.HeadView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view is not the
    // requested type, so the layout must keep all three ids.
    target.waimaiContentLl = Utils.findRequiredViewAsType(source, R.id.waimai_content_ll, "field 'waimaiContentLl'", LinearLayout.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTuangouShopListAdapter.HeadView target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waimaiContentLl = null;
    target.searchHintTv = null;
    target.searchLl = null;
  }
}
