/*
 * Checks the invitation screen and one friend's award list against the local backend. The helpers
 * read text under a root view, log in and build the screen, and press confirm on the latest
 * dialog. The tests read the header totals and friend rows, then a friend's awards, including the
 * error shown with the backend down. They also cover the share intent and its toasts, the rules
 * link, and getting or renewing a code.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.utils.DateUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * My invitation, opened directly, logged in. FUNDED_USER (code XZ9000, given 30 days ago,
 * balance 3000) has three friends: 王芳 (10000 in a repaid product, 5000 in an open one), 赵强 (20000)
 * and one without investments; its merit value is (3000 + 35000) / 100 = 380: grade 2, from 100 to 1000.
 * A tall screen, so that the header and all rows are laid out.
 */
@Config(qualifiers = "h900dp")
public class InvitationTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static InvitationActivity open(String phone) {
        // The session must be saved before the build, because the screen loads with it.
        loginAs(phone);
        return Robolectric.buildActivity(InvitationActivity.class).setup().get();
    }

    private static void confirmDialog() {
        // Runs pending work so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void headerAndFriendsAndAFriendsAwards() {
        InvitationActivity activity = open(FUNDED_USER);
        RecyclerView list = activity.findViewById(R.id.rv_invitation);
        // header, tab header, three friends, the load-more footer
        waitFor(() -> list.getChildCount() == 6 && !text(list, R.id.tv_user_count).equals("0"));
        // Three friends invested 10000 + 5000 + 20000 = 35000. The award is 1% of that, 350.00.
        // 1000 is the upper bound of grade 2, and 30 of 365 days are used.
        assertEquals("3 35000.00 350.00 1000 (已用30天/有效365天)", text(list, R.id.tv_user_count) + " " + text(list, R.id.tv_invest_sum)
                + " " + text(list, R.id.tv_award) + " " + text(list, R.id.tv_max) + " " + text(list, R.id.tv_progress));
        // The code is read from the decor view because it sits outside the list.
        assertEquals("军团推荐码:XZ9000", text(activity.getWindow().getDecorView(), R.id.tv_invitation_code));
        StringBuilder rows = new StringBuilder();
        // Positions 2 to 4 are the friend rows, after the header and the tab header.
        for (int i = 2; i < 5; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.append(text(row, R.id.tv_time)).append(' ').append(text(row, R.id.tv_invest)).append(' ')
                    .append(text(row, R.id.tv_award)).append('|');
        }
        // Each award is one percent of the amount invested: 15000.00 gives 150.00. A friend
        // without a name shows the masked phone number.
        assertEquals("王芳 15000.00 150.00|赵强 20000.00 200.00|137****7003 0.00 0.00|", rows.toString());

        // Clicking the first friend starts its detail screen, which is built from that intent.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InvitationDetailActivity detail = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup().get();
        RecyclerView awards = detail.findViewById(R.id.rv_invitation);
        waitFor(() -> awards.getChildCount() == 3); // two investments and the footer
        // Product 110 (6 months) opened 200 days ago is repaid: its award was paid 20 days ago.
        String paid = DateUtils.formatDate(String.valueOf(System.currentTimeMillis() / 1000 - 20 * 86400));
        assertEquals(paid + " 10000.00 100.00", text(awards.getChildAt(0), R.id.tv_time) + " "
                + text(awards.getChildAt(0), R.id.tv_invest) + " " + text(awards.getChildAt(0), R.id.tv_award));
        // The open product has no payout yet, so its date reads as not yet produced, while the
        // award is still 1% of 5000.
        assertEquals("未产生 5000.00 50.00", text(awards.getChildAt(1), R.id.tv_time) + " "
                + text(awards.getChildAt(1), R.id.tv_invest) + " " + text(awards.getChildAt(1), R.id.tv_award));
        // The toolbar title is the friend's name from the clicked row.
        assertEquals("王芳", ((XZToolbar) detail.findViewById(R.id.xz_toolbar)).getCenter().getText().toString());

        // Without the stand-in the page's error is shown and the footer's progress stops.
        backend.stop();
        // Reuses the same intent with the backend down.
        InvitationDetailActivity failed = Robolectric.buildActivity(InvitationDetailActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The footer's progress is hidden once the page fails.
        assertEquals(View.GONE, failed.findViewById(R.id.progress_more).getVisibility());
    }

    @Test
    public void shareHandsTheLinkToTheShareSheetAndToastsWhatHappened() {
        InvitationActivity activity = open(FUNDED_USER);
        TextView submit = activity.findViewById(R.id.tv_submit);
        // Share only appears once the code has loaded and the bottom bar is shown.
        waitFor(() -> submit.getVisibility() == View.VISIBLE && activity.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE);
        submit.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, and the text is in the wrapped intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is the share string followed by the link.
        String link = text.substring(text.indexOf("https://"));
        assertEquals(activity.getString(R.string.social_share) + link, text);
        // The link's code reads back as the member's invite code.
        assertEquals("XZ9000", new String(Base64.decode(Uri.parse(link).getQueryParameter("code"), Base64.URL_SAFE)));
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());

        // No share sheet to hand on to: an error; a cancel says so too.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        submit.performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The cancel callback is fired directly through the private listener, since no sheet is
        // shown.
        ReflectionHelpers.<UMShareListener>getField(activity, "shareListener").onCancel(SHARE_MEDIA.MORE);
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesOpenInTheWebScreen() {
        InvitationActivity activity = open(FUNDED_USER);
        activity.findViewById(R.id.iv_menu_right_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.finance-app.example/api/H5/rule/type/1", intent.getStringExtra("url"));
    }

    /** No code yet: get one through the dialog and it is shown; an expired code: renew it. */
    @Test
    public void aCodeIsGotOrRenewed() {
        // This user has no code yet, so the status offers to get one.
        Activity activity = open("13500135001");
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_code_status).equals("获取推荐码"));
        // The bottom bar stays hidden until there is a code.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_view).getVisibility());
        activity.findViewById(R.id.iv_invitation).performClick();
        confirmDialog();
        waitFor(() -> activity.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE);
        assertEquals("推荐码获取成功", ShadowToast.getTextOfLatestToast());
        // The new code is generated by the backend, so the expected text reads it back from there.
        assertEquals("军团推荐码:" + backend.inviteCode("13500135001"), text(activity.getWindow().getDecorView(), R.id.tv_invitation_code));

        // This user's code has expired, so the code is hidden and the button offers to renew it.
        Activity expired = open("13500135002");
        TextView submit = expired.findViewById(R.id.tv_submit);
        waitFor(() -> submit.getText().toString().equals("重新获取推荐码"));
        assertEquals(View.GONE, expired.findViewById(R.id.tv_invitation_code).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        confirmDialog();
        waitFor(() -> submit.getText().toString().equals("立即邀请"));
        assertEquals("推荐码已重新获取", ShadowToast.getTextOfLatestToast());
        // After renewal the button invites again and shows the renewed code.
        assertEquals("军团推荐码:XZ7000", text(expired.getWindow().getDecorView(), R.id.tv_invitation_code));
    }
}
