package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.stepviews.StepsViewHorizontal2;

/**
 * Binds the views of AuthenticationActivity and sends the clicks of job, sex, hospital and
 * department to onViewClicked.
 */
public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  /**
   * Finds the name, phone and mail edits, the step view, the sex label and its layout, and the
   * hospital, department and job labels in the given root by id, and stores them in the target
   * activity. Four of them get a listener that forwards to target.onViewClicked. unbind clears
   * every field and listener and drops the target, and it may run only once.
   */
  protected T target;

  private View[] clickViews;

  @UiThread
  public AuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditTextWithCompound.class);
    // sexTv is only bound; clicks are taken by its container sexLayout.
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout' and method 'onViewClicked'", LinearLayout.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditTextWithCompound.class);
    target.mailBoxEdit = Utils.findRequiredViewAsType(source, R.id.mailBoxEdit, "field 'mailBoxEdit'", EditTextWithCompound.class);
    target.orderStep = Utils.findRequiredViewAsType(source, R.id.order_step, "field 'orderStep'", StepsViewHorizontal2.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv' and method 'onViewClicked'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.departmentTv, "field 'departmentTv' and method 'onViewClicked'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.jobTv, "field 'jobTv' and method 'onViewClicked'", TextView.class);
    // Each listener passes the clicked View itself, so one handler serves all four, and the order
    // of this array does not affect which view is reported.
    clickViews = new View[]{target.jobTv, target.sexLayout, target.hospitalTv, target.departmentTv};
    for (View view : clickViews) {
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // current one, so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdit = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.phoneEdit = null;
    target.mailBoxEdit = null;
    target.orderStep = null;
    target.hospitalTv = null;
    target.departmentTv = null;
    target.jobTv = null;

    // Removing the listeners breaks the link from each view to the activity, which each listener
    // holds through target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
