/*
 * Binds the activity's views from a source view into its fields and sends taps on both buttons to
 * onViewClicked. It also undoes all of this in unbind. The constructor must run before the
 * activity touches any bound field, and unbind may run only once, because a second call throws.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class AcceptGroupConsultationActivity_ViewBinding<T extends AcceptGroupConsultationActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the view found for cancleBtn so unbind can remove its click listener.
     */
    private View view2131296389;
    /**
     * Holds the view found for confirmBtn so unbind can remove its click listener.
     */
    private View view2131296442;

    @UiThread
    public AcceptGroupConsultationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails at bind time if the layout lacks the id or the view has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.detailsTv = Utils.findRequiredViewAsType(source, R.id.detailsTv, "field 'detailsTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onViewClicked'");
        target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", Button.class);
        view2131296389 = view;
        // Both buttons route to the same onViewClicked, which tells them apart by view id. The
        // debouncing listener suppresses rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        view2131296442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views from the activity after unbinding.
        target.mRecyclerView = null;
        target.nameTv = null;
        target.titleTv = null;
        target.detailsTv = null;
        target.cancleBtn = null;
        target.confirmBtn = null;
        target.bottomLayout = null;

        // Listeners are removed from the stored button views before the references are dropped.
        view2131296389.setOnClickListener(null);
        view2131296389 = null;
        view2131296442.setOnClickListener(null);
        view2131296442 = null;

        this.target = null;
    }
}
