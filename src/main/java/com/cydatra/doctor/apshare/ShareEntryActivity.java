/*
 * Share callback entry activity; all behavior comes from ShareCallbackActivity.
 */
package com.cydatra.doctor.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {


}
