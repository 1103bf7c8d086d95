/*
 * Assigns the points-row views onto a MyPointsAdapter instance, not onto a ViewHolder, from the
 * given source view, and clears them on unbind. The constructor stores the target and fills its
 * five fields. unbind nulls the five fields and then the target, so it can run only once.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MyPointsAdapter_ViewBinding<T extends MyPointsAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public MyPointsAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the source view lacks the id or the view has another class, so all
    // five ids must exist in that view.
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.points_layout, "field 'pointsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind ends by nulling target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pointsTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.lineView = null;
    target.pointsLayout = null;

    this.target = null;
  }
}
