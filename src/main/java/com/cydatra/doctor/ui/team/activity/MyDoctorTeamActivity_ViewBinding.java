/*
 * Connects MyDoctorTeamActivity's annotated fields and its click handler to an inflated layout.
 * Each view is looked up by id and stored on the target. Four clickable views (back icon,
 * right-hand label, join button and customer service row) get listeners that all forward to the
 * single onViewClicked, which tells them apart by the view passed in. unbind nulls the fields and
 * detaches those listeners, and calling it twice throws.
 */
package com.cydatra.doctor.ui.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;

/**
 * The type parameter lets the binding serve MyDoctorTeamActivity or a subclass, writing directly
 * into its package-visible fields.
 */
public class MyDoctorTeamActivity_ViewBinding<T extends MyDoctorTeamActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held here so that unbind can remove its listener even after the
   * target's matching field has been nulled.
   */
  private View leftIvView;

  private View rightTvView;

  private View joinBtnView;

  private View customerServiceLayoutView;

  @UiThread
  public MyDoctorTeamActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or mismatched type makes these lookups throw with the field named in the
    // message, so the constructor either binds every view or fails.
    target.mainFlTitle = Utils.findRequiredViewAsType(source, R.id.main_fl_title, "field 'mainFlTitle'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mAblBar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.main_tv_toolbar_title, "field 'title'", TextView.class);
    target.teamleaderIv = Utils.findRequiredViewAsType(source, R.id.teamleaderIv, "field 'teamleaderIv'", SimpleDraweeView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.teamNameTv, "field 'teamNameTv'", TextView.class);
    target.teamleaderNameTv = Utils.findRequiredViewAsType(source, R.id.teamleaderNameTv, "field 'teamleaderNameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.teamIntroduceTv = Utils.findRequiredViewAsType(source, R.id.teamIntroduceTv, "field 'teamIntroduceTv'", TextView.class);
    // The list is bound as XRecyclerView, so the layout element must be that type or a subclass
    // for the cast to pass.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    // lineView is taken as a plain View, so any element type with that id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.leftIv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.leftIv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // joinBtn is bound as a TextView rather than a Button, so the layout may use any TextView
    // subclass, including Button, for it.
    view = Utils.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onViewClicked'");
    target.joinBtn = Utils.castView(view, R.id.joinBtn, "field 'joinBtn'", TextView.class);
    joinBtnView = view;
    // Like the other clickable views, this one uses the debouncing listener, so rapid repeat taps
    // reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The customer service row is a LinearLayout, and this listener makes the whole row respond to
    // a tap.
    view = Utils.findRequiredView(source, R.id.customer_service_layout, "field 'customerServiceLayout' and method 'onViewClicked'");
    target.customerServiceLayout = Utils.castView(view, R.id.customer_service_layout, "field 'customerServiceLayout'", LinearLayout.class);
    customerServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomLayout has no click binding, so only its reference is stored and unbind has no
    // listener to clear for it.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  /**
   * target is cleared last, so it doubles as the already-unbound flag. Listener removal uses the
   * separate view fields because the target's own fields are nulled first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainFlTitle = null;
    target.toolbar = null;
    target.mAblBar = null;
    target.title = null;
    target.teamleaderIv = null;
    target.teamNameTv = null;
    target.teamleaderNameTv = null;
    target.jobRankTv = null;
    target.teamIntroduceTv = null;
    target.mRecyclerView = null;
    target.lineView = null;
    target.leftIv = null;
    target.rightTv = null;
    target.joinBtn = null;
    target.customerServiceLayout = null;
    target.bottomLayout = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    customerServiceLayoutView.setOnClickListener(null);
    customerServiceLayoutView = null;

    this.target = null;
  }
}
