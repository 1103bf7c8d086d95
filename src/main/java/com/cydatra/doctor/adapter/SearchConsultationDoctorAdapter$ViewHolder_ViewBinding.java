/*
 * Connects the name, hospital and layout fields of a SearchConsultationDoctorAdapter row holder to
 * the search result row's views by id. The constructor assigns all three, checking each type, and
 * throws on a missing view. unbind clears them and then the target.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class SearchConsultationDoctorAdapter$ViewHolder_ViewBinding<T extends SearchConsultationDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchConsultationDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    target.searchDoctorLayout = Utils.findRequiredViewAsType(source, R.id.search_doctor_layout, "field 'searchDoctorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.hospitalTv = null;
    target.searchDoctorLayout = null;

    this.target = null;
  }
}
