/*
 * Looks up the eight views of a doctor row by id and stores them in a
 * ChoiceRecorderAdapter.ViewHolder. unbind later nulls them all, so the holder stops referencing
 * the row views. The constructor must finish before unbind is called, and unbind can run only
 * once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class ChoiceRecorderAdapter$ViewHolder_ViewBinding<T extends ChoiceRecorderAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceRecorderAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // imageview is looked up as a Fresco SimpleDraweeView, which is what lets the adapter hand
        // it a Uri. A missing id or a view of another type throws, and the message names the
        // field.
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.reservationsTv = Utils.findRequiredViewAsType(source, R.id.reservationsTv, "field 'reservationsTv'", TextView.class);
        target.onlineTv = Utils.findRequiredViewAsType(source, R.id.onlineTv, "field 'onlineTv'", TextView.class);
        target.jobRankTv = Utils.findRequiredViewAsType(source, R.id.jobRankTv, "field 'jobRankTv'", TextView.class);
        target.introductionTV = Utils.findRequiredViewAsType(source, R.id.introductionTV, "field 'introductionTV'", TextView.class);
        target.choiceIv = Utils.findRequiredViewAsType(source, R.id.choiceIv, "field 'choiceIv'", ImageView.class);
        target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choiceLayout, "field 'choiceLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag: null means unbind already ran, so a repeat call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageview = null;
        target.nameTv = null;
        target.reservationsTv = null;
        target.onlineTv = null;
        target.jobRankTv = null;
        target.introductionTV = null;
        target.choiceIv = null;
        target.choiceLayout = null;

        // target is dropped last so that the check above catches a repeated call.
        this.target = null;
    }
}
