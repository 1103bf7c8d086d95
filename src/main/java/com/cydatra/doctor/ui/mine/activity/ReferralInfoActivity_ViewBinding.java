/*
 * Binds ReferralInfoActivity's tab layout and pager: the constructor finds the views with ids
 * tablayout and vp_content under source and assigns them to the activity's package-visible fields.
 * It fails at bind time if a view is missing or of the wrong type. unbind clears both fields and
 * the target, and a second unbind throws.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class ReferralInfoActivity_ViewBinding<T extends ReferralInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReferralInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabTl = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabTl'", TabLayout.class);
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target at the end of unbind makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabTl = null;
        target.mContentVp = null;

        this.target = null;
    }
}
