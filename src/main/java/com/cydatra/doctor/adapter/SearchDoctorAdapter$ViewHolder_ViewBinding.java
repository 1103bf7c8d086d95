/*
 * Wires a SearchDoctorAdapter.ViewHolder to its row: the constructor looks up the name text,
 * hospital text and clickable layout by id and assigns them to the holder, and unbind sets them
 * back to null.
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

public class SearchDoctorAdapter$ViewHolder_ViewBinding<T extends SearchDoctorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of a different class makes the lookup throw with the field name
        // in its message.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
        target.searchDoctorLayout = Utils.findRequiredViewAsType(source, R.id.search_doctor_layout, "field 'searchDoctorLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled before the fields, so unbind works once and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.hospitalTv = null;
        target.searchDoctorLayout = null;
    }
}
