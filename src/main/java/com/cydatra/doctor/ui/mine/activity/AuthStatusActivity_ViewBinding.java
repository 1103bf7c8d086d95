/*
 * Binds AuthStatusActivity's main button from a source view and routes its debounced clicks to
 * onViewClicked, which takes no arguments. unbind clears the field and the listener, and throws if
 * it is called again.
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

public class AuthStatusActivity_ViewBinding<T extends AuthStatusActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View mainBtnView;

  @UiThread
  public AuthStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails here with a message naming the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.mainBtn, "field 'mainBtn' and method 'onViewClicked'");
    target.mainBtn = Utils.castView(view, R.id.mainBtn, "field 'mainBtn'", Button.class);
    mainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBtn = null;

    mainBtnView.setOnClickListener(null);
    mainBtnView = null;

    this.target = null;
  }
}
