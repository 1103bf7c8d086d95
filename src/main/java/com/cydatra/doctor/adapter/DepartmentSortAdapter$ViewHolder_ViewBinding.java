/*
 * Fills the two view fields of a DepartmentSortAdapter.ViewHolder from its row view and clears
 * them again; unbind nulls the fields and then the held target, so calling it a second time
 * throws.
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

public class DepartmentSortAdapter$ViewHolder_ViewBinding<T extends DepartmentSortAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DepartmentSortAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or names a view of another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.softLayout = Utils.findRequiredViewAsType(source, R.id.soft_layout, "field 'softLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.softLayout = null;

    this.target = null;
  }
}
