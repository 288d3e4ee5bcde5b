/*
 * Drives the academy screens under Robolectric. Each screen gets the academy index, fetched
 * through AcademyApi for a logged-in user, as its "data" extra. Dialog flows are walked by idling
 * the main looper, taking the latest dialog's decor view and finding views by type and text. The
 * backend's recorded application is then compared as an int array. Stopping the backend exercises
 * the failure paths, which end with a hidden loading dialog and a network toast.
 */
package com.mibenix.xiaozhulicai.modules.xhly3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.modules.invi.apply.CodeApplyActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.lecturer.LecturerActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.professor.ProfessorActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The academy's code application, the lecturer's screen and its professor application,
 * the professor's screen; each opened as the "my" tab does, with the academy index as "data".
 * A tall screen, so that the three rows fit under the header.
 */
@Config(qualifiers = "h720dp")
public class AcademyTest extends AppTest {

    /**
     * Phone of a backend user whose ProfessorActivity shows the three rows below.
     */
    private static final String PROFESSOR = "13600136001";

    /** Logs in and fetches the academy index, as the "my" tab does before opening a screen. */
    private static Intent academy(String phone) {
        // The index is fetched with the logged-in user's request params and passed on unchanged as
        // the "data" extra.
        AcademyBean bean = ApiClient.getInstance().createService(AcademyApi.class)
                .fetchAcademyIndex(new RequestParams().buildUserParams(loginAs(phone))).toBlocking().first();
        return new Intent().putExtra("data", bean);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's rows once loaded: {title, value} each. */
    private static String[][] rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // getChildCount counts only laid-out rows, so three children appear only on a tall enough
        // screen. Reading children by index assumes the list is not scrolled.
        waitFor(() -> list.getChildCount() == 3);
        String[][] rows = new String[3][];
        for (int i = 0; i < 3; i++)
            rows[i] = new String[]{text(list.getChildAt(i), R.id.tv_title), text(list.getChildAt(i), R.id.tv_state)};
        return rows;
    }

    /** The first view under root of that class (and with that text, if given). */
    private static <T extends View> T find(View root, Class<T> type, String withText) {
        // Depth-first, parent before children. The text test casts to TextView, so a text is given
        // only for TextView types.
        if (type.isInstance(root) && (withText == null || withText.equals(((TextView) root).getText().toString())))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, withText);
                if (found != null) return found;
            }
        return null;
    }

    private static View latestDialog() {
        // Idling lets a dialog shown by the last click actually appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void codeApplicationReturnsApplyAndIsMadeOnce() {
        Intent data = academy(NEW_USER);
        CodeApplyActivity activity = Robolectric.buildActivity(CodeApplyActivity.class, data).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("apply", false));
        assertEquals(1, backend.officer(NEW_USER));
        // The recorded application has six values. Here the first is 1 and the last 0; the
        // professor application below records 2 first and the service id last.
        assertArrayEquals(new int[]{1, 440000, 440100, 440106, 440106001, 0}, backend.lastApplication(NEW_USER));

        CodeApplyActivity again = Robolectric.buildActivity(CodeApplyActivity.class, data).setup().get();
        again.findViewById(R.id.tv_submit).performClick();
        // A second application is refused with a toast, and the screen stays open.
        waitFor(() -> "您已提交申请，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void lecturerSeesAreaAndTasksAndAppliesToBeProfessor() {
        LecturerActivity activity = Robolectric.buildActivity(LecturerActivity.class, academy(FUNDED_USER)).setup().get();
        assertArrayEquals(new String[]{"发展区域会员", "2人"}, rows(activity)[0]);
        assertArrayEquals(new String[]{"区域累计投资", "8000.00"}, rows(activity)[2]);
        assertEquals("北京市 北京市 朝阳区 建外街道", text(activity.getWindow().getDecorView(), R.id.tv_area));

        // Service picker: the second service, then "重新选择" in the address dialog and a new area.
        activity.findViewById(R.id.tv_submit).performClick();
        View picker = latestDialog();
        NumberPicker wheel = find(picker, NumberPicker.class, null);
        // Index 1 picks the second service; its shown name is read back to work out which id the
        // backend should record.
        wheel.setValue(1);
        String service = wheel.getDisplayedValues()[1];
        find(picker, TextView.class, "下一步").performClick();
        View confirm = latestDialog();
        assertEquals("继续使用当前地址申请成为教授吗？", text(confirm, R.id.tv_message));
        // Cancel in the confirm dialog leads to picking a new area instead of the current one.
        confirm.findViewById(R.id.tv_cancel).performClick();
        View cities = latestDialog();
        // Picks the first entry in each of the four level lists. Idling after each click lets the
        // next level load before it is polled.
        for (int id : new int[]{R.id.rv_list, R.id.rv_list2, R.id.rv_list3, R.id.rv_list4}) {
            RecyclerView rv = cities.findViewById(id);
            waitFor(() -> rv.getChildCount() > 0);
            rv.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        cities.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "教授申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // Service id is the position in this list plus 1, so 客服小智 gives 2. The area codes are
        // those of the first entries picked above.
        int serviceId = List.of("客服小美", "客服小智", "客服小诺").indexOf(service) + 1;
        assertArrayEquals(new int[]{2, 110000, 110100, 110101, 110101001, serviceId}, backend.lastApplication(FUNDED_USER));
        // After the application, the submit button's label changes to the pending state.
        assertEquals("教授申请中", text(activity.getWindow().getDecorView(), R.id.tv_submit));
    }

    @Test
    public void professorSeesItsRowsAndOthersAreRefused() {
        ProfessorActivity activity = Robolectric.buildActivity(ProfessorActivity.class).setup().get();
        // Built with no session, the screen finishes at once.
        assertTrue(activity.isFinishing()); // a guest goes to login
        loginAs(PROFESSOR);
        activity = Robolectric.buildActivity(ProfessorActivity.class).setup().get();
        assertArrayEquals(new String[][]{{"发展区域会员", "2人"}, {"带动会员投资", "1人"}, {"区域累计投资", "3000.00"}}, rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_submit).getVisibility());

        loginAs(NEW_USER);
        // NEW_USER is neither lecturer nor professor, so only the refusal toast is expected.
        Robolectric.buildActivity(ProfessorActivity.class).setup();
        waitFor(() -> "您还不是学院讲师或教授".equals(ShadowToast.getTextOfLatestToast()));

        backend.stop();
        ProfessorActivity offline = Robolectric.buildActivity(ProfessorActivity.class).setup().get();
        waitFor(() -> !offline.loadingDialog.isShowing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lecturerIsToldOfFailedRequests() {
        // The index is fetched before the backend stops, so the screen gets its data but its own
        // request fails.
        Intent data = academy(FUNDED_USER);
        backend.stop();
        LecturerActivity activity = Robolectric.buildActivity(LecturerActivity.class, data).setup().get();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_submit).performClick();
        find(latestDialog(), TextView.class, "下一步").performClick();
        // With the backend down, the dialog after the picker still submits. The loading dialog
        // shows at once and hides when the request fails.
        latestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> !activity.loadingDialog.isShowing());
    }
}
