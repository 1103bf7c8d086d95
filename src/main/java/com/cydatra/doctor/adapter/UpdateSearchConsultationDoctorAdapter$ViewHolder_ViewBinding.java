/*
 * Connects the name, hospital and clickable container views of the search-result ViewHolder, and
 * clears them on unbind. A lookup fails if an id is missing from the row layout or has the wrong
 * type. unbind nulls the three fields and the target, so a second call throws.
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

public class UpdateSearchConsultationDoctorAdapter$ViewHolder_ViewBinding<T extends UpdateSearchConsultationDoctorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateSearchConsultationDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    // The field is named searchDoctorLayout while the resource id is search_doctor_layout. The
    // quoted string names the field in any lookup error.
    target.searchDoctorLayout = Utils.findRequiredViewAsType(source, R.id.search_doctor_layout, "field 'searchDoctorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target is cleared, any further unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.hospitalTv = null;
    target.searchDoctorLayout = null;

    this.target = null;
  }
}
