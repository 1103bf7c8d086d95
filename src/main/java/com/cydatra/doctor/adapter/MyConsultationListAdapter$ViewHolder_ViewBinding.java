/*
 * Wires a MyConsultationListAdapter.ViewHolder's view fields to the views inside one inflated row,
 * and later releases them. The constructor looks up six views by id in the given source view and
 * stores each on the target. unbind nulls those fields and then the target itself, so a binding
 * can be torn down only once.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MyConsultationListAdapter$ViewHolder_ViewBinding<T extends MyConsultationListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyConsultationListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source view or the view is of
    // another class, so the row layout must contain all six ids with these types.
    target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.nextIv, "field 'nextIv'", ImageView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.consultationLayout = Utils.findRequiredViewAsType(source, R.id.consultation_layout, "field 'consultationLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so a second call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.themeTv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.nextIv = null;
    target.lineView = null;
    target.consultationLayout = null;

    this.target = null;
  }
}
