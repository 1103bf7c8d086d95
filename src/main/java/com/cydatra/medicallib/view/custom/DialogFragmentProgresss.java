/*
 * Wraps a LoadingDialog in a DialogFragment and tracks a showing flag of its own. show sets the
 * flag and cancel or dismiss clear it, so repeated show and dismiss calls from request code stay
 * balanced.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Progress dialog with a message, shown while a request runs. Showing it while it is already
 * shown does nothing, and dismissing it when it is not shown is harmless.
 */
public class DialogFragmentProgresss extends DialogFragment {
    private String content;
    /**
     * Set before super.show, so a second show in the same frame is already ignored.
     */
    private boolean showing;

    public void setContent(String content) {
        this.content = content;
        // Before the dialog exists the text is only stored, and onCreateDialog passes it in; after
        // that the visible LoadingDialog is updated directly.
        if (getDialog() instanceof LoadingDialog) {
            ((LoadingDialog) getDialog()).setMessage(content);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new LoadingDialog(getActivity(), content);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (showing) {
            return;
        }
        showing = true;
        // Finishes a dismiss still pending, so the dialog can be shown again at once.
        manager.executePendingTransactions();
        super.show(manager, tag);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        showing = false;
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // Unlike dismiss, this does not throw when the activity has already saved its state.
        dismissAllowingStateLoss();
    }
}
