/*
 * Binds four views of RecommendShopListAdapter1.FilterViewHolder by id and clears them again. The
 * constructor looks up each view in source and casts it to the expected type, and it fails when a
 * required view is missing. unbind may be called once, after which the holder's fields are null.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendShopListAdapter1$FilterViewHolder_ViewBinding implements Unbinder {
  private RecommendShopListAdapter1.FilterViewHolder target;

  @UiThread
  public RecommendShopListAdapter1$FilterViewHolder_ViewBinding(RecommendShopListAdapter1.FilterViewHolder target, View source) {
    this.target = target;

    target.zhpxTv = Utils.findRequiredViewAsType(source, R.id.title_zhpx_tv, "field 'zhpxTv'", TextView.class);
    target.pxIv = Utils.findRequiredViewAsType(source, R.id.px_iv, "field 'pxIv'", ImageView.class);
    target.xlzgTv = Utils.findRequiredViewAsType(source, R.id.xlzg_tv, "field 'xlzgTv'", TextView.class);
    target.zlzjTv = Utils.findRequiredViewAsType(source, R.id.zlzj_tv, "field 'zlzjTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopListAdapter1.FilterViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhpxTv = null;
    target.pxIv = null;
    target.xlzgTv = null;
    target.zlzjTv = null;
  }
}
