/*
 * Connects SubmitQuestionAnswerActivity's fields to views looked up in a source view and sends
 * clicks on the confirm button to onViewClicked. Each typed lookup fails with an exception naming
 * the field if the view is missing or of another type, so the layout must contain every id used
 * here. unbind sets every field back to null, detaches the listener and drops the target, so it
 * can run only once.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class SubmitQuestionAnswerActivity_ViewBinding<T extends SubmitQuestionAnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the confirm button's listener.
   */
  private View view2131296442;

  @UiThread
  public SubmitQuestionAnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    // The same lookup feeds both the confirmBtn field and the click handler; the description names
    // both for error messages.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    view2131296442 = view;
    // Filters rapid repeat clicks, then calls onViewClicked, which starts the answer submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.questiontitleTv = Utils.findRequiredViewAsType(source, R.id.questiontitleTv, "field 'questiontitleTv'", TextView.class);
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.pictureRecyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    target.questionTimeTv = Utils.findRequiredViewAsType(source, R.id.question_time_Tv, "field 'questionTimeTv'", TextView.class);
    target.readnumTv = Utils.findRequiredViewAsType(source, R.id.readnumTv, "field 'readnumTv'", TextView.class);
    target.answernumTv = Utils.findRequiredViewAsType(source, R.id.answernumTv, "field 'answernumTv'", TextView.class);
    // lineView is a plain View, so no cast is needed, but the view must still exist.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEdit = null;
    target.confirmBtn = null;
    target.titleTv = null;
    target.iv1 = null;
    target.questiontitleTv = null;
    target.pictureRecyclerView = null;
    target.pictureLayout = null;
    target.questionTimeTv = null;
    target.readnumTv = null;
    target.answernumTv = null;
    target.lineView = null;

    // Removes the listener so the button no longer holds the activity after unbinding.
    view2131296442.setOnClickListener(null);
    view2131296442 = null;

    this.target = null;
  }
}
