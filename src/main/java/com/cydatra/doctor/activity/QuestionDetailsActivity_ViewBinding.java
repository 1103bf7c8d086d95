/*
 * Binds QuestionDetailsActivity's layout views into its fields and routes taps on like_layout and
 * answerBtn to its onViewClicked. unbind reverses this by clearing the fields and the click
 * listeners.
 */
package com.cydatra.doctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;

public class QuestionDetailsActivity_ViewBinding<T extends QuestionDetailsActivity> implements Unbinder {
    protected T target;

    private View likeLayoutClickedView;
    private View answerBtnClickedView;

    @UiThread
    public QuestionDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
        // Found as a plain View first, so the same object is both cast into the field and given
        // the click listener. A missing view throws, with the quoted description in the message.
        View likeLayout = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onViewClicked'");
        target.likeLayout = Utils.castView(likeLayout, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
        // Kept so that unbind can detach this listener after the target's field has been cleared.
        likeLayoutClickedView = likeLayout;
        // DebouncingOnClickListener ignores repeat clicks until the main thread resets it, so a
        // fast double tap reaches onViewClicked once.
        likeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View answerBtn = Utils.findRequiredView(source, R.id.answerBtn, "field 'answerBtn' and method 'onViewClicked'");
        target.answerBtn = Utils.castView(answerBtn, R.id.answerBtn, "field 'answerBtn'", TextView.class);
        answerBtnClickedView = answerBtn;
        answerBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.likeIv = Utils.findRequiredViewAsType(source, R.id.likeIv, "field 'likeIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.likeLayout = null;
        target.answerBtn = null;
        target.bottomLayout = null;
        target.likeIv = null;

        // Listeners are removed through the stored views because the activity's fields were
        // already set to null above.
        likeLayoutClickedView.setOnClickListener(null);
        likeLayoutClickedView = null;
        answerBtnClickedView.setOnClickListener(null);
        answerBtnClickedView = null;
        this.target = null;
    }
}
