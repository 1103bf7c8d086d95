/*
 * ButterKnife view binding generated for the activity: it finds the edit text, recycler view and
 * confirm button in the inflated view tree, stores them in the activity's fields, and routes
 * confirm-button clicks to onViewClicked. unbind undoes all of this and can only succeed once.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class SubmitConsultationOpinionActivity_ViewBinding<T extends SubmitConsultationOpinionActivity> implements Unbinder {
  protected T target;

  private View view2131296442;

  @UiThread
  public SubmitConsultationOpinionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and the method bound to that view.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    // Keeps the button so that unbind can remove its click listener.
    view2131296442 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEdit = null;
    target.mRecyclerView = null;
    target.confirmBtn = null;

    view2131296442.setOnClickListener(null);
    view2131296442 = null;

    this.target = null;
  }
}
