/*
 * Connects ConsultationOpinionActivity's view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each view by resource ID and assigns it to the matching
 * field of target. unbind sets those same fields back to null and drops the reference to target,
 * so the two calls form a pair in that order.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class ConsultationOpinionActivity_ViewBinding<T extends ConsultationOpinionActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the ID is absent from source or the view
   * is not of the requested class, so the layout must contain all nine IDs.
   */
  @UiThread
  public ConsultationOpinionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goodsNameTv, "field 'goodsNameTv'", TextView.class);
    target.paymentTv = Utils.findRequiredViewAsType(source, R.id.paymentTv, "field 'paymentTv'", TextView.class);
    target.goodsDetailsTv = Utils.findRequiredViewAsType(source, R.id.goodsDetailsTv, "field 'goodsDetailsTv'", TextView.class);
    target.checkDetailsTv = Utils.findRequiredViewAsType(source, R.id.checkDetailsTv, "field 'checkDetailsTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancleBtn, "field 'cancleBtn'", Button.class);
    target.bottomBtn = Utils.findRequiredViewAsType(source, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsNameTv = null;
    target.paymentTv = null;
    target.goodsDetailsTv = null;
    target.checkDetailsTv = null;
    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.cancleBtn = null;
    target.bottomBtn = null;
    target.bottomLayout = null;

    this.target = null;
  }
}
