/*
 * Binds six views of GroupFragment, including the back icon, search hint, spring view and scroll
 * content, from its inflated layout. unbind clears them again so the fragment holds no views after
 * its layout is gone.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.searchHintTv = Utils.findRequiredViewAsType(source, R.id.search_hint_tv, "field 'searchHintTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.groupSpringView = Utils.findRequiredViewAsType(source, R.id.group_spring_view, "field 'groupSpringView'", SpringView.class);
    target.mainContentSv = Utils.findRequiredViewAsType(source, R.id.main_content_sv, "field 'mainContentSv'", ScrollView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // The target is copied into a local and this.target is cleared before the views are nulled. A
    // second unbind therefore throws instead of passing silently, and the binding stops holding
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.searchHintTv = null;
    target.searchLl = null;
    target.groupSpringView = null;
    target.mainContentSv = null;
    target.contentLl = null;
  }
}
