/*
 * Finds the nameEdit view of a CustomEditActivity layout and puts it in the activity's field;
 * unbind clears it again. unbind nulls target, so it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class CustomEditActivity_ViewBinding<T extends CustomEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if nameEdit is missing or is not an EditTextWithCompound.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditTextWithCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdit = null;

    this.target = null;
  }
}
