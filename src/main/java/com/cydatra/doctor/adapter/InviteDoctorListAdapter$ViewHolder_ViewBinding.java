/*
 * Binds the three views of an InviteDoctorListAdapter.ViewHolder by id and releases them again.
 * The constructor must run before the holder's fields are read. unbind may run only once: a second
 * call finds target already null and throws IllegalStateException.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class InviteDoctorListAdapter$ViewHolder_ViewBinding<T extends InviteDoctorListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InviteDoctorListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.inviteDoctorLayout = Utils.findRequiredViewAsType(source, R.id.invite_doctor_layout, "field 'inviteDoctorLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.inviteDoctorLayout = null;

    this.target = null;
  }
}
