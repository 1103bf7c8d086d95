/*
 * Binds the activity's view fields to views found inside a source view and wires the confirm
 * button, then releases them again. The constructor looks up each required view by id, casts it to
 * the field's type and sends clicks on confirm_TV through a debouncing listener to onViewClicked.
 * unbind clears every field it set, removes the click listener and drops the stored target, so a
 * second call throws IllegalStateException.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class UpdateSearchConsulationDoctorActivity_ViewBinding<T extends UpdateSearchConsulationDoctorActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm view so that unbind can take off its listener after the target's fields have
   * been cleared.
   */
  private View confirmTVView;

  @UiThread
  public UpdateSearchConsulationDoctorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditTextWithCompound.class);
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.editlayout, "field 'editlayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    // The confirm view serves both the confirmTV field and the click handler, so it is looked up
    // once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.confirm_TV, "field 'confirmTV' and method 'onViewClicked'");
    target.confirmTV = Utils.castView(view, R.id.confirm_TV, "field 'confirmTV'", TextView.class);
    confirmTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard rejects unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.editlayout = null;
    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.countTv = null;
    target.confirmTV = null;
    target.bottomLayout = null;

    confirmTVView.setOnClickListener(null);
    confirmTVView = null;

    this.target = null;
  }
}
