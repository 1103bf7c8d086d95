/*
 * Connects each view field of a MyTaskAdapter row holder to the child view with the matching id in
 * the row layout, and clears those fields again. The constructor fills every field at once and
 * throws if a required view is missing or has the wrong type. unbind must follow it, once only.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MyTaskAdapter$ViewHolder_ViewBinding<T extends MyTaskAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyTaskAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.taskNameTv = Utils.findRequiredViewAsType(source, R.id.taskNameTv, "field 'taskNameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.serverObjectNameTv = Utils.findRequiredViewAsType(source, R.id.serverObjectNameTv, "field 'serverObjectNameTv'", TextView.class);
    // lineView is looked up as a plain View, so no type check is made for it, unlike the other
    // four fields.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.taskLayout = Utils.findRequiredViewAsType(source, R.id.task_layout, "field 'taskLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call on the same binding throws here
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskNameTv = null;
    target.timeTv = null;
    target.serverObjectNameTv = null;
    target.lineView = null;
    target.taskLayout = null;

    this.target = null;
  }
}
