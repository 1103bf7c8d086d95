/*
 * Fills the sixteen view fields of a ForumAdapter.ViewHolder from its inflated row and clears them
 * again. The constructor looks up each id in the row view and assigns the result, checked against
 * the field's type, to the holder; lineView is taken as a plain View, so no type check applies to
 * it. unbind reads the held target, nulls every field and then the target, so any later unbind
 * throws IllegalStateException instead of touching a released holder.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class ForumAdapter$ViewHolder_ViewBinding<T extends ForumAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ForumAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in the row; the string argument names the field in
    // that error message.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.questiontitle = Utils.findRequiredViewAsType(source, R.id.questiontitle, "field 'questiontitle'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.pictureRecyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    target.questionTimeTv = Utils.findRequiredViewAsType(source, R.id.question_time_Tv, "field 'questionTimeTv'", TextView.class);
    target.readnumTv = Utils.findRequiredViewAsType(source, R.id.readnumTv, "field 'readnumTv'", TextView.class);
    target.answernumTv = Utils.findRequiredViewAsType(source, R.id.answernumTv, "field 'answernumTv'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    // imageview must be a Fresco SimpleDraweeView, the view ForumAdapter loads the avatar URI
    // into.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.introductionTV = Utils.findRequiredViewAsType(source, R.id.introductionTV, "field 'introductionTV'", TextView.class);
    target.answerTimeTv = Utils.findRequiredViewAsType(source, R.id.answer_time_Tv, "field 'answerTimeTv'", TextView.class);
    target.answerPointNumTv = Utils.findRequiredViewAsType(source, R.id.answer_point_numTv, "field 'answerPointNumTv'", TextView.class);
    target.forumLayout = Utils.findRequiredViewAsType(source, R.id.forumLayout, "field 'forumLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the null check and the clearing below work on the same
    // holder.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv1 = null;
    target.questiontitle = null;
    target.titleTv = null;
    target.pictureRecyclerView = null;
    target.pictureLayout = null;
    target.questionTimeTv = null;
    target.readnumTv = null;
    target.answernumTv = null;
    target.lineView = null;
    target.imageview = null;
    target.nameTv = null;
    target.jobRankTv = null;
    target.introductionTV = null;
    target.answerTimeTv = null;
    target.answerPointNumTv = null;
    target.forumLayout = null;

    // Dropping the target last lets the check above detect a repeated unbind.
    this.target = null;
  }
}
