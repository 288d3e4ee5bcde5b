/*
 * Covers the update offer shown by the main screen: reading its notes, cancelling it, a download
 * that fails, and a successful one that ends in the install intent. `offer` builds the main
 * activity, waits for the update dialog and keeps the activity in `main`, so later steps can read
 * the intents it starts. On success the install first asks for the unknown-sources permission in
 * settings, and the install intent is checked only after that screen returns.
 */
package com.mibenix.xiaozhulicai.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.dialog.TipUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The main screen offers the stand-in's newer version; cancel closes the offer; the download
 * shows its progress, then the install is offered, after the unknown-sources permission if needed.
 */
public class UpdateTest extends AppTest {

    /**
     * Set by `offer`; the permission and install intents are started from this activity, not from
     * the dialog.
     */
    private MainActivity main;

    private TipUpdateDialog offer() {
        // FileProvider keeps the roots it resolved in a static cache: another test's data folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update check runs asynchronously after the activity starts, so the dialog is waited
        // for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipUpdateDialog);
        TipUpdateDialog dialog = (TipUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the offered version with its release notes, line by line.
        assertEquals("3.0.0 新版本上线\n1. 优化出借流程\n2. 修复已知问题",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling lets the dialog's click handling, and any dialog it opens, complete before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelClosesTheOffer() {
        Dialog dialog = offer();
        click(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedDownloadSaysSo() {
        TipUpdateDialog offer = offer();
        // Stopping the backend makes the download request fail.
        backend.stop();
        click(offer, R.id.tv_submit);
        // Submit replaces the offer with a progress dialog, whose title later turns into the
        // failure message.
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "下载失败".equals(progress.getTitleText()));
    }

    @Test
    public void downloadShowsProgressThenOffersTheInstallAfterThePermission() {
        TipUpdateDialog offer = offer();
        click(offer, R.id.tv_submit);
        assertFalse(offer.isShowing());
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "下载完成".equals(progress.getTitleText()));
        // The progress reads downloaded over total bytes; both equal 27 once complete.
        assertEquals("27B/27B", progress.getContentText());

        // Installing needs the unknown-sources permission: its settings screen opens for a result.
        click(progress, R.id.confirm_button);
        // The confirm on the finished download brings up a warning about the permission, and its
        // confirm opens settings.
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        click(warning, R.id.confirm_button);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // FLAG_ACTIVITY_NEW_TASK must be absent, because Android does not deliver a proper result
        // to a request started in a new task.
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider as a content URI under its cache root.
        assertEquals("content://com.mibenix.xiaozhulicai.fileprovider/cache/app.apk", install.getData().toString());
        // Exactly one install intent is started after returning from settings.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
