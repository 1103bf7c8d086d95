/*
 * Connects ConsultationRequestDetailsActivity's view fields to the views in its layout and sends
 * taps on eight of them to the activity's single onViewClicked method. The constructor looks up
 * each view by resource ID and stores it in the matching target field. For each clickable view it
 * also keeps the view in a private field and attaches a debouncing click listener. unbind later
 * nulls every target field, uses the kept views to remove those listeners, and finally drops
 * target, so a binding can be unbound only once.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

public class ConsultationRequestDetailsActivity_ViewBinding<T extends ConsultationRequestDetailsActivity>
        implements Unbinder {
    protected T target;

    /**
     * References to the eight clickable views, kept so that unbind can detach their listeners
     * after the target fields have already been cleared.
     */
    private View checkAllView;
    private View doctorMsgView;
    private View countMsgView;
    private View opinionBtnView;
    private View cancleBtnView;
    private View confirmBtnView;
    private View consultationOpinionView;
    private View mdtChatLayoutView;

    /**
     * target is final so the anonymous listeners can capture it. They call the activity directly
     * instead of going through this.target, which is why unbind must remove them. A missing ID, or
     * a view of the wrong class, makes the lookup throw with the quoted field description.
     */
    @UiThread
    public ConsultationRequestDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.themeSTr = Utils.findRequiredViewAsType(source, R.id.themeSTr, "field 'themeSTr'", TextView.class);
        target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
        target.customerInformationStr = Utils.findRequiredViewAsType(source, R.id.customer_informationStr,
                "field 'customerInformationStr'", TextView.class);
        target.customerInformationTv = Utils.findRequiredViewAsType(source, R.id.customer_informationTv,
                "field 'customerInformationTv'", TextView.class);
        target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goodsNameTv, "field 'goodsNameTv'", TextView.class);
        target.detailsInfoTv = Utils.findRequiredViewAsType(source, R.id.detailsInfoTv, "field 'detailsInfoTv'",
                TextView.class);
        View view;
        // Each clickable view is fetched as a plain View, cast to the field's type, stored, and
        // then given a listener; the same steps repeat for all eight. Every one of them forwards
        // to target.onViewClicked, which receives the tapped view as its argument.
        view = Utils.findRequiredView(source, R.id.checkAllTv, "field 'checkAllTv' and method 'onViewClicked'");
        target.checkAllTv = Utils.castView(view, R.id.checkAllTv, "field 'checkAllTv'", TextView.class);
        checkAllView = view;
        // DebouncingOnClickListener shares one enabled flag across its instances and turns it back
        // on with the next main-thread message. Two taps in the same frame, even on different
        // views, therefore produce only one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
        target.timeStr = Utils.findRequiredViewAsType(source, R.id.time_str, "field 'timeStr'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.remindStr = Utils.findRequiredViewAsType(source, R.id.remind_str, "field 'remindStr'", TextView.class);
        target.remindTv = Utils.findRequiredViewAsType(source, R.id.remindTv, "field 'remindTv'", TextView.class);
        target.participantsStr = Utils.findRequiredViewAsType(source, R.id.participants_str, "field 'participantsStr'",
                TextView.class);
        target.participantsTv = Utils.findRequiredViewAsType(source, R.id.participantsTv, "field 'participantsTv'",
                TextView.class);
        target.consultationStatusTv = Utils.findRequiredViewAsType(source, R.id.consultation_status_tv,
                "field 'consultationStatusTv'", TextView.class);
        // lineview2 and lineview are bound as plain View, with no type cast and no listener.
        target.lineview2 = Utils.findRequiredView(source, R.id.lineview2, "field 'lineview2'");
        view = Utils.findRequiredView(source, R.id.doctorMsgTv, "field 'doctorMsgTv' and method 'onViewClicked'");
        target.doctorMsgTv = Utils.castView(view, R.id.doctorMsgTv, "field 'doctorMsgTv'", TextView.class);
        doctorMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.countMsgTv, "field 'countMsgTv' and method 'onViewClicked'");
        target.countMsgTv = Utils.castView(view, R.id.countMsgTv, "field 'countMsgTv'", TextView.class);
        countMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.opinionBtn, "field 'opinionBtn' and method 'onViewClicked'");
        target.opinionBtn = Utils.castView(view, R.id.opinionBtn, "field 'opinionBtn'", Button.class);
        opinionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onViewClicked'");
        target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", Button.class);
        cancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Of the four layout containers bound here, only mdtChatLayout gets a click listener.
        // bottomLayout, mStateLayout and opinionLayout are bound as their exact classes.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'",
                LinearLayout.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'mStateLayout'",
                StateLayout.class);
        target.opinionLayout = Utils.findRequiredViewAsType(source, R.id.opinionLayout, "field 'opinionLayout'",
                FrameLayout.class);
        // consultation_opinion_tv is the resource ID behind the consultationOpinionTv field. Like
        // the other clickable views, it is kept in consultationOpinionView for unbind.
        view = Utils.findRequiredView(source, R.id.consultation_opinion_tv, "field 'consultationOpinionTv' and method 'onViewClicked'");
        target.consultationOpinionTv = Utils.castView(view, R.id.consultation_opinion_tv, "field 'consultationOpinionTv'", TextView.class);
        consultationOpinionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
        // mdtChatLayout is a LinearLayout rather than a text view or button, so a tap anywhere
        // inside it that no child consumes reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.mdtChatLayout, "field 'mdtChatLayout' and method 'onViewClicked'");
        target.mdtChatLayout = Utils.castView(view, R.id.mdtChatLayout, "field 'mdtChatLayout'", LinearLayout.class);
        mdtChatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws if called twice, since the first call sets target to null. Fields are cleared first;
     * then each kept view loses its listener before its reference is dropped, so none of these
     * listeners can call the activity after this returns.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // All twenty-seven target fields bound in the constructor are cleared here, so adding a
        // binding there needs a matching line here.
        target.themeSTr = null;
        target.themeTv = null;
        target.customerInformationStr = null;
        target.customerInformationTv = null;
        target.goodsNameTv = null;
        target.detailsInfoTv = null;
        target.checkAllTv = null;
        target.mRecyclerView = null;
        target.timeStr = null;
        target.timeTv = null;
        target.remindStr = null;
        target.remindTv = null;
        target.participantsStr = null;
        target.participantsTv = null;
        target.consultationStatusTv = null;
        target.lineview2 = null;
        target.doctorMsgTv = null;
        target.countMsgTv = null;
        target.opinionBtn = null;
        target.cancleBtn = null;
        target.confirmBtn = null;
        target.bottomLayout = null;
        target.mStateLayout = null;
        target.opinionLayout = null;
        target.consultationOpinionTv = null;
        target.lineview = null;
        target.mdtChatLayout = null;

        // setOnClickListener(null) detaches the debouncing listener that holds the captured
        // target, and then the kept view reference is cleared too.
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        doctorMsgView.setOnClickListener(null);
        doctorMsgView = null;
        countMsgView.setOnClickListener(null);
        countMsgView = null;
        opinionBtnView.setOnClickListener(null);
        opinionBtnView = null;
        cancleBtnView.setOnClickListener(null);
        cancleBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        consultationOpinionView.setOnClickListener(null);
        consultationOpinionView = null;
        mdtChatLayoutView.setOnClickListener(null);
        mdtChatLayoutView = null;

        this.target = null;
    }
}
