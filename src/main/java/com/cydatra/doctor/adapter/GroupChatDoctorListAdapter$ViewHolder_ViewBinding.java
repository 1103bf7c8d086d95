/*
 * Binds the avatar, name and invite-layout views of a group-chat doctor row to the holder's
 * fields, and clears them again. The constructor looks up each id and assigns it. unbind nulls the
 * fields and then the target, so a second call throws.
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

public class GroupChatDoctorListAdapter$ViewHolder_ViewBinding<T extends GroupChatDoctorListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupChatDoctorListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // The field name differs from the resource id invite_doctor_layout, and the description string
    // carries the field name for the error message.
    target.inviteDoctorLayout = Utils.findRequiredViewAsType(source, R.id.invite_doctor_layout, "field 'inviteDoctorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.inviteDoctorLayout = null;

    this.target = null;
  }
}
