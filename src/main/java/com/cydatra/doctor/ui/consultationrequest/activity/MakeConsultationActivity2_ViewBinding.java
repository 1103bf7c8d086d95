/*
 * Looks up the activity's views in the layout, stores them in its fields, and sends clicks on five
 * of them (doctor count, time, member, remind time, bottom button) to onViewClicked. The
 * constructor fills the fields and listeners. unbind nulls every field, detaches each listener,
 * and then drops the target.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class MakeConsultationActivity2_ViewBinding<T extends MakeConsultationActivity2> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener later.
   */
  private View view2131297406;

  private View view2131297224;

  private View view2131296776;

  private View view2131296505;

  private View view2131296359;

  @UiThread
  public MakeConsultationActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field when the id is missing from the layout or has
    // the wrong view type.
    target.centerIv = Utils.findRequiredViewAsType(source, R.id.centerIv, "field 'centerIv'", ImageView.class);
    View view;
    // Looked up as a plain View first because the same object is stored as a field and receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.doctorCountTv, "field 'doctorCountTv' and method 'onViewClicked'");
    target.doctorCountTv = Utils.castView(view, R.id.doctorCountTv, "field 'doctorCountTv'", TextView.class);
    view2131296505 = view;
    // Ignores a click that arrives before the previous one has been dispatched, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeTv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.timeTv, "field 'timeTv'", TextView.class);
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.choiceTimeLayout, "field 'choiceTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.memberTv, "field 'memberTv' and method 'onViewClicked'");
    target.memberTv = Utils.castView(view, R.id.memberTv, "field 'memberTv'", TextView.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choiceMemberLayout = Utils.findRequiredViewAsType(source, R.id.choiceMemberLayout, "field 'choiceMemberLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.remindTimeTv, "field 'remindTimeTv' and method 'onViewClicked'");
    target.remindTimeTv = Utils.castView(view, R.id.remindTimeTv, "field 'remindTimeTv'", TextView.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yRtn = Utils.findRequiredViewAsType(source, R.id.y_rtn, "field 'yRtn'", RadioButton.class);
    target.nRtn = Utils.findRequiredViewAsType(source, R.id.n_rtn, "field 'nRtn'", RadioButton.class);
    target.choiceGroup = Utils.findRequiredViewAsType(source, R.id.choice_group, "field 'choiceGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.centerIv = null;
    target.doctorCountTv = null;
    target.timeTv = null;
    target.choiceTimeLayout = null;
    target.memberTv = null;
    target.choiceMemberLayout = null;
    target.remindTimeTv = null;
    target.bottomBtn = null;
    target.yRtn = null;
    target.nRtn = null;
    target.choiceGroup = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the listener closures.
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    this.target = null;
  }
}
