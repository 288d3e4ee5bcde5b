// Stands in for the Umeng share SDK's ShareAction (com.umeng.socialize, not served): no sharing
// service is rebuilt; open() hands the link on to the system's share sheet (an ACTION_SEND chooser)
// and reports to the listener: onStart, then onResult once handed on, or onError when it can't be.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The platforms of Umeng's own panel; the system's sheet lists the apps that can share itself. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The text is the description (or the link when there is none), the subject the title. */
    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getDescription() != null ? web.getDescription() : web.toUrl());
        if (listener != null) listener.onStart(SHARE_MEDIA.MORE);
        try {
            activity.startActivity(Intent.createChooser(send, web.getTitle()));
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(SHARE_MEDIA.MORE, e);
            return;
        }
        if (listener != null) listener.onResult(SHARE_MEDIA.MORE);
    }
}
