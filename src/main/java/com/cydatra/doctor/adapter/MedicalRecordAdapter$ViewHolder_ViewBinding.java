/*
 * Fills the imageview and imageLayout fields of a MedicalRecordAdapter.ViewHolder from the item
 * view and clears them on unbind. Each lookup throws if the id is missing or the view has a
 * different class. Calling unbind a second time throws IllegalStateException because target is
 * then null.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class MedicalRecordAdapter$ViewHolder_ViewBinding<T extends MedicalRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MedicalRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.imageLayout = null;

    this.target = null;
  }
}
