/*
 * Looks up the five views of an InviteMessageAdapter.ViewHolder by id and assigns them to its
 * fields, and unbind clears them again. unbind can be called only once: afterwards target is null
 * and a second call throws IllegalStateException.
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

public class InviteMessageAdapter$ViewHolder_ViewBinding<T extends InviteMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InviteMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // lineView is taken as a plain View because the holder declares it without a narrower type.
    // The other lookups also check the class and throw on a mismatch or a missing id.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.lineView = null;
    target.messageLayout = null;

    this.target = null;
  }
}
