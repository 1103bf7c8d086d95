/*
 * Connects the seven view fields of a QuestionDetailsListAdapter row holder to the answer row's
 * child views by id, with a type check on each lookup. Creating the binding fills every field or
 * throws if a view is missing or of the wrong class. unbind nulls the fields and the target, and a
 * second call throws.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class QuestionDetailsListAdapter$ViewHolder_ViewBinding<T extends QuestionDetailsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionDetailsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // imageview must be a SimpleDraweeView, the Fresco view that loads an image from a URI.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.introductionTV = Utils.findRequiredViewAsType(source, R.id.introductionTV, "field 'introductionTV'", TextView.class);
    // Several ids here use underscores, such as answer_time_Tv, while the fields use camel case.
    // The link between them comes from these explicit id arguments, not from the names.
    target.answerTimeTv = Utils.findRequiredViewAsType(source, R.id.answer_time_Tv, "field 'answerTimeTv'", TextView.class);
    target.answerPointNumTv = Utils.findRequiredViewAsType(source, R.id.answer_point_numTv, "field 'answerPointNumTv'", TextView.class);
    target.questionDetailsLayout = Utils.findRequiredViewAsType(source, R.id.questionDetailsLayout, "field 'questionDetailsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this binding, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.introductionTV = null;
    target.answerTimeTv = null;
    target.answerPointNumTv = null;
    target.questionDetailsLayout = null;

    this.target = null;
  }
}
