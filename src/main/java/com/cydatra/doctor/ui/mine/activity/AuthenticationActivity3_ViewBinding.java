/*
 * Finds the step view, the signature pad and two text views in the given root by id, stores them
 * in the target activity's fields, and gives each clickable view a listener that forwards to
 * target.onViewClicked. unbind reverses this by clearing the fields and listeners and dropping the
 * target, and it may run only once.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.stepviews.StepsViewHorizontal2;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * Binds the views of AuthenticationActivity3 and sends the clicks of clear and skip to
 * onViewClicked.
 */
public class AuthenticationActivity3_ViewBinding<T extends AuthenticationActivity3> implements Unbinder {
  protected T target;

  private View[] clickViews;

  @UiThread
  public AuthenticationActivity3_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepsViewHorizontal2.class);
    target.mSignaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSignaturePad'", SignaturePad.class);
    target.skipTv = Utils.findRequiredViewAsType(source, R.id.skip_tv, "field 'skipTv' and method 'onViewClicked'", TextView.class);
    target.clearTv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clearTv' and method 'onViewClicked'", TextView.class);
    clickViews = new View[]{target.clearTv, target.skipTv};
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

    target.stepView = null;
    target.mSignaturePad = null;
    target.skipTv = null;
    target.clearTv = null;

    // Removing the listeners breaks the link from each view to the activity, which each listener
    // holds through target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
