package com.syvenor.mobile.view;

import com.syvenor.ui.log.LogActivity;

/**
 * The log screen as the phone app opens it (Dart "openLog", a long press on the video page's log
 * button): the TV log screen, to view and upload the SDK and video logs.
 */
public class MobileLogActivity extends LogActivity {
}
