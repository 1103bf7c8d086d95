/*
 * Connects LaunchConsultationInvitationActivity to its layout. The constructor assigns the add
 * text, recycler view, state layout and invite button to the activity's fields. It also gives the
 * add and invite views debouncing click listeners. unbind nulls those fields and detaches both
 * listeners. It may run only once and throws if it is called again.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class LaunchConsultationInvitationActivity_ViewBinding<T extends LaunchConsultationInvitationActivity> implements Unbinder {
protected T target;

private View view2131296333;
private View view2131296655;

@UiThread
public LaunchConsultationInvitationActivity_ViewBinding(final T target, View source) {
this.target = target;

View view;
view = Utils.findRequiredView(source, R.id.addTv, "field 'addTv' and method 'onViewClicked'");
target.addTv = Utils.castView(view, R.id.addTv, "field 'addTv'", TextView.class);
// Each clickable view is kept in its own field so that unbind can remove its listener later.
view2131296333 = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
    // Both listeners pass on the clicked view, so onViewClicked can tell add from invite by the
    // view's id.
    target.onViewClicked(p0);
}
});
target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'", StateLayout.class);
view = Utils.findRequiredView(source, R.id.inviteBtn, "field 'inviteBtn' and method 'onViewClicked'");
target.inviteBtn = Utils.castView(view, R.id.inviteBtn, "field 'inviteBtn'", Button.class);
view2131296655 = view;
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
if (target == null) throw new IllegalStateException("Bindings already cleared.");

target.addTv = null;
target.mRecyclerView = null;
target.mStateLayout = null;
target.inviteBtn = null;

view2131296333.setOnClickListener(null);
view2131296333 = null;
view2131296655.setOnClickListener(null);
view2131296655 = null;

this.target = null;
}
}
