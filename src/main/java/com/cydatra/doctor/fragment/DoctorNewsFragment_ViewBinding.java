/*
 * Wires the views in DoctorNewsFragment's layout into its fields by id and routes clicks on
 * rightTv to onViewClicked. unbind clears everything again, and a second call throws.
 */
package com.cydatra.doctor.fragment;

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

public class DoctorNewsFragment_ViewBinding<T extends DoctorNewsFragment> implements Unbinder {
  protected T target;

  private View rightTvView;

  @UiThread
  public DoctorNewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without rightTv fails here with an exception naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // starts only one consultation flow.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTv = null;
    target.mTabTl = null;
    target.mContentVp = null;
    target.headLayout = null;

    // The listener is removed from the saved view because it holds a reference to the target.
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    this.target = null;
  }
}
