/*
 * Connects each of the eight view fields of SelectConsultationDoctorAdapter.ViewHolder to the
 * matching view in an inflated item layout, and later detaches them. The constructor looks up each
 * id under source with Utils.findRequiredViewAsType, which raises an error naming the quoted field
 * when the view is absent or has another type. unbind is meant to run once after construction: it
 * nulls every field and the stored target, so a second call throws.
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

public class SelectConsultationDoctorAdapter$ViewHolder_ViewBinding<T extends SelectConsultationDoctorAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public SelectConsultationDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.reservationsTv = Utils.findRequiredViewAsType(source, R.id.reservationsTv, "field 'reservationsTv'", TextView.class);
    target.onlineTv = Utils.findRequiredViewAsType(source, R.id.onlineTv, "field 'onlineTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.introductionTV = Utils.findRequiredViewAsType(source, R.id.introductionTV, "field 'introductionTV'", TextView.class);
    target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choiceLayout, "field 'choiceLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the first call left target null.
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
