/*
 * Binds the four views of a track row to the track holder's fields when ButterKnife.bind runs in
 * the holder's constructor. unbind clears those fields and may be called only once.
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

public class TrackListAdapter$TrackViewHolder_ViewBinding implements Unbinder {
  private TrackListAdapter.TrackViewHolder target;

  @UiThread
  public TrackListAdapter$TrackViewHolder_ViewBinding(TrackListAdapter.TrackViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id, and the field name goes into the
    // message.
    target.trackImg = Utils.findRequiredViewAsType(source, R.id.track_img, "field 'trackImg'", ImageView.class);
    target.trackNameTv = Utils.findRequiredViewAsType(source, R.id.track_name_tv, "field 'trackNameTv'", TextView.class);
    target.trackTimeTv = Utils.findRequiredViewAsType(source, R.id.track_time_tv, "field 'trackTimeTv'", TextView.class);
    target.trackDescTv = Utils.findRequiredViewAsType(source, R.id.track_desc_tv, "field 'trackDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackListAdapter.TrackViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackImg = null;
    target.trackNameTv = null;
    target.trackTimeTv = null;
    target.trackDescTv = null;
  }
}
