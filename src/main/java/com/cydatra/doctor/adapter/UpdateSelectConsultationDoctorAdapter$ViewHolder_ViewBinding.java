/*
 * Connects the avatar, name, job line, choice icon and choice area of
 * UpdateSelectConsultationDoctorAdapter.ViewHolder to its fields, and clears them on unbind. Each
 * view is found by id and cast to the field's type, and a missing id or wrong type throws. unbind
 * nulls all five fields and the target, so it can succeed only once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class UpdateSelectConsultationDoctorAdapter$ViewHolder_ViewBinding<T extends UpdateSelectConsultationDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateSelectConsultationDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar must be a SimpleDraweeView in the layout, because the adapter loads images into
    // it by URI.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choiceLayout, "field 'choiceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, after the target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.choiceIv = null;
    target.choiceLayout = null;

    this.target = null;
  }
}
