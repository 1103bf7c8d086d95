/*
 * Looks up the recycler list, the state layout and the invite button in the given root view and
 * stores them in the activity's fields. It also wires the button to the activity's no-argument
 * onViewClicked. unbind reverses all of this and may run only once.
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
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class ConsultationInvitationActivity_ViewBinding<T extends ConsultationInvitationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener even after the target's inviteBtn field has been
   * set to null.
   */
  private View inviteBtnView;

  @UiThread
  public ConsultationInvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.inviteBtn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.inviteBtn, "field 'inviteBtn'", Button.class);
    inviteBtnView = view;
    // The debouncing listener suppresses rapid repeat clicks before it calls onViewClicked.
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
    // A second unbind finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.inviteBtn = null;

    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;

    this.target = null;
  }
}
