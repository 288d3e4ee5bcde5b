package com.mibenix.xiaozhulicai.modules.invi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.modules.invi.detail.FriendDetailActivity;
import com.mibenix.xiaozhulicai.modules.invi.friends.FriendsActivity;
import com.mibenix.xiaozhulicai.modules.invi.rank.RankActivity;
import com.mibenix.xiaozhulicai.modules.invi.task.TaskActivity;
import com.mibenix.xiaozhulicai.modules.invi.task.TaskBean;
import com.mibenix.xiaozhulicai.modules.invi.xhly.InviActivity;
import com.mibenix.xiaozhulicai.modules.user.invitation.InvitationActivity;
import com.mibenix.xiaozhulicai.utils.DateUtil;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * The invite hub, friends with their totals and a friend's detail, last month's ranking, the
 * task list. FUNDED_USER's seeded friends: 王芳 (10000 in a repaid product, 5000 in an open one),
 * 赵强 (20000, open), one without investments; NEW_USER's friend invested 8000 last month and 30000
 * two months ago.
 */
public class InviTest extends AppTest {

    @Before
    public void login() {
        loginAs(FUNDED_USER);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of the ids in each row of the list, once it has rows rows. */
    private static String rows(RecyclerView list, int rows, int... ids) {
        // The adapter count alone is not enough. Rows must also be laid out, or
        // findViewHolderForAdapterPosition returns null.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            // Each text is followed by a space, and each row ends with "|".
            for (int id : ids) b.append(text(list.findViewHolderForAdapterPosition(i).itemView, id)).append(' ');
            b.append('|');
        }
        return b.toString();
    }

    private static String started(Activity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        InviActivity hub = Robolectric.buildActivity(InviActivity.class).setup().get();
        assertEquals(InvitationActivity.class.getName(), started(hub, R.id.row_invitation));
        assertEquals(FriendsActivity.class.getName(), started(hub, R.id.row_friends));
        assertEquals(RankActivity.class.getName(), started(hub, R.id.row_rank));
        assertEquals(TaskActivity.class.getName(), started(hub, R.id.row_task));
    }

    @Test
    public void friendsWithTotalsAndAFriendsInvestments() {
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.rv_list);
        // 王芳: 10000 + 5000 = 15000, award 1% = 150.00. 赵强: 20000, award 200.00. The friend without
        // investments shows 0.00.
        assertEquals("王芳 15000.00 150.00 |赵强 20000.00 200.00 |137****7003 0.00 0.00 |",
                rows(list, 3, R.id.tv_name, R.id.tv_money, R.id.tv_award));
        // Awards: 1% of each investment, paid (100.00) once its product is repaid, else expected (250.00).
        View root = friends.getWindow().getDecorView();
        // Three members invested 15000 + 20000 = 35000. Paid: 1% of the repaid 10000 = 100.00.
        // Expected: 50 + 200 = 250.00.
        assertEquals("3 35000.00 100.00 250.00", text(root, R.id.tv_members) + " " + text(root, R.id.tv_money)
                + " " + text(root, R.id.tv_awards) + " " + text(root, R.id.tv_yuqi));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(friends).getNextStartedActivity();
        // The first row is 王芳, whose uid is passed on.
        assertEquals("13700137001", intent.getStringExtra("uid"));
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        // Product 110 (6 months) opened 200 days ago and is repaid: its award was paid 20 days ago.
        String paid = DateUtil.dateFormat.format(new Date((System.currentTimeMillis() / 1000 - 20 * 86400) * 1000));
        // The date is computed in whole seconds: 20 days = 1,728,000 s before now.
        assertEquals(paid + " 10000.00 100.00 |未还款标的 5000.00 50.00 |",
                rows(detail.findViewById(R.id.rv_invitation), 2, R.id.tv_time, R.id.tv_invest, R.id.tv_award));
        assertEquals("王芳", ((XZToolbar) detail.findViewById(R.id.xz_toolbar)).getCenter().getText().toString());
    }

    @Test
    public void lastMonthsRanking() {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // NEW_USER's friend's 30000 of two months ago does not count.
        assertEquals("139****9000 35000.00 |138****8000 8000.00 |",
                rows(rank.findViewById(R.id.rv_list), 2, R.id.tv_name, R.id.tv_money));
        // The top row's 35000 equals FUNDED_USER's friends' 15000 + 20000, which places first.
        assertEquals("您上月全国排名：1名", text(rank.getWindow().getDecorView(), R.id.tv_rank));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tasksWithTheirStatus() throws Exception {
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_list);
        assertEquals("邀请1位好友注册 10.00 |好友首次出借 20.00 |邀请5位好友注册 50.00 |好友累计出借满50000元 100.00 |",
                rows(list, 4, R.id.tv_name, R.id.tv_money));
        // The status icon each row loads: three friends, two of them investing 35000 in all.
        Field data = LoadMoreAdapter.class.getDeclaredField("data");
        // The status is an image path, not shown text, so the adapter's private list is read
        // directly. The path is cut to its file name.
        data.setAccessible(true);
        StringBuilder status = new StringBuilder();
        for (TaskBean t : (List<TaskBean>) data.get(list.getAdapter())) status.append(t.status.replaceAll(".*/", "")).append(' ');
        // Done: one friend registered, and a friend invested. Open: only three of five friends,
        // and 35000 of 50000.
        assertEquals("done.png done.png open.png open.png ", status.toString());
    }
}
