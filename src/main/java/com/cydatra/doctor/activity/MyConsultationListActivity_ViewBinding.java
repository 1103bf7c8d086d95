/*
 * Looks up the list activity's XRecyclerView and StateLayout in the given root view and puts them
 * in its fields. unbind later clears those fields and the stored target, so a binding can be
 * released only once.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class MyConsultationListActivity_ViewBinding<T extends MyConsultationListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyConsultationListActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
        target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so each binding is unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.statelayout = null;
        this.target = null;
    }
}
