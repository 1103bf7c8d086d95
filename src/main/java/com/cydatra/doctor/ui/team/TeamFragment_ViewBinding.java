/*
 * Fills five of TeamFragment's view fields: the header title and layout, the filter menu, the list
 * and the state layout. Each is looked up by ID in the fragment's root view and type-checked, so a
 * missing or mismatched view fails while binding. unbind sets those fields and the stored fragment
 * to null, and a second call throws IllegalStateException.
 */
package com.cydatra.doctor.ui.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.view.custom.complexmenu.SelectMenuView2;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class TeamFragment_ViewBinding<T extends TeamFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.headTitleTv, "field 'headTitleTv'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.selectMenuView = Utils.findRequiredViewAsType(source, R.id.selectMenuView, "field 'selectMenuView'", SelectMenuView2.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeating the call is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTitleTv = null;
    target.headLayout = null;
    target.selectMenuView = null;
    target.mRecyclerView = null;
    target.mStateLayout = null;

    this.target = null;
  }
}
