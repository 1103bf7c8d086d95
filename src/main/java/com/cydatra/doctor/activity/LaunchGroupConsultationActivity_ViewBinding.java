/*
 * ButterKnife binding for LaunchGroupConsultationActivity: the constructor looks up each view by
 * id in source, checks and casts its type, and assigns it to the target's fields. It also routes
 * bottomBtn clicks to onViewClicked, and unbind clears all of it.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class LaunchGroupConsultationActivity_ViewBinding<T extends LaunchGroupConsultationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener after the target field is nulled.
     */
    private View bottomBtnView;

    @UiThread
    public LaunchGroupConsultationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditTextWithCompound.class);
        target.titleEdit = Utils.findRequiredViewAsType(source, R.id.titleEdit, "field 'titleEdit'", EditTextWithCompound.class);
        target.detailsEdit = Utils.findRequiredViewAsType(source, R.id.detailsEdit, "field 'detailsEdit'", EditTextWithCompound.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bottomBtn, "field 'bottomBtn' and method 'onViewClicked'");
        target.bottomBtn = Utils.castView(view, R.id.bottomBtn, "field 'bottomBtn'", Button.class);
        bottomBtnView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a double tap doesn't submit twice.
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
        // A second unbind throws, since the bindings are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameEdit = null;
        target.titleEdit = null;
        target.detailsEdit = null;
        target.mRecyclerView = null;
        target.bottomBtn = null;

        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;

        this.target = null;
    }
}
