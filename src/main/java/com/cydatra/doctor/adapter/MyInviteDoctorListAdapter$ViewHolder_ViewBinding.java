/*
 * Connects a MyInviteDoctorListAdapter.ViewHolder's name text and its nested doctor list to views
 * in one inflated row, and clears them again on unbind. Both lookups throw if the source view
 * lacks the id or the view has another class.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MyInviteDoctorListAdapter$ViewHolder_ViewBinding<T extends MyInviteDoctorListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyInviteDoctorListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.doctorRecyclerView = Utils.findRequiredViewAsType(source, R.id.doctorRecyclerView, "field 'doctorRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.doctorRecyclerView = null;

    this.target = null;
  }
}
