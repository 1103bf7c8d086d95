/*
 * Connects a SearchConsultationDoctorAdapter2.ViewHolder to the views of one row: the constructor
 * finds each view by id under the row's root and stores it in the holder's fields, and unbind
 * clears them again.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class SearchConsultationDoctorAdapter2$ViewHolder_ViewBinding<T extends SearchConsultationDoctorAdapter2.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchConsultationDoctorAdapter2$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from the row or the view
        // has another class.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
        target.searchDoctorLayout = Utils.findRequiredViewAsType(source, R.id.search_doctor_layout, "field 'searchDoctorLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target first means a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.hospitalTv = null;
        target.searchDoctorLayout = null;
    }
}
