/*
 * Connects MyCollectionsActivity's two view fields to its layout. The constructor looks up each
 * view by id in the source view and casts it to the field's type, and unbind clears both fields
 * again.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class MyCollectionsActivity_ViewBinding<T extends MyCollectionsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has cleared target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.statelayout = null;

    this.target = null;
  }
}
