/*
 * Robolectric tests that drive the goods detail screen, its exchange sheet, and the address editor
 * and manager against the local backend on port 18080. Each test logs in, then opens the detail
 * with the "sid" extra and waits for the goods name to load. Clicks inside the sheet reuse the
 * decor view taken when the sheet first opened. That works only if tapping submit again shows the
 * same dialog. Other screens opened by a click are built by hand from the intent that was
 * recorded. Their results are handed back with receiveResult, because Robolectric does not deliver
 * them. When a test stops the backend, it starts it again on the same port and logs in again
 * before continuing.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Address;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker.PhotoPagerActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The goods detail (opened as the goods list does, with "sid"), the exchange sheet,
 * the address editor with its region picker, the address manager; FUNDED_USER
 * has 5000 points, goods 14 costs 2800 with 2 in stock.
 */
public class GoodsTest extends AppTest {

    /**
     * The detail reads "sid" as a String extra, so the goods id stays a string here.
     */
    private static final String SID = "14";

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root of that class (and with that text, if given). */
    private static <T extends View> T find(View root, Class<T> type, String withText) {
        // Depth-first and parent before children, so an outer match wins over one nested inside
        // it. A text filter assumes type is TextView or a subclass. Button is such a subclass, so
        // find(dialog, TextView.class, "确定") also returns a Button labelled 确定.
        if (type.isInstance(root) && (withText == null || withText.equals(((TextView) root).getText().toString())))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, withText);
                if (found != null) return found;
            }
        // Null means nothing matched, so callers can poll it with waitFor or check it with
        // assertNotNull.
        return null;
    }

    private static View latestDialog() {
        // Idling first runs the posted click work that creates the dialog, so getLatestDialog sees
        // it rather than an earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks and answers the toast it shows, or null. */
    private static String click(View root, int id) {
        // Without the reset, a toast left from an earlier step would be returned even when this
        // click shows none.
        ShadowToast.reset();
        root.findViewById(id).performClick();
        // Idling runs only main-looper work already queued. Replies from the network are not
        // awaited here, which is why server-backed steps use waitFor instead.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static GoodsDetailActivity detail() {
        // setup() runs the activity through create, start and resume. The goods name arrives from
        // the backend later, so the helper waits for 羽绒被 before returning.
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("sid", SID)).setup().get();
        waitFor(() -> "羽绒被".equals(text(activity.getWindow().getDecorView(), R.id.tv_goods_name)));
        return activity;
    }

    @Test
    public void detailShowsPhotosRulesIntroductionAndAPhotoOpensTheViewer() {
        loginAs(FUNDED_USER);
        GoodsDetailActivity activity = detail();
        View root = activity.getWindow().getDecorView();
        assertEquals("原价：3000", text(root, R.id.tv_price));
        assertEquals("2800", text(root, R.id.tv_price_sell_off));
        assertEquals("剩余：2", text(root, R.id.tv_balance));
        assertEquals("1. 兑换成功后积分不退还\n2. 实物商品在7个工作日内发货\n3. 每人每次最多兑换剩余库存数量", text(root, R.id.tv_rule));
        RecyclerView introduce = activity.findViewById(R.id.rv_introduce);
        waitFor(() -> introduce.getChildCount() == 2);
        assertEquals("商品介绍", text(introduce.getChildAt(0), R.id.tv_title));
        assertEquals("积分一经兑换不予退还。", text(introduce.getChildAt(1), R.id.tv_content));

        // The banner widget wraps its pager, so the ViewPager is found by searching the tree.
        ViewPager banner = find(activity.findViewById(R.id.banner), ViewPager.class, null);
        waitFor(() -> banner.getChildCount() > 0);
        assertEquals(2, banner.getAdapter().getCount());
        // The photo viewer is built from the started intent, so its pager shows the same two
        // photos that the banner showed.
        banner.getChildAt(0).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), photos.getComponent().getClassName());
        PhotoPagerActivity viewer = Robolectric.buildActivity(PhotoPagerActivity.class, photos).setup().get();
        ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class, null);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void exchangeSheetLimitsQuantityTakesANewAddressAndSpendsPoints() throws Exception {
        loginAs(FUNDED_USER);
        GoodsDetailActivity activity = detail();
        activity.findViewById(R.id.tv_submit).performClick();
        View sheet = latestDialog();
        // Each quantity message only at its limit (stock 2).
        assertEquals("最少兑换一件", click(sheet, R.id.iv_decr));
        assertNull(click(sheet, R.id.iv_add));
        assertEquals("2", text(sheet, R.id.tv_number));
        assertEquals("商品数量不够", click(sheet, R.id.iv_add));
        assertNull(click(sheet, R.id.iv_decr));
        assertEquals("1", text(sheet, R.id.tv_number));
        // The address check comes before any exchange, and its toast is there right after idling.
        assertEquals("请先添加收获地址", click(sheet, R.id.btn_submit));

        // No address yet: the editor, its checks and its region picker.
        sheet.findViewById(R.id.layout_address).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        // Submitting an empty form reports the name first.
        assertEquals("请输入收货人姓名", click(editor.getWindow().getDecorView(), R.id.tv_submit));
        ((TextView) editor.findViewById(R.id.edit_name)).setText("李明");
        ((TextView) editor.findViewById(R.id.edit_phone)).setText("13900139000");
        editor.findViewById(R.id.address_btn).performClick();
        // Confirming the picker without changing it takes its first province, city and district.
        find(latestDialog(), TextView.class, "确定").performClick();
        assertEquals("北京市北京市东城区", text(editor.getWindow().getDecorView(), R.id.tv_address));
        ((TextView) editor.findViewById(R.id.edit_code)).setText("1000");
        ((TextView) editor.findViewById(R.id.edit_desc)).setText("建国路1号");
        // A four-digit postcode is rejected, while the six-digit 100010 set next passes the format
        // check.
        assertEquals("邮编格式不正确", click(editor.getWindow().getDecorView(), R.id.tv_submit));
        ((TextView) editor.findViewById(R.id.edit_code)).setText("100010");
        // The stand-in away: the failure is shown and the editor stays; back, the address is added.
        backend.stop();
        ShadowToast.reset();
        editor.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After a failed save the editor stays open, so the entered fields survive for the retry.
        assertFalse(editor.isFinishing());
        backend = Backend.start(18080);
        loginAs(FUNDED_USER);
        editor.findViewById(R.id.tv_submit).performClick();
        waitFor(editor::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        // The editor's result code and intent are passed on by hand, and the detail writes the
        // address into the sheet.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("北京市北京市东城区建国路1号", text(sheet, R.id.tv_address));

        // Two cost 5600 of the 5000 points: the stand-in refuses; one is exchanged.
        activity.findViewById(R.id.tv_submit).performClick();
        // The sheet reopens at quantity 1, so one add makes 2. That costs 2 × 2800 = 5600 against
        // 5000 points, and the failure dialog names insufficient points.
        click(sheet, R.id.iv_add);
        sheet.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> find(latestDialog(), TextView.class, "兑换失败") != null);
        assertNotNull(find(latestDialog(), TextView.class, "积分不足"));
        activity.findViewById(R.id.tv_submit).performClick();
        click(sheet, R.id.iv_decr);
        sheet.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> find(latestDialog(), TextView.class, "兑换成功") != null);
        // One exchange leaves 5000 − 2800 = 2200 points and 2 − 1 = 1 in stock.
        assertEquals(2200, backend.points(FUNDED_USER));
        assertEquals(1, backend.stock(14));

        // Without the stand-in the exchange fails as a refusal does, and the detail stops loading.
        backend.stop();
        activity.findViewById(R.id.tv_submit).performClick();
        sheet.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> find(latestDialog(), TextView.class, "兑换失败") != null);
        GoodsDetailActivity offline = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("sid", SID)).setup().get();
        // A fresh detail built offline must dismiss its loading dialog on failure, or the wait
        // times out.
        waitFor(() -> !offline.loadingDialog.isShowing());
    }

    @Test
    public void addressIsChosenInTheManagerWhichOpensTheEditorOnce() {
        UserPost user = loginAs(FUNDED_USER);
        // The address is saved through the API and blocks on the reply, so it exists before the
        // detail and sheet load it.
        ApiClient.getInstance().createService(MallApi.class).addAddress(new RequestParams()
                .put("province", "上海市").put("city", "上海市").put("area", "浦东新区").put("postcode", "200120")
                .put("phones", "13900139000").put("name", "李明").put("address", "世纪大道8号")
                .buildUserParams(user)).toBlocking().first();
        GoodsDetailActivity activity = detail();
        activity.findViewById(R.id.tv_submit).performClick();
        View sheet = latestDialog();
        assertEquals("上海市浦东新区世纪大道8号", text(sheet, R.id.tv_address));

        sheet.findViewById(R.id.layout_address).performClick();
        Intent manage = shadowOf(activity).getNextStartedActivity();
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, manage).setup().get();
        assertEquals("李明", text(manager.getWindow().getDecorView(), R.id.tv_name));
        // Tapping an entry in the manager starts exactly one editor. The next check finds no
        // second activity started.
        manager.findViewById(R.id.item).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        assertNull(shadowOf(manager).getNextStartedActivity());

        Address chosen = new Address();
        chosen.name = "王芳";
        chosen.phone = "13700137001";
        chosen.address = "广东省广州市天河区五山路2号";
        // A made-up editor result gives name, phone and one combined address string. The manager
        // shows it and then returns it as its own result.
        shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("address", chosen));
        assertEquals("王芳", text(manager.getWindow().getDecorView(), R.id.tv_name));
        shadowOf(activity).receiveResult(manage, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals("广东省广州市天河区五山路2号", text(sheet, R.id.tv_address));
        // The recipient line joins 收件人：, the name, a full-width space and the phone.
        assertEquals("收件人：王芳　13700137001", text(sheet, R.id.tv_user_nick));

        // Opened without an address, the manager opens the editor once.
        AddressManagerActivity empty = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        assertEquals(AddressEditActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
