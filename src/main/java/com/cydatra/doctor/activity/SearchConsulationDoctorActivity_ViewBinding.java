/*
 * Connects the activity's views and its confirm click. The constructor looks up each view by ID
 * into the activity's fields and hooks confirm_TV to onViewClicked. unbind clears those fields and
 * the listener again, and a second call to it throws.
 */
package com.cydatra.doctor.activity;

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

public class SearchConsulationDoctorActivity_ViewBinding<T extends SearchConsulationDoctorActivity> implements Unbinder {
  protected T target;

  /**
   * The confirm view is kept so that unbind can remove its click listener.
   */
  private View view7f0900bb;

  @UiThread
  public SearchConsulationDoctorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, and the quoted field name appears in the error message.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditTextWithCompound.class);
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.editlayout, "field 'editlayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_TV, "field 'confirmTV' and method 'onViewClicked'");
    target.confirmTV = Utils.castView(view, R.id.confirm_TV, "field 'confirmTV'", TextView.class);
    view7f0900bb = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // should not run onViewClicked twice.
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
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.editlayout = null;
    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.countTv = null;
    target.confirmTV = null;
    target.bottomLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;

    this.target = null;
  }
}
