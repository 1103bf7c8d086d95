/*
 * Connects CustomAddActivity to its layout. The constructor looks up the text field and confirm
 * button, assigns them to the activity's fields and sends confirm clicks through a debouncing
 * listener to onViewClicked. unbind clears those fields and the listener, and it may run only
 * once.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.EditTextWithCompound;

public class CustomAddActivity_ViewBinding<T extends CustomAddActivity> implements Unbinder {
protected T target;

private View view2131296442;

@UiThread
public CustomAddActivity_ViewBinding(final T target, View source) {
this.target = target;

View view;
target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditTextWithCompound.class);
view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", TextView.class);
// Kept so that unbind can detach the listener from this same button.
view2131296442 = view;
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
// A second unbind finds target already null and throws here.
if (target == null) throw new IllegalStateException("Bindings already cleared.");

target.contentEdit = null;
target.confirmBtn = null;

view2131296442.setOnClickListener(null);
view2131296442 = null;

this.target = null;
}
}
