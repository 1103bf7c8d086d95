/*
 * Wires the three views of a choice-list row into a ChoiceListAdapter.ViewHolder, and unbind
 * clears them again. The constructor looks up each view by id. unbind nulls the fields, so it may
 * run only once per binding.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class ChoiceListAdapter$ViewHolder_ViewBinding<T extends ChoiceListAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
        target.selectLayout = Utils.findRequiredViewAsType(source, R.id.selectLayout, "field 'selectLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so a second unbind fails here because the first one
        // left it null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.choiceIv = null;
        target.selectLayout = null;

        this.target = null;
    }
}
