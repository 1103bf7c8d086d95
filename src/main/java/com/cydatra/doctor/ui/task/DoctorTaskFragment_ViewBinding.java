/*
 * Binds the task screen's tab bar, pager, header and right-hand title text into a
 * DoctorTaskFragment, and sends debounced clicks on that text to the fragment's no-argument
 * onViewClicked. unbind nulls the four fields, removes the stored listener and clears the target;
 * calling it again throws.
 */
package com.cydatra.doctor.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class DoctorTaskFragment_ViewBinding<T extends DoctorTaskFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after target.rightTv has been nulled.
   */
  private View view2131297231;

  @UiThread
  public DoctorTaskFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // rightTv is looked up once and used both as the bound field and as the click source; the
    // click view itself is not passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view2131297231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTabTl = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabTl'", TabLayout.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentVp'", ViewPager.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTv = null;
    target.mTabTl = null;
    target.mContentVp = null;
    target.headLayout = null;

    view2131297231.setOnClickListener(null);
    view2131297231 = null;

    this.target = null;
  }
}
