/*
 * Shows the subconversationlist layout in a plain FragmentActivity and does no other setup of its
 * own.
 */
package com.cydatra.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cydatra.doctor.R;

public class SubConversationListActivtiy extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subconversationlist);

    }
}
