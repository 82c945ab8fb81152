/*
 * Looks up the photo viewer's back image, index label and pager by id and assigns them to the
 * activity's annotated fields. unbind nulls all three and may run only once.
 */
package com.valdavia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class GroupPhotoSlideAct_ViewBinding implements Unbinder {
  private GroupPhotoSlideAct target;

  @UiThread
  public GroupPhotoSlideAct_ViewBinding(GroupPhotoSlideAct target) {
    // Roots the lookups at the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupPhotoSlideAct_ViewBinding(GroupPhotoSlideAct target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view has
    // another class.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
    target.photoVp = Utils.findRequiredViewAsType(source, R.id.photo_vp, "field 'photoVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPhotoSlideAct target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.indexTv = null;
    target.photoVp = null;
  }
}
