/*
 * Connects the seven view fields of a NotifyListAdapter row holder to the child views with
 * matching ids in the notification row layout. The constructor assigns them all and throws if any
 * required view is missing or has the wrong class. unbind sets them back to null and may run only
 * once.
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
import com.cydatra.doctor.view.custom.DragPointView;

public class NotifyListAdapter$ViewHolder_ViewBinding<T extends NotifyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.notifyIv = Utils.findRequiredViewAsType(source, R.id.notifyIv, "field 'notifyIv'", ImageView.class);
    // pointNumberTv must be a DragPointView in the layout, because the type is checked on this
    // lookup.
    target.pointNumberTv = Utils.findRequiredViewAsType(source, R.id.pointNumberTv, "field 'pointNumberTv'", DragPointView.class);
    target.notifyStr = Utils.findRequiredViewAsType(source, R.id.notifyStr, "field 'notifyStr'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notifyTv, "field 'notifyTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notifyLayout, "field 'notifyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notifyIv = null;
    target.pointNumberTv = null;
    target.notifyStr = null;
    target.timeTv = null;
    target.notifyTv = null;
    target.lineView = null;
    target.notifyLayout = null;

    this.target = null;
  }
}
