/*
 * Connects views in the referral screen's layout to ReferralActivity fields, sends clicks on three
 * of those views to its onViewClicked method, and undoes all of this in unbind. The constructor
 * finds each view by id under the given source view and fails if one is missing or has the wrong
 * type. It keeps the three clickable views so their listeners can be removed later. unbind may run
 * once; a second call throws.
 */
package com.cydatra.doctor.ui.task.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class ReferralActivity_ViewBinding<T extends ReferralActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Holds the view found for hospital_layout so unbind can remove its click listener; the next two
   * fields do the same for doctor_layout and bottomBtn.
   */
  private View view2131296600;

  private View view2131296508;

  private View view2131296359;

  @UiThread
  public ReferralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup finds the view by id under source and casts it to the field's type; the
    // quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.directedReferralRtn = Utils.findRequiredViewAsType(source, R.id.directed_referral_rtn, "field 'directedReferralRtn'", RadioButton.class);
    target.nonDirectionalReferraRtn = Utils.findRequiredViewAsType(source, R.id.non_directional_referra_rtn, "field 'nonDirectionalReferraRtn'", RadioButton.class);
    target.hospitalRtn = Utils.findRequiredViewAsType(source, R.id.hospital_rtn, "field 'hospitalRtn'", RadioButton.class);
    target.doctorRtn = Utils.findRequiredViewAsType(source, R.id.doctor_rtn, "field 'doctorRtn'", RadioButton.class);
    target.hospitalnameTv = Utils.findRequiredViewAsType(source, R.id.hospitalnameTv, "field 'hospitalnameTv'", TextView.class);
    target.doctornameTv = Utils.findRequiredViewAsType(source, R.id.doctornameTv, "field 'doctornameTv'", TextView.class);
    target.directionalLayout = Utils.findRequiredViewAsType(source, R.id.directional_layout, "field 'directionalLayout'", LinearLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditTextWithCompound.class);
    target.boyRtn = Utils.findRequiredViewAsType(source, R.id.boyRtn, "field 'boyRtn'", RadioButton.class);
    target.girlRtn = Utils.findRequiredViewAsType(source, R.id.girlRtn, "field 'girlRtn'", RadioButton.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    target.ageEdit = Utils.findRequiredViewAsType(source, R.id.ageEdit, "field 'ageEdit'", EditTextWithCompound.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditTextWithCompound.class);
    target.detailsEdit = Utils.findRequiredViewAsType(source, R.id.detailsEdit, "field 'detailsEdit'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.directedGroup = Utils.findRequiredViewAsType(source, R.id.directed_group, "field 'directedGroup'", RadioGroup.class);
    target.directedTypeGroup = Utils.findRequiredViewAsType(source, R.id.directed_type_group, "field 'directedTypeGroup'", RadioGroup.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sex_group, "field 'sexGroup'", RadioGroup.class);
    // For a view that is both a field and a click target, the view is looked up once, cast for the
    // field, kept for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.hospital_layout, "field 'hospitalLayout' and method 'onViewClicked'");
    target.hospitalLayout = Utils.castView(view, R.id.hospital_layout, "field 'hospitalLayout'", LinearLayout.class);
    view2131296600 = view;
    // The debouncing listener ignores a repeat click that comes before it re-enables itself. It
    // passes the clicked view on, so onViewClicked can tell the three targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_layout, "field 'doctorLayout' and method 'onViewClicked'");
    target.doctorLayout = Utils.castView(view, R.id.doctor_layout, "field 'doctorLayout'", LinearLayout.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
    view2131296359 = view;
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
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.directedReferralRtn = null;
    target.nonDirectionalReferraRtn = null;
    target.hospitalRtn = null;
    target.doctorRtn = null;
    target.hospitalnameTv = null;
    target.doctornameTv = null;
    target.directionalLayout = null;
    target.nameEdit = null;
    target.boyRtn = null;
    target.girlRtn = null;
    target.sexLayout = null;
    target.ageEdit = null;
    target.phoneEdit = null;
    target.detailsEdit = null;
    target.mRecyclerView = null;
    target.directedGroup = null;
    target.directedTypeGroup = null;
    target.sexGroup = null;
    target.hospitalLayout = null;
    target.doctorLayout = null;
    target.bottomBtn = null;

    // Listeners are removed before the references are dropped, because the views can outlive this
    // binding and would otherwise keep calling into the target.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;

    // Clearing target last makes any later unbind fail the null check above.
    this.target = null;
  }
}
