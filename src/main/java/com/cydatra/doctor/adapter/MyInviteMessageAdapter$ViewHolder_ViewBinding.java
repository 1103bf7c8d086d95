/*
 * Binds the time, name, content, divider and tappable message layout of a
 * MyInviteMessageAdapter.ViewHolder to views in one inflated row. The constructor assigns all five
 * fields from the source view. unbind nulls them and the target, and it may run only once.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MyInviteMessageAdapter$ViewHolder_ViewBinding<T extends MyInviteMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyInviteMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of another class throws during
    // construction, so the row layout must contain all five ids.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.lineView = null;
    target.messageLayout = null;

    this.target = null;
  }
}
