/*
 * Drives the auto-bid screens end to end for the funded user. It reads the off state, opens the
 * edit screen, picks the bid types on a separate select screen and hands the result back by hand.
 * It then fills rate, term, amount and the SMS code, submits to the web page, and sees the saved
 * summary and its closing. The helpers idle the main looper after each click, so posted work runs
 * before anything is checked. A second test walks the form's validation messages in the order the
 * checks fire, and a third shows that a failed code request still reaches the user.
 */
package com.mibenix.xiaozhulicai.modules.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.auto.edit.AutoEditActivity;
import com.mibenix.xiaozhulicai.modules.auto.edit.select.TypeSelectActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Auto-bid — see the setting, set one (types, rate, term, amount, end date, SMS code), see it saved, close it.
 */
public class AutoTest extends AppTest {

    /**
     * Reads a view's current text as a plain string, for comparison with expected wording.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The looper is idled after the click because handlers and dialogs post work that would
     * otherwise not run before the next assertion.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker row and takes the item. */
    private static void pick(Activity a, int id, int item) {
        // The click shows the picker as an alert dialog, so the latest one is the picker just
        // opened, and `item` is a zero-based row in it.
        click(a, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void setText(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Waits rather than asserts, because some validation steps answer only after a request, and
     * the toast may come later.
     */
    private static void submitFor(Activity a, String toast) {
        click(a, R.id.tv_submit);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An edit screen with both agreements ticked and the custody SMS asked for. */
    private static AutoEditActivity openEdit(Intent intent) {
        // Submit starts disabled and becomes enabled only once both agreement boxes are ticked;
        // the asserts on either side pin that rule.
        AutoEditActivity edit = Robolectric.buildActivity(AutoEditActivity.class, intent).setup().get();
        assertFalse(edit.findViewById(R.id.tv_submit).isEnabled());
        click(edit, R.id.cb_checkbox);
        click(edit, R.id.cb_checkbox2);
        assertTrue(edit.findViewById(R.id.tv_submit).isEnabled());
        return edit;
    }

    /**
     * The verify button turning disabled is the sign that the code request went out, and the later
     * steps depend on it.
     */
    private static void askCode(AutoEditActivity edit) {
        click(edit, R.id.tv_verify);
        waitFor(() -> !edit.findViewById(R.id.tv_verify).isEnabled());
    }

    @Test
    public void setSeeAndCloseAutoBid() {
        loginAs(FUNDED_USER);
        ActivityController<AutoActivity> controller = Robolectric.buildActivity(AutoActivity.class).setup();
        AutoActivity auto = controller.get();
        // Before anything is saved, the summary text reads as not enabled.
        waitFor(() -> "未开启自动投标".equals(text(auto, R.id.tv_auto)));

        click(auto, R.id.tv_edit);
        // The edit screen is built from the intent the auto screen started, so whatever extras it
        // passed reach the editor.
        AutoEditActivity edit = openEdit(shadowOf(auto).getNextStartedActivity());
        click(edit, R.id.bd_chose);
        Intent select = shadowOf(edit).getNextStartedActivity();
        TypeSelectActivity types = Robolectric.buildActivity(TypeSelectActivity.class, select).setup().get();
        click(types, R.id.btn_submit);
        // Submitting with no type ticked is refused with a dialog demanding at least one type.
        assertEquals("最少选择一种标的类型", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        RecyclerView list = types.findViewById(R.id.rv_list);
        assertEquals(5, list.getAdapter().getItemCount());
        // Rows 0 and 2 of the five are ticked; the edit screen later shows them joined with a
        // slash.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(types, R.id.btn_submit);
        assertEquals(1024, shadowOf(types).getResultCode());
        // Feeds the picker's result code 1024 and its data back to the edit screen, which fills
        // tv_type from it.
        shadowOf(edit).receiveResult(select, 1024, shadowOf(types).getResultIntent());
        assertEquals("车贷/信用贷", text(edit, R.id.tv_type));

        pick(edit, R.id.rate_chose, 1);
        pick(edit, R.id.tv_end, 0);
        pick(edit, R.id.edit_max_time, 2);
        // The text left in edit_max_time after the pick is kept because it comes back as the
        // validity date in the saved summary.
        String end = text(edit, R.id.edit_max_time);
        setText(edit, R.id.edit_min_money, "2000");
        askCode(edit);
        // The code typed in is the one the backend issued for this user, so verification succeeds.
        setText(edit, R.id.edit_verify, backend.smsCode(FUNDED_USER));
        click(edit, R.id.tv_submit);
        // Submitting is asynchronous; the next started activity appears only after the answer
        // comes back.
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent web = shadowOf(edit).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Action.ACTION_AUTO_EDIT, web.getAction());
        assertTrue(web.getStringExtra("form").contains("自动投标已开启"));

        // Pausing and resuming the auto screen makes it reload the setting, which now shows the
        // saved values.
        controller.pause().resume();
        // Each line of the summary mirrors a choice made above: the two types, rate pick 1, the
        // term, the 2000 amount formatted to two decimals, and the captured end date.
        String saved = "已开启自动投标\n标的类型：车贷/信用贷\n年化利率：9%-11%\n出借期限：1-3个月\n单笔最大金额：2000.00元\n有效期至：" + end;
        waitFor(() -> saved.equals(text(auto, R.id.tv_auto)));
        click(auto, R.id.tv_close);
        waitFor(() -> "未开启自动投标".equals(text(auto, R.id.tv_auto)));
        assertEquals("自动投标已关闭", ShadowToast.getTextOfLatestToast());
        // Closing is checked on the backend as well as in the text and the toast.
        assertFalse(backend.autoBidding(FUNDED_USER));
    }

    @Test
    public void formRulesGiveTheirMessages() {
        loginAs(FUNDED_USER);
        AutoEditActivity edit = openEdit(new Intent());
        // The checks fire in a fixed order: an empty code, then a code typed before any was
        // requested, then the amount, then the type. Each fix reveals the next message.
        submitFor(edit, "请输入验证码");
        setText(edit, R.id.edit_verify, "000000");
        submitFor(edit, "请先获取验证码");
        askCode(edit);
        submitFor(edit, "请输入单笔最大投标金额");
        setText(edit, R.id.edit_min_money, "2000");
        submitFor(edit, "请选择标的类型");
        assertFalse(backend.autoBidding(FUNDED_USER));
        // With the backend stopped, the submit request fails; the wait shows the loading dialog is
        // dismissed on failure too.
        backend.stop();
        click(edit, R.id.tv_submit);
        waitFor(() -> !edit.loadingDialog.isShowing());
    }

    @Test
    public void failedCodeRequestIsShown() {
        loginAs(FUNDED_USER);
        AutoEditActivity edit = openEdit(new Intent());
        backend.stop();
        click(edit, R.id.tv_verify);
        // Only the presence of a toast is checked, since the failure text depends on the error.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
