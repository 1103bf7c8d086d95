/*
 * Fills a SearchPatientAdapter.ViewHolder with the four views of a patient row, found by id under
 * the row's root, and clears them in unbind. unbind may run only once, since it nulls target and
 * throws if target is already null.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class SearchPatientAdapter$ViewHolder_ViewBinding<T extends SearchPatientAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchPatientAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups throw with the field name when an id is absent or the view is not the TextView
        // or LinearLayout asked for.
        target.consultationThemeTv = Utils.findRequiredViewAsType(source, R.id.consultationThemeTv, "field 'consultationThemeTv'", TextView.class);
        target.patientInfoTv = Utils.findRequiredViewAsType(source, R.id.patientInfoTv, "field 'patientInfoTv'", TextView.class);
        // lineView is taken as a plain View, so no class check is made for it.
        target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
        target.searchPatientLayout = Utils.findRequiredViewAsType(source, R.id.search_patient_layout, "field 'searchPatientLayout'", LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.consultationThemeTv = null;
        target.patientInfoTv = null;
        target.lineView = null;
        target.searchPatientLayout = null;
    }
}
