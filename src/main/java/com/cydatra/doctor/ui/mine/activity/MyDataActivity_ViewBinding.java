/*
 * Connects MyDataActivity's @BindView fields and its @OnClick handler to the views of a given
 * root. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the target. Six of the views also get a debouncing click listener that forwards to
 * onViewClicked, and each of those is kept in its own field so unbind can detach it later. unbind
 * reverses all of this once.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

/**
 * Keeps the bound activity until unbind; the view fields below hold the six clickable views whose
 * listeners must be removed later.
 */
public class MyDataActivity_ViewBinding<T extends MyDataActivity> implements Unbinder {
  protected T target;

  private View view2131297299;

  private View view2131296598;

  private View view2131296481;

  private View view2131296620;

  private View view2131296683;

  private View view2131296621;

  /**
   * Must run on the UI thread; each required lookup throws if the id is missing from source, and
   * the quoted text names the field in that error.
   */
  @UiThread
  public MyDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    // The view is found once as a plain View, then cast for the field and reused for the listener,
    // so one lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    // Kept so unbind can clear this listener; the same pattern repeats for the other five
    // clickable views.
    view2131297299 = view;
    // DebouncingOnClickListener drops rapid repeat taps, then passes the tapped view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mailBoxTv = Utils.findRequiredViewAsType(source, R.id.mailBoxTv, "field 'mailBoxTv'", TextView.class);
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
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introductionTv, "field 'introductionTv'", TextView.class);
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
    // The remaining fields have no click handler, so they use the one-step typed lookup and keep
    // no extra reference.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    target.menzhenTv = Utils.findRequiredViewAsType(source, R.id.menzhenTv, "field 'menzhenTv'", TextView.class);
    target.menzhenLayout = Utils.findRequiredViewAsType(source, R.id.menzhenLayout, "field 'menzhenLayout'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.statusIv, "field 'statusIv'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.statusExplainTv = Utils.findRequiredViewAsType(source, R.id.statusExplainTv, "field 'statusExplainTv'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", RelativeLayout.class);
    target.headIconTv = Utils.findRequiredViewAsType(source, R.id.headIconTv, "field 'headIconTv'", TextView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.nextIv, "field 'nextIv'", ImageView.class);
    target.headIconLayout = Utils.findRequiredViewAsType(source, R.id.headIconLayout, "field 'headIconLayout'", RelativeLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every bound field stops the activity from holding views after it is unbound.
    target.nameTv = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.mailBoxTv = null;
    target.hospitalTv = null;
    target.departmentTv = null;
    target.jobTv = null;
    target.introductionTv = null;
    target.imageview = null;
    target.imageview2 = null;
    target.userImage = null;
    target.menzhenTv = null;
    target.menzhenLayout = null;
    target.statusIv = null;
    target.statusTv = null;
    target.statusExplainTv = null;
    target.statusLayout = null;
    target.headIconTv = null;
    target.nextIv = null;
    target.headIconLayout = null;
    target.tipsTv = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops their reference to the target, so the views no longer keep the
    // activity reachable.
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

    // Clearing target last is what makes a repeated unbind throw above.
    this.target = null;
  }
}
