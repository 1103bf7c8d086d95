/*
 * Binds and releases the FeedbackActivity view fields. The constructor looks up each field's view
 * by id in the source view with a required, typed lookup. unbind sets the same twelve fields to
 * null and then drops its target reference. ButterKnife.bind in FeedbackActivity.onCreate is what
 * creates this binding.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

/**
 * Generic over T so that a subclass of FeedbackActivity can use the same binding.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.suggestRtn = Utils.findRequiredViewAsType(source, R.id.suggest_rtn, "field 'suggestRtn'", RadioButton.class);
    target.errorRtn = Utils.findRequiredViewAsType(source, R.id.error_rtn, "field 'errorRtn'", RadioButton.class);
    target.contentRtn = Utils.findRequiredViewAsType(source, R.id.content_rtn, "field 'contentRtn'", RadioButton.class);
    target.typeGroup = Utils.findRequiredViewAsType(source, R.id.type_group, "field 'typeGroup'", RadioGroup.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditTextWithCompound.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", Button.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.suggestRtn = null;
    target.errorRtn = null;
    target.contentRtn = null;
    target.typeGroup = null;
    target.contentEdit = null;
    target.contentLayout = null;
    target.mRecyclerView = null;
    target.titleTv = null;
    target.phoneEdit = null;
    target.editLayout = null;
    target.nextBtn = null;
    target.feedbackLayout = null;

    // Dropping the target makes the guard above trip on any later call.
    this.target = null;
  }
}
