/*
 * Binds a SearchTeamAdapter.ViewHolder to its row using the same three ids as the doctor adapter's
 * holder, and unbind clears the three fields.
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

public class SearchTeamAdapter$ViewHolder_ViewBinding<T extends SearchTeamAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchTeamAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw, naming the field.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
        target.searchDoctorLayout = Utils.findRequiredViewAsType(source, R.id.search_doctor_layout, "field 'searchDoctorLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Nulling target before the fields makes unbind usable once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.hospitalTv = null;
        target.searchDoctorLayout = null;
    }
}
