/*
 * Links DeleteGroupDoctorActivity's annotated fields to views found under the given source view,
 * and routes bottomBtn clicks to onViewClicked through a debouncing listener. Each required lookup
 * fails if its ID is missing or its type does not match. unbind reverses this by clearing the
 * fields and the click listener.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class DeleteGroupDoctorActivity_ViewBinding<T extends DeleteGroupDoctorActivity> implements Unbinder {
  protected T target;

  private View bottomBtnView;

  @UiThread
  public DeleteGroupDoctorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditTextWithCompound.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    // The button is also kept here, so unbind can still detach its listener after target.bottomBtn
    // has been set to null.
    bottomBtnView = view;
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
    // target is cleared at the end of unbind, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.searchEdit = null;
    target.bottomBtn = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;

    this.target = null;
  }
}
