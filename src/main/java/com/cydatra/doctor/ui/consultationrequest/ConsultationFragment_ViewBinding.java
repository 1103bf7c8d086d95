/*
 * Connects the fragment's annotated fields to views looked up in the inflated root and gives three
 * of them debounced click listeners that all forward to onViewClicked. The constructor must
 * receive the fragment's inflated layout. unbind clears every field and listener, and throws if it
 * is called a second time.
 */
package com.cydatra.doctor.ui.consultationrequest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

/**
 * The type parameter lets a subclass of the fragment use the same binding.
 */
public class ConsultationFragment_ViewBinding<T extends ConsultationFragment> implements Unbinder {
  protected T target;

  /**
   * These three view references are kept only so unbind can remove their click listeners.
   */
  private View view2131297231;

  private View view2131297341;

  private View view2131297337;

  @UiThread
  public ConsultationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.headbg = Utils.findRequiredViewAsType(source, R.id.headbg, "field 'headbg'", ImageView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'leftTv'", TextView.class);
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.headTitleTv, "field 'headTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    view2131297231 = view;
    // The debouncing listener drops a click that follows too closely after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.statusTv, "field 'statusTv' and method 'onViewClicked'");
    target.statusTv = Utils.castView(view, R.id.statusTv, "field 'statusTv'", TextView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    // The state layout is both a bound field and a click target for onViewClicked.
    view = Utils.findRequiredView(source, R.id.statelayout, "field 'mStateLayout' and method 'onViewClicked'");
    target.mStateLayout = Utils.castView(view, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityHotelOrder = Utils.findRequiredViewAsType(source, R.id.activity_hotel_order, "field 'activityHotelOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headbg = null;
    target.leftTv = null;
    target.headTitleTv = null;
    target.rightTv = null;
    target.headLayout = null;
    target.statusTv = null;
    target.statusLayout = null;
    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.activityHotelOrder = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131297231.setOnClickListener(null);
    view2131297231 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;

    // Cleared last; later unbind calls see null and throw.
    this.target = null;
  }
}
