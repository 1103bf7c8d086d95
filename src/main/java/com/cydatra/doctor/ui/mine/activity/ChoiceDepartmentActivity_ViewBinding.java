/*
 * Connects ChoiceDepartmentActivity's bound view fields to the views found under a given root. The
 * constructor looks up each id and stores the view on the target activity. unbind sets every one
 * of those fields to null and then drops the target, so a second unbind call throws.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class ChoiceDepartmentActivity_ViewBinding<T extends ChoiceDepartmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceDepartmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequiredView helpers require each id to be present under source; the typed variant
    // also casts the found view to the field's class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    // The untyped lookup is enough here because toplineview and lineview2 are plain View fields.
    target.toplineview = Utils.findRequiredView(source, R.id.toplineview, "field 'toplineview'");
    target.customTv = Utils.findRequiredViewAsType(source, R.id.custom_tv, "field 'customTv'", TextView.class);
    target.customHintTv = Utils.findRequiredViewAsType(source, R.id.custom_hint_tv, "field 'customHintTv'", TextView.class);
    target.lineview2 = Utils.findRequiredView(source, R.id.lineview2, "field 'lineview2'");
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.toplineview = null;
    target.customTv = null;
    target.customHintTv = null;
    target.lineview2 = null;
    target.headView = null;

    // Setting target to null is what makes any later unbind call hit the guard above.
    this.target = null;
  }
}
