/*
 * Binds the views of a ChoiceHospitalActivity layout into that activity's fields, and sends clicks
 * on three text views to its onViewClicked method. The constructor finds each view by id under the
 * given root. It keeps the three clickable views in private fields so that unbind can later detach
 * their listeners. Construction must happen on the UI thread before the activity touches those
 * fields. unbind clears target, so it may run only once and a second call throws
 * IllegalStateException.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class ChoiceHospitalActivity_ViewBinding<T extends ChoiceHospitalActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; null means the bindings were already cleared.
   */
  protected T target;

  /**
   * The three view fields keep the clickable views only so unbind can remove their listeners after
   * the activity's own fields are nulled.
   */
  private View view2131296432;

  private View view2131296469;

  private View view2131296467;

  @UiThread
  public ChoiceHospitalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
    target.toplineview = Utils.findRequiredView(source, R.id.toplineview, "field 'toplineview'");
    // The local view is reused for each clickable lookup, and its description names both the field
    // and the click method for the error message.
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.city_tv, "field 'cityTv'", TextView.class);
    view2131296432 = view;
    // A debouncing listener ignores a click that comes right after another, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share one handler, so the clicked view is passed on as the
        // only way to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
    target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
    view = Utils.findRequiredView(source, R.id.custom_tv, "field 'customTv' and method 'onViewClicked'");
    target.customTv = Utils.castView(view, R.id.custom_tv, "field 'customTv'", TextView.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_hint_tv, "field 'customHintTv' and method 'onViewClicked'");
    target.customHintTv = Utils.castView(view, R.id.custom_hint_tv, "field 'customHintTv'", TextView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineview2 = Utils.findRequiredView(source, R.id.lineview2, "field 'lineview2'");
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mStateLayout = null;
    target.toplineview = null;
    target.cityTv = null;
    target.searchEdit = null;
    target.lineview = null;
    target.customTv = null;
    target.customHintTv = null;
    target.lineview2 = null;
    target.headView = null;

    // Listeners are detached through the kept references, because the activity's fields were
    // already nulled above.
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
