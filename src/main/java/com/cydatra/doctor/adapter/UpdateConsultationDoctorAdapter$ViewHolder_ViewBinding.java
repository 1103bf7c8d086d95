/*
 * Connects the five row views of UpdateConsultationDoctorAdapter.ViewHolder to its fields, and
 * disconnects them again, under ButterKnife's Unbinder contract. The constructor looks up each
 * view by id in the inflated row and casts it to the field's type. unbind nulls the same fields
 * and then drops the target. A binding can therefore be cleared only once.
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

public class UpdateConsultationDoctorAdapter$ViewHolder_ViewBinding<T extends UpdateConsultationDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateConsultationDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type, and the quoted field name goes into that error message. A layout change that
    // drops or retypes one of these ids fails here, when the holder is created.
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.choiceIv = null;
    target.choiceLayout = null;

    this.target = null;
  }
}
