/*
 * Assigns InviteDoctorActivity's annotated view fields from the inflated layout and routes the
 * bottom button's click to onViewClicked. unbind later nulls those fields and detaches the
 * listener, and can run only once.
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

public class InviteDoctorActivity_ViewBinding<T extends InviteDoctorActivity> implements Unbinder {
  protected T target;

  private View bottomBtnView;

  @UiThread
  public InviteDoctorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.teamRecyclearView = Utils.findRequiredViewAsType(source, R.id.teamRecyclearView, "field 'teamRecyclearView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditTextWithCompound.class);
    // One lookup serves both the field and the click method. The view is kept so unbind can remove
    // its listener.
    View view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    bottomBtnView = view;
    // The debouncing listener filters rapid repeat taps so one tap yields one onViewClicked call.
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
    // target is nulled at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.teamRecyclearView = null;
    target.mStateLayout = null;
    target.searchEdit = null;
    target.bottomBtn = null;

    // Clearing the listener drops the button's reference to target through this anonymous class.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;

    this.target = null;
  }
}
