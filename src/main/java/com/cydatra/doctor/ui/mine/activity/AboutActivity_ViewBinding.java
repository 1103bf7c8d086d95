/*
 * Connects AboutActivity's annotated fields to views found in a given source view, and routes
 * clicks on the privacy and service links to onViewClicked. The constructor does all the lookups
 * and listener setup, and unbind undoes them. Calling unbind a second time throws.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null. The null value is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener it set here.
   */
  private View privacyTvView;

  private View serviceTvView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field in its description, so a missing or mistyped view fails with a
    // message that says which field is affected.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'agreementLayout'", LinearLayout.class);
    target.copyrightTv = Utils.findRequiredViewAsType(source, R.id.copyright_tv, "field 'copyrightTv'", TextView.class);
    target.activityAbout = Utils.findRequiredViewAsType(source, R.id.activity_about, "field 'activityAbout'", RelativeLayout.class);
    // The privacy and service views are found as plain Views first, so the same instance can be
    // cast into the field, saved for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.privacy_tv, "field 'privacyTv' and method 'onViewClicked'");
    target.privacyTv = Utils.castView(view, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
    privacyTvView = view;
    // The debouncing listener passes the clicked view through, so the single onViewClicked method
    // can tell the two links apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv' and method 'onViewClicked'");
    target.serviceTv = Utils.castView(view, R.id.service_tv, "field 'serviceTv'", TextView.class);
    serviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clear the fields, then detach both listeners, then drop the target. Once cleared, the
    // binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.aboutVersion = null;
    target.details = null;
    target.agreementLayout = null;
    target.copyrightTv = null;
    target.activityAbout = null;
    target.privacyTv = null;
    target.serviceTv = null;

    privacyTvView.setOnClickListener(null);
    privacyTvView = null;
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;

    this.target = null;
  }
}
