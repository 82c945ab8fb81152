/*
 * Binds the three views of one discount-activity row into a
 * CommitOrderActivityListAdapter.ActivityHolder and later clears them. The constructor finds each
 * view by id in the source view and stores it in the holder. unbind nulls those fields and
 * releases the holder, and it can run only once.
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

/**
 * Provides unbinder for {@link CommitOrderActivityListAdapter.ActivityHolder}
 */
public class CommitOrderActivityListAdapter$ActivityHolder_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread. Each lookup fails if the id is absent from source or the view has
     * another type. Note that iconTv is bound as an ImageView.
     */
    @UiThread
    public CommitOrderActivityListAdapter$ActivityHolder_ViewBinding(CommitOrderActivityListAdapter.ActivityHolder target,
                                                                     View source) {
        this.target = target;

        target.iconTv = Utils.findRequiredViewAsType(source, R.id.icon_tv, "field 'iconTv'",
                ImageView.class);
        target.activityInfoTv
                = Utils.findRequiredViewAsType(source, R.id.activity_info_tv, "field 'activityInfoTv'",
                TextView.class);
        target.activityDetailTv
                = Utils.findRequiredViewAsType(source, R.id.activity_detail_tv, "field 'activityDetailTv'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views are nulled, so a second unbind throws
        // IllegalStateException instead of repeating the work.
        CommitOrderActivityListAdapter.ActivityHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconTv = null;
        target.activityInfoTv = null;
        target.activityDetailTv = null;
    }

    /**
     * Non-null from construction until unbind.
     */
    private CommitOrderActivityListAdapter.ActivityHolder target;
}
