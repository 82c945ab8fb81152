/*
 * Fills the eight view fields of MessageDetailAct from a root view and nulls them again in unbind.
 * The activity's handler and setMessage write to these views, so they work only between
 * construction and unbind. A second unbind throws.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class MessageDetailAct_ViewBinding implements Unbinder {
  private MessageDetailAct target;

  @UiThread
  public MessageDetailAct_ViewBinding(MessageDetailAct target) {
    // Defaults the root to the window's decor view, which contains the inflated content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailAct_ViewBinding(MessageDetailAct target, View source) {
    this.target = target;

    // If any of these ids is absent from the layout or has another type, an exception naming the
    // field is thrown and the later fields stay unset.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'messageTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'picIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    // errorLayout is bound last, yet initView links it to contentSv, so both must exist in the
    // same layout.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored target first turns a repeat unbind into an IllegalStateException.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.messageTitleTv = null;
    target.timeTv = null;
    target.picIv = null;
    target.contentTv = null;
    target.contentSv = null;
    target.errorLayout = null;
  }
}
