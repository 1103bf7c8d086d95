/*
 * Connects SearchPatientActivity's fields to views looked up in a source view and sends clicks on
 * the add row to onViewClicked, then undoes this on unbind. Each lookup fails with an exception
 * naming the field if the view is missing or of the wrong type. unbind clears the fields and the
 * listener and may run only once.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class SearchPatientActivity_ViewBinding<T extends SearchPatientActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the add row.
   */
  private View view2131296332;

  @UiThread
  public SearchPatientActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.editlayout, "field 'editlayout'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.addTv, "field 'addTv'", TextView.class);
    // One lookup serves both the field and the click handler; the description names both in any
    // error.
    view = Utils.findRequiredView(source, R.id.addLayuot, "field 'addLayuot' and method 'onViewClicked'");
    target.addLayuot = Utils.castView(view, R.id.addLayuot, "field 'addLayuot'", LinearLayout.class);
    view2131296332 = view;
    // Filters rapid repeat clicks before calling onViewClicked.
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.searchEdit = null;
    target.editlayout = null;
    target.addTv = null;
    target.addLayuot = null;

    // Removes the listener so the view stops holding the activity.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;

    this.target = null;
  }
}
