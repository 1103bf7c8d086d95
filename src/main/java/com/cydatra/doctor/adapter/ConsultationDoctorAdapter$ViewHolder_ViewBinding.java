/*
 * Looks up the five child views of one doctor row by id and stores them in the holder's fields,
 * then clears them on unbind. The constructor has to run before any field is read, and unbind may
 * run only once per instance.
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

public class ConsultationDoctorAdapter$ViewHolder_ViewBinding<T extends ConsultationDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the found view is not of the
    // requested type, so a layout change fails when the holder is created rather than at bind
    // time.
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
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.choiceIv = null;
    target.choiceLayout = null;

    this.target = null;
  }
}
