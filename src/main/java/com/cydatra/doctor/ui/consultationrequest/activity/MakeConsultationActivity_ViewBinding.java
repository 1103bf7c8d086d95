/*
 * Attaches views from an inflated layout to a MakeConsultationActivity's fields and sends clicks
 * on two of those views to its onViewClicked; unbind reverses all of it. The constructor looks up
 * each required id in the source view and casts it to the expected widget class. It also keeps the
 * two clickable views in its own fields so their listeners can be detached later. The target
 * reference acts as the bound flag: unbind must run once, after construction, and a second call
 * throws.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class MakeConsultationActivity_ViewBinding<T extends MakeConsultationActivity> implements Unbinder {
  /**
   * Set in the constructor and held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept apart from target.choicePatientLayout because unbind nulls the target's fields before it
   * detaches this view's listener.
   */
  private View choicePatientLayoutView;

  private View bottomBtnView;

  @UiThread
  public MakeConsultationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.centerIv = Utils.findRequiredViewAsType(source, R.id.centerIv, "field 'centerIv'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler; the description names both, so an
    // error for a missing id says which binding failed.
    view = Utils.findRequiredView(source, R.id.choicePatientLayout, "field 'choicePatientLayout' and method 'onViewClicked'");
    target.choicePatientLayout = Utils.castView(view, R.id.choicePatientLayout, "field 'choicePatientLayout'", TextView.class);
    choicePatientLayoutView = view;
    // The debouncing listener drops rapid repeat clicks. Both clickable views call the same
    // target.onViewClicked, which receives the clicked view and must tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.titleEdit, "field 'titleEdit'", EditTextWithCompound.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditTextWithCompound.class);
    target.boyBtn = Utils.findRequiredViewAsType(source, R.id.boyBtn, "field 'boyBtn'", RadioButton.class);
    target.girlBtn = Utils.findRequiredViewAsType(source, R.id.girlBtn, "field 'girlBtn'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    target.ageEdit = Utils.findRequiredViewAsType(source, R.id.ageEdit, "field 'ageEdit'", EditTextWithCompound.class);
    target.ageLayout = Utils.findRequiredViewAsType(source, R.id.ageLayout, "field 'ageLayout'", LinearLayout.class);
    target.detailsEdit = Utils.findRequiredViewAsType(source, R.id.detailsEdit, "field 'detailsEdit'", EditTextWithCompound.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time, or after target was cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.centerIv = null;
    target.choicePatientLayout = null;
    target.titleEdit = null;
    target.nameEdit = null;
    target.boyBtn = null;
    target.girlBtn = null;
    target.sexGroup = null;
    target.sexLayout = null;
    target.ageEdit = null;
    target.ageLayout = null;
    target.detailsEdit = null;
    target.mRecyclerView = null;
    target.bottomBtn = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    choicePatientLayoutView.setOnClickListener(null);
    choicePatientLayoutView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;

    this.target = null;
  }
}
