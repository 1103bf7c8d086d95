/*
 * Attaches the adapter's onViewClicked as the click handler of the doctorRecyclerView found in the
 * source view. The binding keeps that view so unbind can detach the handler again.
 * DebouncingOnClickListener drops repeat taps that arrive in quick succession before it calls
 * doClick.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MyInviteDoctorListAdapter_ViewBinding<T extends MyInviteDoctorListAdapter> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the same view and remove the listener.
   */
  private View doctorRecyclerView;

  @UiThread
  public MyInviteDoctorListAdapter_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.doctorRecyclerView, "method 'onViewClicked'");
    doctorRecyclerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the view's reference to the anonymous handler, which holds the
    // target.
    doctorRecyclerView.setOnClickListener(null);
    doctorRecyclerView = null;

    this.target = null;
  }
}
