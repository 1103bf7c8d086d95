/*
 * Looks up the five child views of one invitation row by id and stores them in the holder's
 * fields. unbind nulls them and may run only once per instance.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class ConsultationInvitationStatusAdapter$ViewHolder_ViewBinding<T extends ConsultationInvitationStatusAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConsultationInvitationStatusAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the row layout or the view has another
    // type.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
    // lineView is looked up without a type check because the field is a plain View.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.reasonTv = null;
    target.lineView = null;
    target.nameLayout = null;

    this.target = null;
  }
}
