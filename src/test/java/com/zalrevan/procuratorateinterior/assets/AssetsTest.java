package com.zalrevan.procuratorateinterior.assets;

import static com.zalrevan.procuratorateinterior.assets.Screens.bar;
import static com.zalrevan.procuratorateinterior.assets.Screens.decide;
import static com.zalrevan.procuratorateinterior.assets.Screens.list;
import static com.zalrevan.procuratorateinterior.assets.Screens.loaded;
import static com.zalrevan.procuratorateinterior.assets.Screens.managerConfirm;
import static com.zalrevan.procuratorateinterior.assets.Screens.open;
import static com.zalrevan.procuratorateinterior.assets.Screens.row;
import static com.zalrevan.procuratorateinterior.assets.Screens.status;
import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.AssetApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.AssetProcessActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.OfficeSuppliesApplyActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.OfficeSuppliesListActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.ReturnApplyActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.asstes.AssetsChoiceActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarOfficeListPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Office supplies (category 11, manager 褚燕 108) and fixed assets (12, manager 卫磊 109). The clerk 周敏
 * (办公室, 111) is approved by 陈静 (102) then 李华 (101); 朱霞 (控申处, 111) holds two 办公椅 from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /** The clerk claims supplies from the home tile and an asset through 固定资产; others are sent to their clerk. */
    @Test
    public void clerkClaimsSuppliesAndAnAsset() {
        // Logs in through the real login screen and returns the home screen it opens.
        HomePageActivity home = Office.login("zhoumin");
        // Clears the tap throttles so the tile tap is not dropped as a repeat.
        Office.pause();
        home.officeSuppliesApply(null);
        OfficeSuppliesApplyActivity f = (OfficeSuppliesApplyActivity) Office.next(home);
        // Submitting with nothing picked is refused with a toast and starts no screen.
        f.apply(null);
        assertEquals("请选择物品！", ShadowToast.getTextOfLatestToast());
        // A null type keeps the left pane's first type selected, which is where this paper is
        // expected to be listed.
        pick(f, null, "A4复印纸", 2);
        // One item tapped + twice reads 2, so the counter counts units rather than distinct items.
        assertEquals("已选择物品:2", text(f, R.id.officesupplies_cnum));
        AssetProcessActivity p = submit(f);
        assertEquals("办公用品", text(p, R.id.asset_category));
        assertEquals("总数量:2", text(p, R.id.asset_list_num));
        // A fresh claim starts under review.
        assertEquals("审核中", text(p, R.id.progress_stateswords));

        Office.pause();
        // Fixed assets go through the chooser screen; its apply action opens the same form class
        // as the supplies tile.
        home.assets(null);
        AssetsChoiceActivity c = (AssetsChoiceActivity) Office.next(home);
        Office.pause();
        c.apply(null);
        OfficeSuppliesApplyActivity g = (OfficeSuppliesApplyActivity) Office.next(c);
        pick(g, null, "笔记本电脑", 1);
        Office.pause();
        g.apply(null);
        // Unlike supplies, a fixed-asset claim is refused until a placement location is filled in.
        assertEquals("请填写放置地点！", ShadowToast.getTextOfLatestToast());
        ((EditText) g.findViewById(R.id.officesupplies_placeLocation)).setText("三楼302室");
        AssetProcessActivity q = submit(g);
        assertEquals("固定资产", text(q, R.id.asset_category));
        assertEquals("三楼302室", text(q, R.id.placeLocation_title_value));

        // Logs in as a user who is not the department clerk.
        HomePageActivity other = Office.login("chenjing");
        Office.pause();
        other.officeSuppliesApply(null);
        assertEquals("请联系部门内勤申请", text(ShadowDialog.getLatestDialog().findViewById(R.id.displayframe_words)));
        // The tile only showed the dialog; no activity was started.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** Both panes: types load their items, counts move with +/-, stock caps them; a fixed asset is one pick. */
    @Test
    public void pickItemsFromTheTwoPanes() {
        HomePageActivity home = Office.login("zhoumin");
        Office.pause();
        home.officeSuppliesApply(null);
        OfficeSuppliesApplyActivity f = (OfficeSuppliesApplyActivity) Office.next(home);
        f.choiceButton(null);
        OfficeSuppliesListActivity l = (OfficeSuppliesListActivity) Office.next(f);
        // Waits for both panes, taps the 笔类 type, then returns the pen's row from the right pane.
        View pen = item(l, "笔类", "黑色签字笔");
        pen.findViewById(R.id.office_memeber_plus).performClick();
        pen.findViewById(R.id.office_memeber_plus).performClick();
        pen.findViewById(R.id.office_memeber_minus).performClick();
        // Two + taps and one − tap leave 1.
        assertEquals("1", ((TextView) pen.findViewById(R.id.office_memeber_count)).getText().toString());
        View paper = item(l, "纸张", "A3复印纸");
        // Reads the stock from the adapter's bean, so the cap check does not depend on seeded
        // numbers.
        int stock = ((AssetListBean) right(l).getAdapter().getItem(index(l, "A3复印纸"))).getStock();
        Office.pause();
        // stock + 1 taps, so the last one must be refused. For example, stock 5 gives six taps,
        // the count stays at 5, and the max-stock toast is shown.
        for (int i = 0; i <= stock; i++) paper.findViewById(R.id.office_memeber_plus).performClick();
        assertEquals("" + stock, ((TextView) paper.findViewById(R.id.office_memeber_count)).getText().toString());
        assertTrue(ShadowToast.showedToast("A3复印纸已达到最大库存！"));

        back(l, f);
        // The pen and the A3 paper are the two picked rows on the form.
        assertEquals(2, ((ViewGroup) f.findViewById(R.id.officesupplies_list)).getChildCount());
        f.findViewById(R.id.fixedassets_item).performClick();
        // Switching to fixed assets asks for confirmation first; the wait below shows that
        // confirming clears the supplies picks.
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("switched, picks cleared", () -> text(f, R.id.officesupplies_cnum).equals("已选择物品:0"));
        f.choiceButton(null);
        OfficeSuppliesListActivity a = (OfficeSuppliesListActivity) Office.next(f);
        View printer = item(a, "电脑设备", "激光打印机");
        printer.findViewById(R.id.office_memeber_plus).performClick();
        // A fixed asset can be picked at most once. After one +, the + button hides, − shows, and
        // the bar's right counter reads 1.
        assertEquals(View.GONE, printer.findViewById(R.id.office_memeber_plus).getVisibility());
        assertEquals(View.VISIBLE, printer.findViewById(R.id.office_memeber_minus).getVisibility());
        assertEquals("1", ((BarOfficeListPanel) a.findViewById(R.id.barpanel)).getBar_right().getText().toString());

        // Reopened and taken back to none: the form shows its empty state again.
        back(a, f);
        f.choiceButton(null);
        OfficeSuppliesListActivity again = (OfficeSuppliesListActivity) Office.next(f);
        // One − on the only pick brings the total back to zero.
        item(again, "电脑设备", "激光打印机").findViewById(R.id.office_memeber_minus).performClick();
        back(again, f);
        assertEquals("已选择物品:0", text(f, R.id.officesupplies_cnum));
        // With no picks, the form hides its list entirely.
        assertEquals(View.GONE, f.findViewById(R.id.officesupplies_list).getVisibility());
    }

    /** 固定资产 -> 归还: the held asset is ticked and returned with a remark; the return is tracked. */
    @Test
    public void returnAHeldAsset() {
        // Logs in as the user seeded with two office chairs.
        HomePageActivity home = Office.login("zhuxia");
        Office.pause();
        home.assets(null);
        AssetsChoiceActivity c = (AssetsChoiceActivity) Office.next(home);
        c.RETURN(null);
        ReturnApplyActivity r = (ReturnApplyActivity) Office.next(c);
        ListView list = ((SwipeRefreshListView) r.findViewById(R.id.list_apply)).getListView();
        // The held-asset list loads asynchronously, so the adapter is only used once it has rows.
        Office.waitFor("held assets", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        r.opendialog(null);
        // Opening the dialog with nothing ticked only shows a toast.
        assertEquals("请选中需要归还的固定资产！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built with getView instead of taken from the ListView's children, so
            // off-screen positions are reached too; every row titled 办公椅 is ticked.
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.select_title)).getText().toString().equals("办公椅")) v.findViewById(R.id.item).performClick();
        }
        r.opendialog(null);
        // Confirms the return dialog with the remark 调岗, which the progress screen later shows.
        Screens.confirm("调岗");
        AssetProcessActivity p = (AssetProcessActivity) Office.next(r);
        ViewGroup items = p.findViewById(R.id.return_asset_list);
        // Both conditions are waited on together, because the item list and the state text may
        // arrive separately.
        Office.waitFor("return details", () -> items.getChildCount() > 0 && text(p, R.id.progress_stateswords).equals("审核中"));
        assertEquals("办公椅", ((TextView) items.getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        // The itemType2 section must be visible for a return.
        assertEquals(View.VISIBLE, p.findViewById(R.id.itemType2).getVisibility());
        assertEquals("调岗", text(p, R.id.asset_remark));
    }

    /** 我的申请 -> 办公用品领用 -> the claim's progress; cancelling it returns to the list showing 已取消. */
    @Test
    public void trackAndCancelAClaim() {
        // Creates the claim directly on the server: three of asset 105 under office supplies
        // (category 11).
        long id = claim(105, 3, 11);
        Office.login("zhoumin");
        // false opens the user's own application list; the helpers pass true for the pending list
        // instead.
        ApplyActivity mine = (ApplyActivity) list(false, R.id.officesupplies_apply_container);
        AssetProcessActivity p = (AssetProcessActivity) open(mine, id);
        // The cancel action appears on the bottom bar only after the details load, so its text is
        // awaited before the tap.
        Office.waitFor("cancel offered", () -> bar(p).getText().toString().equals("取消申请"));
        assertEquals("档案盒(个)", ((TextView) ((ViewGroup) p.findViewById(R.id.asset_list)).getChildAt(0).findViewById(R.id.title_name)).getText().toString());
        bar(p).performClick();
        tapDialog(R.id.promptbox_confirm);
        // Confirming the cancel starts the application list again; it is built here from the
        // started intent.
        ApplyActivity back = (ApplyActivity) Office.next(p);
        // row can be null until the list reloads, so it is checked before its status is read.
        Office.waitFor("cancelled row", () -> row(back, id) != null
                && ((TextView) row(back, id).findViewById(R.id.apply_code)).getText().toString().equals("已取消"));
    }

    /** The department head approves a claim from 待处理 and rejects a return. */
    @Test
    public void approveAClaimAndRejectAReturn() {
        // A claim of five of asset 103 and a return of asset 202, both posted as the clerk before
        // the department head logs in.
        long claim = claim(103, 5, 11);
        long back = Office.call("zhoumin", "assetReturnControl/submitApply", "asset_ids", "202", "remark", "", "is_express", 0).getLongValue("apply_id");

        Office.login("chenjing");
        // The department head opens the claim from the pending list.
        AssetApplyApprovalActivity a = (AssetApplyApprovalActivity) open(list(true, R.id.officesupplies_apply_container), claim);
        decide(a, R.id.btn_approval_yes);
        // The decision reaches the server asynchronously, so the result text is awaited instead of
        // asserted at once.
        Office.waitFor("approved", () -> text(a, R.id.approval_result_text).equals("已完成"));
        assertEquals("同意", status(a, R.id.approval_detail_container, "陈静"));

        AssetApplyApprovalActivity b = (AssetApplyApprovalActivity) open(list(true, R.id.officesupplies_apply_container), back);
        // Waits for the returned assets to show before the head decides.
        Office.waitFor("return shown", () -> ((ViewGroup) b.findViewById(R.id.return_asset_list)).getChildCount() > 0);
        decide(b, R.id.btn_approval_no);
        // Waits until both the overall result and the head's own row have updated.
        Office.waitFor("rejected", () -> text(b, R.id.approval_result_text).equals("未通过")
                && status(b, R.id.approval_detail_container, "陈静").equals("不同意"));
    }

    /** The asset manager confirms a claim (the stock falls) and later its return (the stock is back); a claim beyond the stock is refused. */
    @Test
    public void managerConfirmsAClaimAndItsReturn() {
        // Read from the server, since earlier tests in this JVM may already have changed it.
        int before = stock(203);
        long claim = claim(203, 1, 12);
        // Both leaders approve first; only after that can the manager confirm.
        Office.approve("assetApplyListControl/approval", claim);
        confirm(claim);
        // Confirmation is what deducts stock: one unit claimed means one less in stock.
        assertEquals(before - 1, stock(203));

        long back = Office.call("zhoumin", "assetReturnControl/submitApply", "asset_ids", "203", "remark", "", "is_express", 0).getLongValue("apply_id");
        Office.approve("assetReturnControl/approval", back);
        confirm(back);
        // Confirming the return puts the unit back.
        assertEquals(before, stock(203));

        // A claim of more than is left is refused for the stock, and 确认 can be tapped again.
        int left = stock(204);
        // Two claims, each for everything that is left. Once the first is confirmed the stock is
        // 0, so the second is refused; for example, with left = 4 the first takes 4 and the second
        // asks for 4 of 0.
        long all = claim(204, left, 12), more = claim(204, left, 12);
        Office.approve("assetApplyListControl/approval", all);
        Office.approve("assetApplyListControl/approval", more);
        confirm(all);
        AssetApplyApprovalActivity a = (AssetApplyApprovalActivity) open(list(true, R.id.officesupplies_apply_container), more);
        // loaded is also checked, so the tap is not made before the details have arrived.
        Office.waitFor("confirm offered", () -> a.findViewById(R.id.btn_approval_confirm).getVisibility() == View.VISIBLE && loaded(a));
        // Two rounds show that a refusal leaves the confirm button usable.
        for (int i = 0; i < 2; i++) {
            Office.pause();
            a.findViewById(R.id.btn_approval_confirm).performClick();
            tapDialog(R.id.promptbox_confirm);
            // The refusal appears in the loading dialog's text, not as a toast.
            TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.loading_text);
            Office.waitFor("refused", () -> "办公椅库存不足".equals(shown.getText().toString()));
            // Moves the main looper's clock on by one second, so posts delayed up to that long run
            // before the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    // ---- helpers ----

    /** 周敏's claim of num of the asset, as the form sends it. */
    private static long claim(long asset, int num, int category) {
        // Builds the form's asset JSON by hand; for example, asset 203 with num 1 gives
        // [{"asset_id":203,"num":1}]. Category 12 sends a location because fixed-asset claims need
        // one.
        return Office.call("zhoumin", "assetApplyControl/submitApply", "asset", "[{\"asset_id\":" + asset + ",\"num\":" + num + "}]",
                "category", category, "remark", "", "place_location", category == 12 ? "三楼" : "", "is_express", 0).getLongValue("apply_id");
    }

    /** 卫磊 confirms the request from 待处理; the screen goes back to the pending list. */
    private static void confirm(long id) {
        // Each call logs the asset manager in again through the login screen.
        Office.login("weilei");
        managerConfirm((AssetApplyApprovalActivity) open(list(true, R.id.officesupplies_apply_container), id));
    }

    private static int stock(long asset) {
        // Fetches asset type 5 as the asset manager and scans it for the id; an id missing from
        // that list fails the test.
        JSONArray all = Office.call("weilei", "assetControl/assetList", "asset_type_id", 5).getJSONArray("assetList");
        for (int i = 0; i < all.size(); i++)
            if (all.getJSONObject(i).getLongValue("asset_id") == asset) return all.getJSONObject(i).getIntValue("stock");
        throw new AssertionError("no asset " + asset);
    }

    /** 选择物品 -> taps + count times on the item (of the first type, or of the type named) -> back to the form. */
    private static void pick(OfficeSuppliesApplyActivity f, String type, String name, int count) {
        f.choiceButton(null);
        OfficeSuppliesListActivity l = (OfficeSuppliesListActivity) Office.next(f);
        View v = item(l, type, name);
        // Each + tap is made on the same row view returned by item.
        for (int i = 0; i < count; i++) v.findViewById(R.id.office_memeber_plus).performClick();
        back(l, f);
    }

    /** Back from the list screen to the form, which shows the picks again as it comes to the front. */
    private static void back(Activity from, Activity to) {
        // Robolectric does not bring the form back to the front by itself, so onResume is called
        // to make it redraw its picks.
        from.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
    }

    private static ListView right(Activity l) {
        return l.findViewById(R.id.listView2);
    }

    private static int index(Activity l, String name) {
        ListView r = right(l);
        // The adapter is checked on every pass because the right pane may not have one yet; -1
        // means the name is absent.
        for (int i = 0; r.getAdapter() != null && i < r.getAdapter().getCount(); i++)
            if (((AssetListBean) r.getAdapter().getItem(i)).getName().equals(name)) return i;
        return -1;
    }

    /** Taps the type on the left pane (unless null) and returns the item's row on the right pane once shown. */
    private static View item(Activity l, String type, String name) {
        ListView left = l.findViewById(R.id.listView);
        Office.waitFor("both panes", () -> left.getAdapter() != null && left.getAdapter().getCount() > 0 && right(l).getAdapter() != null);
        // A null type skips the loop and leaves the pane's current type.
        for (int i = 0; type != null && i < left.getAdapter().getCount(); i++) {
            View v = left.getAdapter().getView(i, null, left);
            if (((TextView) v.findViewById(R.id.title_item)).getText().toString().equals(type)) v.findViewById(R.id.title_item).performClick();
        }
        // Tapping a type reloads the right pane asynchronously, so the code waits for the name to
        // appear.
        Office.waitFor(name, () -> index(l, name) >= 0);
        // Returns a fresh row built by the adapter at the item's position.
        return right(l).getAdapter().getView(index(l, name), null, right(l));
    }

    /** 提交 after a pause: the progress screen once its details have arrived. */
    private static AssetProcessActivity submit(OfficeSuppliesApplyActivity f) {
        Office.pause();
        f.apply(null);
        AssetProcessActivity p = (AssetProcessActivity) Office.next(f);
        // A non-empty state text is the sign that the details have arrived.
        Office.waitFor("details", () -> text(p, R.id.progress_stateswords).length() > 0);
        return p;
    }
}
