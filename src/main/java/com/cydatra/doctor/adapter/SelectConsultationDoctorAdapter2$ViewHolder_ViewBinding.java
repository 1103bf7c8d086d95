/*
 * Connects the five view fields of SelectConsultationDoctorAdapter2.ViewHolder to views in an item
 * layout and detaches them on unbind. Each lookup uses Utils.findRequiredViewAsType, which raises
 * an error naming the quoted field if the view is absent or has another type.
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

public class SelectConsultationDoctorAdapter2$ViewHolder_ViewBinding<T extends SelectConsultationDoctorAdapter2.ViewHolder> implements Unbinder {
  /**
   * Holder being bound; unbind clears it.
   */
  protected T target;

  @UiThread
  public SelectConsultationDoctorAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choiceLayout, "field 'choiceLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.choiceIv = null;
    target.choiceLayout = null;

    this.target = null;
  }
}
