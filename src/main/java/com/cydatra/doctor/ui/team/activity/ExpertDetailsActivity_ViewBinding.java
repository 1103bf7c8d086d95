/*
 * Connects ExpertDetailsActivity's annotated fields and its click handler to the views of an
 * inflated layout. The constructor looks up each view by id and stores it on the target. For the
 * back icon, chat button and share label, it also installs a click listener that forwards to
 * onViewClicked. unbind reverses all of this so the activity no longer holds views once its layout
 * is gone, and it may be called only once.
 */
package com.cydatra.doctor.ui.team.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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
 * The type parameter lets this binding serve ExpertDetailsActivity or a subclass, writing straight
 * into its package-visible fields.
 */
public class ExpertDetailsActivity_ViewBinding<T extends ExpertDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here, apart from the target's fields, so that unbind can
   * still clear their listeners after nulling the target's references.
   */
  private View leftIvView;

  private View chatBtnView;

  private View rightTvView;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field when an id is
   * missing from the layout or its view has the wrong type. A layout change therefore fails here
   * at bind time instead of surfacing later as a null.
   */
  @UiThread
  public ExpertDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    // lineView is bound as a plain View, so no type check applies to it.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    target.teamIntroduceTv = Utils.findRequiredViewAsType(source, R.id.teamIntroduceTv, "field 'teamIntroduceTv'", TextView.class);
    // The message names both the field and the method because this one view serves both bindings;
    // castView then checks its type separately.
    view = Utils.findRequiredView(source, R.id.leftIv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.leftIv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on the chat button does not run chat() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.favorableNumberTv = Utils.findRequiredViewAsType(source, R.id.favorable_numberTv, "field 'favorableNumberTv'", TextView.class);
    target.answerNumberTv = Utils.findRequiredViewAsType(source, R.id.answer_numberTv, "field 'answerNumberTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introductionTv, "field 'introductionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatBtn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, R.id.chatBtn, "field 'chatBtn'", Button.class);
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.outpatienttimeTv = Utils.findRequiredViewAsType(source, R.id.outpatienttimeTv, "field 'outpatienttimeTv'", TextView.class);
    target.outpatientLayout = Utils.findRequiredViewAsType(source, R.id.outpatient_layout, "field 'outpatientLayout'", LinearLayout.class);
    target.mainFlTitle = Utils.findRequiredViewAsType(source, R.id.main_fl_title, "field 'mainFlTitle'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mAblBar'", AppBarLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.main_tv_toolbar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightTv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.rightTv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared last, so a second call throws. Nulling the fields and then detaching the
   * listeners releases every view and stops clicks from reaching a finished activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.lineView = null;
    target.hospitalTv = null;
    target.teamIntroduceTv = null;
    target.leftIv = null;
    target.favorableNumberTv = null;
    target.answerNumberTv = null;
    target.introductionTv = null;
    target.chatBtn = null;
    target.outpatienttimeTv = null;
    target.outpatientLayout = null;
    target.mainFlTitle = null;
    target.toolbar = null;
    target.mAblBar = null;
    target.title = null;
    target.rightTv = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    this.target = null;
  }
}
