/*
 * Shared base for the screens: it holds a context field for subclasses and a helper that sends a
 * plain-text share through the system chooser.
 */
package com.cydatra.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

/**
 * Base of the tab screens (and of BaseActivity): the screen's context and sharing a link.
 */
public abstract class BaseTabActivity extends AppCompatActivity {

    /**
     * Not assigned in this class; subclasses must set it before reading it.
     */
    protected Context mContext;

    /** Shares a link: title and text with the url, through the system's share panel. */
    public void shareUmeng(String title, String text, String imageUrl, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // With null or empty text only the url is sent; otherwise text and url are joined by a
        // newline, so text "Read" and url "u" give "Read\nu".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : text + "\n" + url);
        startActivity(Intent.createChooser(intent, title));
    }
}
