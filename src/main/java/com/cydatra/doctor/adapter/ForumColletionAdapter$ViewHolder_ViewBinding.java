/*
 * Binds each view field of a forum-collection row holder to its view in the inflated row, and
 * clears those fields again. ButterKnife.bind finds this class by its name. The constructor looks
 * up every id under the source view and assigns it to the holder. unbind nulls the same fields and
 * then the stored target. The constructor has to run before any holder field is read, and unbind
 * works once per binding.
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

public class ForumColletionAdapter$ViewHolder_ViewBinding<T extends ForumColletionAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public ForumColletionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the source view or the view has a different
    // type. The quoted field description goes into that exception's message.
    target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.questiontitle = Utils.findRequiredViewAsType(source, R.id.questiontitle, "field 'questiontitle'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.pictureRecyclerView = Utils.findRequiredViewAsType(source, R.id.pictureRecyclerView, "field 'pictureRecyclerView'", RecyclerView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", LinearLayout.class);
    target.questionTimeTv = Utils.findRequiredViewAsType(source, R.id.question_time_Tv, "field 'questionTimeTv'", TextView.class);
    target.readnumTv = Utils.findRequiredViewAsType(source, R.id.readnumTv, "field 'readnumTv'", TextView.class);
    target.answernumTv = Utils.findRequiredViewAsType(source, R.id.answernumTv, "field 'answernumTv'", TextView.class);
    // lineView is declared as a plain View, so it is fetched without a type argument.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
    target.introductionTV = Utils.findRequiredViewAsType(source, R.id.introductionTV, "field 'introductionTV'", TextView.class);
    target.answerTimeTv = Utils.findRequiredViewAsType(source, R.id.answer_time_Tv, "field 'answerTimeTv'", TextView.class);
    target.answerPointNumTv = Utils.findRequiredViewAsType(source, R.id.answer_point_numTv, "field 'answerPointNumTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.forumLayout = Utils.findRequiredViewAsType(source, R.id.forumLayout, "field 'forumLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling fields on a holder that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The field list matches the constructor one to one, so a field added there must also be
    // cleared here.
    target.choiceIv = null;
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
    target.layout = null;
    target.forumLayout = null;

    // Dropping the target makes this binding one-shot and releases its reference to the holder.
    this.target = null;
  }
}
