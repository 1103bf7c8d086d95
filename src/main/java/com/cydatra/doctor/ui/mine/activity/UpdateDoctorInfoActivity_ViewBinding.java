/*
 * Binds the views of the doctor-profile editing screen into a target activity's fields and routes
 * clicks on eight of them to the target's onViewClicked(View), passing the clicked view. The
 * constructor looks up each required view in source and casts it to its field's type. For each
 * clickable view it keeps the view in a private field and attaches a debouncing click listener.
 * unbind reverses this: it nulls every bound field on the target, detaches each stored listener
 * and drops the target, so it can succeed only once per binding.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class UpdateDoctorInfoActivity_ViewBinding<T extends UpdateDoctorInfoActivity> implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind, which treats null here as
   * already unbound.
   */
  protected T target;

  /**
   * Each of these eight fields holds one clickable view, so unbind can still remove its listener
   * after the target's own fields have been nulled.
   */
  private View view2131296598;

  private View view2131296481;

  private View view2131296683;

  private View view2131296620;

  private View view2131296621;

  private View view2131297299;

  private View view2131296360;

  private View view2131296583;

  /**
   * Must run on the UI thread; if source lacks a view with one of these ids, or it has the wrong
   * type, the lookup throws, so the layout must contain every view bound below.
   */
  @UiThread
  public UpdateDoctorInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it once, castView types it for the
    // target field, and the same reference is stored and given the listener.
    View view;
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditTextWithCompound.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    view2131297299 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mailBoxEdit = Utils.findRequiredViewAsType(source, R.id.mailBoxEdit, "field 'mailBoxEdit'", EditTextWithCompound.class);
    target.introductionEdit = Utils.findRequiredViewAsType(source, R.id.introductionEdit, "field 'introductionEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hospitalTv, "field 'hospitalTv' and method 'onViewClicked'");
    target.hospitalTv = Utils.castView(view, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.departmentTv, "field 'departmentTv' and method 'onViewClicked'");
    target.departmentTv = Utils.castView(view, R.id.departmentTv, "field 'departmentTv'", TextView.class);
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jobTv, "field 'jobTv' and method 'onViewClicked'");
    target.jobTv = Utils.castView(view, R.id.jobTv, "field 'jobTv'", TextView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onViewClicked'");
    target.imageview = Utils.castView(view, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview2, "field 'imageview2' and method 'onViewClicked'");
    target.imageview2 = Utils.castView(view, R.id.imageview2, "field 'imageview2'", SimpleDraweeView.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userImage is only bound to a field; no click listener is attached to it here.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.headIconLayout, "field 'headIconLayout' and method 'onViewClicked'");
    target.headIconLayout = Utils.castView(view, R.id.headIconLayout, "field 'headIconLayout'", RelativeLayout.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menzhenTimeEdit = Utils.findRequiredViewAsType(source, R.id.menzhenTimeEdit, "field 'menzhenTimeEdit'", EditText.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.updateBtn, "field 'updateBtn'", TextView.class);
    // bottomLayout is the eighth and last view whose clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'onViewClicked'");
    target.bottomLayout = Utils.castView(view, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls target at the end.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the views that were bound above.
    target.nameEdit = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.mailBoxEdit = null;
    target.introductionEdit = null;
    target.hospitalTv = null;
    target.departmentTv = null;
    target.jobTv = null;
    target.imageview = null;
    target.imageview2 = null;
    target.userImage = null;
    target.headIconLayout = null;
    target.menzhenTimeEdit = null;
    target.updateBtn = null;
    target.bottomLayout = null;

    // Listeners are removed through the stored views because the target's fields were nulled just
    // above; this also releases each anonymous listener's captured reference to target.
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
