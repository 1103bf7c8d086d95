/*
 * Connects ChoiceRecorderActivity's mRecyclerView and mStateLayout fields to the views with ids
 * mRecyclerView and statelayout under source, and sets both back to null on unbind.
 * findRequiredViewAsType throws an exception naming the field if the view is absent or of another
 * type.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class ChoiceRecorderActivity_ViewBinding<T extends ChoiceRecorderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceRecorderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second unbind call always throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStateLayout = null;

    this.target = null;
  }
}
