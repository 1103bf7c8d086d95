/*
 * Binds the activity's views by id and sends clicks on the five clickable views to onViewClicked,
 * which dispatches on the view id. The constructor looks up each view and stores it in the
 * target's fields. It also keeps each clickable view in a field of its own, so unbind can remove
 * that view's listener. unbind clears the fields and listeners and then sets target to null, so a
 * second call throws IllegalStateException.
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

public class UpdateConsultationActivity2_ViewBinding<T extends UpdateConsultationActivity2> implements Unbinder {
  /**
   * The bound activity. unbind nulls it, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131296505;

  private View view2131297406;

  private View view2131296776;

  private View view2131297224;

  private View view2131296359;

  @UiThread
  public UpdateConsultationActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the description string names the field in that error.
    target.centerIv = Utils.findRequiredViewAsType(source, R.id.centerIv, "field 'centerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doctorCountTv, "field 'doctorCountTv' and method 'onViewClicked'");
    target.doctorCountTv = Utils.castView(view, R.id.doctorCountTv, "field 'doctorCountTv'", TextView.class);
    view2131296505 = view;
    // Every clickable view forwards to the same onViewClicked. ButterKnife's debouncing listener
    // ignores a repeat click that arrives before its short re-enable delay ends.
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
    // The radio buttons and group are bound without click listeners; initView attaches the group's
    // change listener.
    target.yRtn = Utils.findRequiredViewAsType(source, R.id.y_rtn, "field 'yRtn'", RadioButton.class);
    target.nRtn = Utils.findRequiredViewAsType(source, R.id.n_rtn, "field 'nRtn'", RadioButton.class);
    target.choiceGroup = Utils.findRequiredViewAsType(source, R.id.choice_group, "field 'choiceGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity no longer holds references to its views.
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

    // Each stored view's listener is removed before the reference is dropped, so those views no
    // longer call back into the activity.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    // Clearing target last makes any later unbind call fail its null check.
    this.target = null;
  }
}
