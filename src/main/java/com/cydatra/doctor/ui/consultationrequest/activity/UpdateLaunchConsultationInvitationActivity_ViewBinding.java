/*
 * Attaches the add text, recycler view, state layout and invite button of the invitation screen to
 * an UpdateLaunchConsultationInvitationActivity. Clicks on the add text and the invite button pass
 * through debouncing listeners to the activity's onViewClicked, which chooses the action by view
 * id. unbind clears those four fields and both listeners, and it can run only once.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class UpdateLaunchConsultationInvitationActivity_ViewBinding<T extends UpdateLaunchConsultationInvitationActivity> implements Unbinder {
  protected T target;

  private View addTvClickView;

  private View inviteBtnClickView;

  @UiThread
  public UpdateLaunchConsultationInvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once and kept in addTvClickView, so the same view serves both the field, cast to
    // TextView, and the click listener that unbind later detaches.
    view = Utils.findRequiredView(source, R.id.addTv, "field 'addTv' and method 'onViewClicked'");
    target.addTv = Utils.castView(view, R.id.addTv, "field 'addTv'", TextView.class);
    addTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.inviteBtn, "field 'inviteBtn' and method 'onViewClicked'");
    target.inviteBtn = Utils.castView(view, R.id.inviteBtn, "field 'inviteBtn'", Button.class);
    inviteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so throwing here stops a repeat call from
    // dereferencing the cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.addTv = null;
    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.inviteBtn = null;

    addTvClickView.setOnClickListener(null);
    addTvClickView = null;
    inviteBtnClickView.setOnClickListener(null);
    inviteBtnClickView = null;

    this.target = null;
  }
}
