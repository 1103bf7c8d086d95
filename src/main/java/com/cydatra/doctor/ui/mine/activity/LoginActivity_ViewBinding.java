/*
 * Binds LoginActivity's four view fields and routes clicks on the code and login buttons to
 * onViewClicked. It keeps those two button views so that unbind can detach their listeners.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.TimeButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can clear the code button's click listener.
   */
  private View view2131297651;

  /**
   * Held only so that unbind can clear the login button's click listener.
   */
  private View view2131296750;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditTextWithCompound.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verifyCodeEdit, "field 'verifyCodeEdit'", EditTextWithCompound.class);
    view = Utils.findRequiredView(source, R.id.verifyCodeBtn, "field 'verifyCodeBtn' and method 'onViewClicked'");
    target.verifyCodeBtn = Utils.castView(view, R.id.verifyCodeBtn, "field 'verifyCodeBtn'", TimeButton.class);
    view2131297651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears the target's fields, detaches both listeners and drops the target. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEdit = null;
    target.verifyCodeEdit = null;
    target.verifyCodeBtn = null;
    target.loginBtn = null;

    view2131297651.setOnClickListener(null);
    view2131297651 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;

    this.target = null;
  }
}
