/*
 * Turns the pager's visibility hint into an onVisible callback that subclasses override. The
 * callback fires only once the fragment has a view.
 */
package com.cydatra.doctor.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: a pager tells it when it becomes visible or hidden.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call must stay so that Fragment still records the hint.
        super.setUserVisibleHint(isVisibleToUser);
        // A pager gives the hint before the page's views exist; those pages load in onResume.
        if (getView() != null) {
            onVisible(isVisibleToUser);
        }
    }

    /** Called when the fragment's page is shown or hidden. */
    public void onVisible(boolean isVisible) {
    }
}
