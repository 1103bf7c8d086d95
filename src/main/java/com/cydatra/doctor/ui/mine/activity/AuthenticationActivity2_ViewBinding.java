/*
 * Binds the views of AuthenticationActivity2's layout into that activity's fields and sends clicks
 * on five of them to its onViewClicked. The constructor looks each view up by id in source, casts
 * it into the target's field, keeps the raw View in a private field and attaches a debouncing
 * click listener. unbind then clears the target's fields, removes those listeners and nulls
 * target, so calling unbind twice throws. The constructor is marked for the UI thread.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.stepviews.StepsViewHorizontal2;

public class AuthenticationActivity2_ViewBinding<T extends AuthenticationActivity2> implements Unbinder {
    /**
     * The activity whose fields are filled in; set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * The raw views are kept only so unbind can remove the click listeners given to them.
     */
    private View imageviewView;
    private View imageview2View;
    private View faceTextView;
    private View imageview3View;
    private View skipTvView;

    @UiThread
    public AuthenticationActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        // orderStep is bound without a listener, which is why it has no matching private View
        // field.
        target.orderStep = Utils.findRequiredViewAsType(source, R.id.order_step, "field 'orderStep'", StepsViewHorizontal2.class);
        View view;
        // findRequiredView throws when the id is absent from source; the description string names
        // both the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onViewClicked'");
        target.imageview = Utils.castView(view, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
        imageviewView = view;
        // The listener's anonymous class captures target, so each view holds a reference to the
        // activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview2, "field 'imageview2' and method 'onViewClicked'");
        target.imageview2 = Utils.castView(view, R.id.imageview2, "field 'imageview2'", SimpleDraweeView.class);
        imageview2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.face_text, "field 'faceText' and method 'onViewClicked'");
        target.faceText = Utils.castView(view, R.id.face_text, "field 'faceText'", TextView.class);
        faceTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview3, "field 'imageview3' and method 'onViewClicked'");
        target.imageview3 = Utils.castView(view, R.id.imageview3, "field 'imageview3'", SimpleDraweeView.class);
        imageview3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.skipTv, "field 'skipTv' and method 'onViewClicked'");
        target.skipTv = Utils.castView(view, R.id.skipTv, "field 'skipTv'", TextView.class);
        skipTvView = view;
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
        // Guards against a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.orderStep = null;
        target.imageview = null;
        target.imageview2 = null;
        target.faceText = null;
        target.imageview3 = null;
        target.skipTv = null;

        // Listeners are removed before the views are dropped so the views stop referencing the
        // activity through the captured target.
        imageviewView.setOnClickListener(null);
        imageviewView = null;
        imageview2View.setOnClickListener(null);
        imageview2View = null;
        faceTextView.setOnClickListener(null);
        faceTextView = null;
        imageview3View.setOnClickListener(null);
        imageview3View = null;
        skipTvView.setOnClickListener(null);
        skipTvView = null;

        // Clearing target last makes a later unbind hit the guard above.
        this.target = null;
    }
}
