/*
 * Robolectric tests of daily sign-in, the mall home and paged category list, and the screens shown
 * after exchanges, all run against the local backend on port 18080. Exchanges are placed straight
 * through MallApi and block on the reply, so the history screens open onto data that already
 * exists. Row contents are compared as one string built by texts, which joins the visible text
 * views in tree order. The click helper idles the main looper and returns the next activity
 * intent. That intent is then used to build the target screen by hand. Tests that stop the backend
 * restart it on the same port and log in again.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.ShopType;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail.GoodsDetailActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.exchistory.ExcHistoryActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.express.ExpressActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.index.MallIndexActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.web.ACenterWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The daily sign-in, the mall home with a category's goods paged, and after exchanges the points
 * record, the exchange history, a physical exchange's logistics and a virtual one's activation code.
 * FUNDED_USER has 5000 points; category 1 (数码好物) holds 12 goods; good 14 is physical, 16 virtual.
 */
public class MallTest extends AppTest {

    /**
     * Throws ClassCastException unless the id names a TextView in the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All texts shown under the view, each followed by '|'. */
    private static String texts(View v) {
        // A view that is INVISIBLE or GONE adds nothing, and neither does anything under it, so
        // hidden labels never appear in the joined string.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView ends the descent, and that includes Button. For example, a goods row holding
        // 自拍杆 and 1300积分 reads "自拍杆|1300积分|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * If the click started nothing the result is null, and callers that go on to call getComponent
     * then fail with NullPointerException.
     */
    private static Intent click(Activity a, View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void signInAddsPointsOnceADay() {
        loginAs(FUNDED_USER);
        ACenterWebActivity sign = Robolectric.buildActivity(ACenterWebActivity.class).setup().get();
        // The point balance loads after the screen opens. Waiting for 5000 ensures the +10 seen
        // next comes from the sign-in.
        waitFor(() -> text(sign, R.id.tv_points).equals("5000"));
        sign.findViewById(R.id.btn_sign).performClick();
        waitFor(() -> text(sign, R.id.tv_points).equals("5010"));
        assertEquals("签到成功，积分+10，当前积分5010", text(sign, R.id.tv_result));

        sign.findViewById(R.id.btn_sign).performClick();
        // The second sign-in is refused. The backend balance staying at 5010 shows the 10 points
        // were awarded once.
        waitFor(() -> text(sign, R.id.tv_result).startsWith("今天"));
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(5010, backend.points(FUNDED_USER));
        assertEquals(MallIndexActivity.class.getName(),
                click(sign, sign.findViewById(R.id.btn_mall)).getComponent().getClassName());
    }

    @Test
    public void mallHomeToACategoryPagedToTheEleventhGood() throws Exception {
        loginAs(FUNDED_USER);
        MallIndexActivity home = Robolectric.buildActivity(MallIndexActivity.class).setup().get();
        ViewGroup types = home.findViewById(R.id.ll_types);
        // The category chips are filled from the server, so the test waits for all three.
        waitFor(() -> types.getChildCount() == 3);
        assertEquals("5000", text(home, R.id.tv_points));
        assertEquals("数码好物|生活家居|虚拟卡券|", texts(types));
        assertEquals("137****7001 兑换了 视频会员月卡 ×1", text(home, R.id.tv_exchanges));

        // The first chip's intent carries the category as a serialized ShopType with id "1".
        Intent intent = click(home, types.getChildAt(0));
        assertEquals("1", ((ShopType) intent.getSerializableExtra("type")).id);
        MallListActivity list = Robolectric.buildActivity(MallListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The first page holds 10 of the 12 goods. Waiting for laid-out children ensures scrollBy
        // has rows to move.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildCount() > 0);
        // At the bottom of a full page the next one is loaded; while the stand-in is away that
        // fails, the spinner stops, and back at the bottom the same page is asked for again.
        backend.stop();
        // Scrolling to the bottom of a full page requests page 2. With the backend stopped that
        // fails, and the wait ends when the spinner stops.
        rv.scrollBy(0, 100000);
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipe_refresh);
        waitFor(() -> !refresh.isRefreshing());
        backend = Backend.start(18080);
        loginAs(FUNDED_USER);
        // Moving up slightly and then down again reaches the bottom afresh, which requests the
        // same page again. Then 10 + 2 = 12 items.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Adapter position 10 is the eleventh good, and it must be bound before its row can be
        // read or clicked.
        rv.scrollToPosition(10);
        waitFor(() -> rv.findViewHolderForAdapterPosition(10) != null);
        View eleventh = rv.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("自拍杆|1300积分|", texts(eleventh));
        Intent detail = click(list, eleventh);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("sid"));
    }

    @Test
    public void recordsHistoryLogisticsAndActivationCode() {
        UserPost user = loginAs(FUNDED_USER);
        MallApi api = ApiClient.getInstance().createService(MallApi.class);
        api.addAddress(new RequestParams().put("province", "北京市").put("city", "北京市").put("area", "朝阳区")
                .put("postcode", "100020").put("phones", FUNDED_USER).put("name", "李明").put("address", "建外街道1号")
                .buildUserParams(user)).toBlocking().first();
        assertEquals(200, api.exchange(new RequestParams().put("sid", "14").put("number", "1").buildUserParams(user)).toBlocking().first().state);
        assertEquals(200, api.exchange(new RequestParams().put("sid", "16").put("number", "1").buildUserParams(user)).toBlocking().first().state);
        // Two exchanges leave 5000 − 2800 − 900 = 1300 points. Goods 14 goes from 2 to 1 in stock.
        assertEquals(1300, backend.points(FUNDED_USER));
        assertEquals(1, backend.stock(14));

        BpHistoryActivity points = Robolectric.buildActivity(BpHistoryActivity.class).setup().get();
        RecyclerView rv = points.findViewById(R.id.rv_list);
        waitFor(() -> texts(rv).contains("兑换羽绒被"));
        // The newest entry comes first, so the virtual card (−900) precedes the quilt (−2800).
        // Each entry is followed by a date-time made of digits, dashes, colons and spaces.
        assertTrue(texts(rv), texts(rv).matches("兑换视频会员月卡\\|[-\\d: ]+\\|-900\\|兑换羽绒被\\|[-\\d: ]+\\|-2800\\|.*"));

        ExcHistoryActivity history = Robolectric.buildActivity(ExcHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows).contains("羽绒被"));
        // Row 0 is the virtual exchange. The regex keeps the word characters after 激活码：, and the
        // code is expected to be 16 long.
        String code = texts(rows.findViewHolderForAdapterPosition(0).itemView).replaceAll(".*激活码：(\\w+).*", "$1");
        assertEquals(16, code.length());
        // Row 1 is the physical exchange. It shows a logistics link, the points spent and the
        // quantity.
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1).itemView).matches("羽绒被\\|.*\\|查看物流\\|-2800积分\\|数量1\\|"));

        // The physical exchange's logistics.
        Intent intent = click(history, rows.findViewHolderForAdapterPosition(1).itemView);
        ExpressActivity express = Robolectric.buildActivity(ExpressActivity.class, intent).setup().get();
        // The logistics screen first shows the waiting-to-ship status, then an order number
        // beginning MO, then a tracking list led by the order-submitted entry.
        waitFor(() -> text(express, R.id.tv_status).equals("物流状态：等待发货"));
        assertTrue(text(express, R.id.tv_order_id).startsWith("订单号：MO"));
        waitFor(() -> texts(express.findViewById(R.id.rv_list)).startsWith("订单已提交，等待发货|"));

        // The virtual one's code, copied, then its redeem page.
        intent = click(history, rows.findViewHolderForAdapterPosition(0).itemView);
        ExpressActivity virtual = Robolectric.buildActivity(ExpressActivity.class, intent).setup().get();
        waitFor(() -> text(virtual, R.id.tv_status).equals("激活码：" + code));
        // Tapping the order line on a virtual exchange copies the code, shows a toast and opens
        // the redeem page in WebActivity.
        Intent web = click(virtual, virtual.findViewById(R.id.tv_order_id));
        assertEquals("激活码已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) virtual.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/static/redeem.html"));

        // Without the stand-in each screen says so, and the logistics stop loading.
        backend.stop();
        ShadowToast.reset();
        // The virtual row's intent is reused offline. The wait needs both the loading dialog
        // dismissed and an error toast.
        ExpressActivity offline = Robolectric.buildActivity(ExpressActivity.class, intent).setup().get();
        waitFor(() -> !offline.loadingDialog.isShowing() && ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
        Robolectric.buildActivity(BpHistoryActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
        Robolectric.buildActivity(ExcHistoryActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
