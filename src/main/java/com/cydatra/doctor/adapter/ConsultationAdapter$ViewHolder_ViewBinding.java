/*
 * Connects the eleven views of a consultation row to the fields of a
 * ConsultationAdapter.ViewHolder. unbind later releases them by nulling every field and then
 * target. Each lookup throws on failure, so the order of the lookups only decides which missing
 * view is reported first.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;

public class ConsultationAdapter$ViewHolder_ViewBinding<T extends ConsultationAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ConsultationAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
        // The layout id consultation_timeTv differs from the field name consultationTimeTv, and
        // the message text names the field.
        target.consultationTimeTv = Utils.findRequiredViewAsType(source, R.id.consultation_timeTv, "field 'consultationTimeTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        // Both buttons are required even though the adapter may hide their parent bottomLayout,
        // because a view set to GONE is still found by id.
        target.unjoinBtn = Utils.findRequiredViewAsType(source, R.id.unjoinBtn, "field 'unjoinBtn'", Button.class);
        target.joinBtn = Utils.findRequiredViewAsType(source, R.id.joinBtn, "field 'joinBtn'", Button.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.consultationLayout = Utils.findRequiredViewAsType(source, R.id.consultationLayout, "field 'consultationLayout'", RelativeLayout.class);
        // lineview is fetched as a plain View, so no type check applies to it.
        target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageview = null;
        target.nameTv = null;
        target.statusTv = null;
        target.consultationTimeTv = null;
        target.infoTv = null;
        target.countTv = null;
        target.unjoinBtn = null;
        target.joinBtn = null;
        target.bottomLayout = null;
        target.consultationLayout = null;
        target.lineview = null;

        this.target = null;
    }
}
