/*
 * Binds the six views of one ServicesAdapter row to its ViewHolder and clears them when the row is
 * released. The constructor finds each view by id in the row, keeping lineView as a plain View and
 * casting the rest to their widget types. unbind sets every field back to null and drops the
 * holder, after which another call fails with IllegalStateException.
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

public class ServicesAdapter$ViewHolder_ViewBinding<T extends ServicesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ServicesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Some field names differ from their ids: checkDetailsTv maps to check_details_tv and
    // serviesLayout to servies_layout. Renaming either side means changing both here and in the
    // ViewHolder annotations.
    target.checkDetailsTv = Utils.findRequiredViewAsType(source, R.id.check_details_tv, "field 'checkDetailsTv'", TextView.class);
    target.taskNameTv = Utils.findRequiredViewAsType(source, R.id.taskNameTv, "field 'taskNameTv'", TextView.class);
    target.serverObjectNameTv = Utils.findRequiredViewAsType(source, R.id.serverObjectNameTv, "field 'serverObjectNameTv'", TextView.class);
    target.serverTimeTv = Utils.findRequiredViewAsType(source, R.id.serverTimeTv, "field 'serverTimeTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.serviesLayout = Utils.findRequiredViewAsType(source, R.id.servies_layout, "field 'serviesLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkDetailsTv = null;
    target.taskNameTv = null;
    target.serverObjectNameTv = null;
    target.serverTimeTv = null;
    target.lineView = null;
    target.serviesLayout = null;

    this.target = null;
  }
}
