/*
 * Binds the views of one SelectDoctorAdapter row to its ViewHolder and releases them again. The
 * constructor finds each of the eight views by id in the row view and stores it on the holder.
 * Utils.findRequiredViewAsType throws when an id is missing from the row or the view has another
 * type. unbind sets the same fields back to null and drops the holder, so it can run only once per
 * binding.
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

public class SelectDoctorAdapter$ViewHolder_ViewBinding<T extends SelectDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when this view is missing, and each id
    // and class here must match item_select_doctor_list.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.reservationsTv = Utils.findRequiredViewAsType(source, R.id.reservationsTv, "field 'reservationsTv'", TextView.class);
    target.onlineTv = Utils.findRequiredViewAsType(source, R.id.onlineTv, "field 'onlineTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.introductionTV = Utils.findRequiredViewAsType(source, R.id.introductionTV, "field 'introductionTV'", TextView.class);
    target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choiceLayout, "field 'choiceLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the holder was dropped, fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.reservationsTv = null;
    target.onlineTv = null;
    target.jobRankTv = null;
    target.introductionTV = null;
    target.choiceIv = null;
    target.choiceLayout = null;

    this.target = null;
  }
}
