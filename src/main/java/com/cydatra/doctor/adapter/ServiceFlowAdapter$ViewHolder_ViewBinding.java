/*
 * Binds the four views of one ServiceFlowAdapter row to its ViewHolder and releases them again.
 * The constructor finds each view by id in the row and stores it on the holder. lineIv is kept as
 * a plain View because only its background and visibility are used. unbind nulls the fields and
 * drops the holder, and a second call throws.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class ServiceFlowAdapter$ViewHolder_ViewBinding<T extends ServiceFlowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceFlowAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pointIv = Utils.findRequiredViewAsType(source, R.id.pointIv, "field 'pointIv'", TextView.class);
    target.lineIv = Utils.findRequiredView(source, R.id.lineIv, "field 'lineIv'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pointIv = null;
    target.lineIv = null;
    target.statusTv = null;
    target.choiceIv = null;

    this.target = null;
  }
}
