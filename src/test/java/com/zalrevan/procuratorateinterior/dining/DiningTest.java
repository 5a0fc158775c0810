/*
 * Robolectric tests that drive the canteen screens (the week menu, the meal order form, its
 * progress screen and the approval screen) and check what they show against what the server
 * returns through Office.call. Tests that need an existing request create it with order() straight
 * through the API. They then log in as the next actor with Office.login and reach the screen
 * through the list helpers, so each test owns its own request. The menu() helper is the common
 * entry point and returns only once the day's dishes have loaded and the main looper has idled.
 */
package com.zalrevan.procuratorateinterior.dining;

import static com.zalrevan.procuratorateinterior.assets.Screens.bar;
import static com.zalrevan.procuratorateinterior.assets.Screens.decide;
import static com.zalrevan.procuratorateinterior.assets.Screens.list;
import static com.zalrevan.procuratorateinterior.assets.Screens.managerConfirm;
import static com.zalrevan.procuratorateinterior.assets.Screens.open;
import static com.zalrevan.procuratorateinterior.assets.Screens.pickTime;
import static com.zalrevan.procuratorateinterior.assets.Screens.popup;
import static com.zalrevan.procuratorateinterior.assets.Screens.row;
import static com.zalrevan.procuratorateinterior.assets.Screens.status;
import static com.zalrevan.procuratorateinterior.assets.Screens.submit;
import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zalrevan.procuratorateinterior.Bean.CookBookListBean;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WeekMenuActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WorkDiningApplyActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WorkDiningApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WorkDiningProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * The canteen: the week menu and working meals. The clerk 周敏 (办公室, 111) is approved by 陈静 (102) then
 * 李华 (101); the canteen manager 冯涛 (106) confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class DiningTest {

    /** The home tile 工作用餐 opens the week's menu on today's dishes. */
    @Test
    public void weekMenuOpensOnToday() {
        // Stays null unless the week list holds an entry dated today; the assertions below read
        // from it, so they depend on that entry existing.
        CookBookListBean today = null;
        JSONArray week = Office.call("zhoumin", "diningControl/cookbookList").getJSONArray("cookbookList");
        // cookbook_date arrives in seconds and is multiplied by 1000 before formatting. Both sides
        // are reduced to yyyyMMdd, so any time on the same calendar day matches; if several
        // entries match, the last one wins.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        for (int i = 0; i < week.size(); i++)
            if (day.format(week.getJSONObject(i).getLongValue("cookbook_date") * 1000).equals(day.format(System.currentTimeMillis())))
                today = week.getJSONObject(i).toJavaObject(CookBookListBean.class);
        WeekMenuActivity m = menu(Office.login("zhoumin"));
        assertEquals(today.getBreakfast(), text(m, R.id.breakfast_text));
        assertEquals(today.getDinner(), text(m, R.id.dinner_text));
        // The order button shows for the clerk; the same check for the department head further
        // down expects GONE.
        assertEquals(View.VISIBLE, m.findViewById(R.id.dining_apply).getVisibility());
    }

    /** The clerk orders a meal: a time not after now or no diners is refused; the order keeps its time. */
    @Test
    public void clerkOrdersAWorkingMeal() {
        WeekMenuActivity m = menu(Office.login("zhoumin"));
        m.diningApply(null);
        WorkDiningApplyActivity f = (WorkDiningApplyActivity) Office.next(m);
        // Confirming the picker without moving its wheel takes its first entry, which the progress
        // screen later shows as 工作午餐.
        f.findViewById(R.id.dining_do_what_item).performClick();
        popup().getContentView().findViewById(R.id.pickerview_submit).performClick();
        // The time picker is confirmed at its initial value, which is not after now, so this
        // submit is refused on time.
        f.findViewById(R.id.dining_time_button).performClick();
        popup().getContentView().findViewById(R.id.pickerview_submit).performClick();
        // Diner count trace: start value plus one here, then minus one before the second submit,
        // brings it back to the start value, which is refused. Two more taps give the 2 shown on
        // the progress screen, so the start is 0.
        f.plus(null);
        submit(f);
        assertEquals("时间选择不能早于当前时间！", ShadowToast.getTextOfLatestToast());

        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds so the picked time formats exactly to the minute
        // the screen shows; May 8 of next year is always in the future.
        c.clear();
        c.set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MAY, 8, 12, 30);
        pickTime(f, R.id.dining_time_button, c);
        f.minus(null);
        submit(f);
        assertEquals("用餐人数选择有误！", ShadowToast.getTextOfLatestToast());

        f.plus(null);
        f.plus(null);
        submit(f);
        // A valid submit opens the progress screen straight from the form.
        WorkDiningProcessActivity p = (WorkDiningProcessActivity) Office.next(f);
        // The status text is empty until the details arrive, so the field checks below wait for
        // 审核中 first.
        Office.waitFor("details", () -> text(p, R.id.progress_stateswords).equals("审核中"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(c.getTime()), text(p, R.id.dining_time));
        assertEquals("工作午餐", text(p, R.id.dining_dowhat));
        assertEquals("2", text(p, R.id.dining_num_value));

        // A department head gets no order button on the same menu.
        WeekMenuActivity other = menu(Office.login("chenjing"));
        assertEquals(View.GONE, other.findViewById(R.id.dining_apply).getVisibility());
    }

    /** 我的申请 -> 用餐申请 -> the meal's progress; cancelling it returns to the list showing 已取消. */
    @Test
    public void trackAndCancelAMeal() {
        // Created through the API with the form's parameters, so the test starts from an existing
        // request without driving the form.
        long id = order();
        Office.login("zhoumin");
        // false selects the applicant's own list (我的申请); the approval tests pass true for the
        // pending list.
        ApplyActivity mine = (ApplyActivity) list(false, R.id.workdining_apply_container);
        WorkDiningProcessActivity p = (WorkDiningProcessActivity) open(mine, id);
        // The bar reads 取消申请 only once the request details have loaded, so the click waits for
        // that label.
        Office.waitFor("cancel offered", () -> bar(p).getText().toString().equals("取消申请"));
        bar(p).performClick();
        tapDialog(R.id.promptbox_confirm);
        // After the cancel is confirmed, the progress screen hands back to the list activity.
        ApplyActivity back = (ApplyActivity) Office.next(p);
        // The row may be absent until the list reloads, hence the null check before its status
        // text is read.
        Office.waitFor("cancelled row", () -> row(back, id) != null
                && ((TextView) row(back, id).findViewById(R.id.apply_code)).getText().toString().equals("已取消"));
    }

    /** The department head approves from 待处理, the leader in charge rejects. */
    @Test
    public void approveThenReject() {
        long id = order();
        Office.login("chenjing");
        WorkDiningApplyApprovalActivity a = (WorkDiningApplyApprovalActivity) open(list(true, R.id.workdining_apply_container), id);
        // After the department head approves, this screen's own step result reads 已完成 while the
        // request moves on to the leader in charge.
        decide(a, R.id.btn_approval_yes);
        Office.waitFor("approved", () -> text(a, R.id.approval_result_text).equals("已完成"));

        Office.login("lihua");
        WorkDiningApplyApprovalActivity b = (WorkDiningApplyApprovalActivity) open(list(true, R.id.workdining_apply_container), id);
        decide(b, R.id.btn_approval_no);
        // The rejection is checked both in the overall result and in the leader's own row of the
        // chain, while the department head's earlier 同意 stays.
        Office.waitFor("rejected", () -> text(b, R.id.approval_result_text).equals("未通过")
                && status(b, R.id.approval_detail_container, "李华").equals("不同意"));
        assertEquals("同意", status(b, R.id.approval_detail_container, "陈静"));
    }

    /** The canteen manager confirms an approved meal; it is done. */
    @Test
    public void managerConfirms() {
        long id = order();
        // Both approval steps are done through the API, leaving the request waiting only for the
        // canteen manager.
        Office.approve("diningApplyListControl/approval", id);
        Office.login("fengtao");
        managerConfirm((WorkDiningApplyApprovalActivity) open(list(true, R.id.workdining_apply_container), id));
        // The status is read back through the API after the confirm; 15 is the value the confirmed
        // request carries.
        assertEquals(15, Office.call("fengtao", "diningApplyControl/applyDetail", "apply_id", id).getIntValue("apply_status"));
    }

    // ---- helpers ----

    /** 周敏's meal for three, in a week, as the form sends it (dining_time in seconds). */
    private static long order() {
        // dining_time is now in seconds plus 7 × 86400 = 604800 s, exactly one week ahead; the
        // request is for 3 diners, do_what 工作晚餐, empty standard and remark, is_express 0.
        return Office.call("zhoumin", "diningApplyControl/submitApply", "do_what", "工作晚餐", "num", 3,
                "dining_time", System.currentTimeMillis() / 1000 + 7 * 86400, "standard", "", "remark", "", "is_express", 0).getLongValue("apply_id");
    }

    /** Home tile 工作用餐 -> the week menu, once the day's dishes show. */
    private static WeekMenuActivity menu(HomePageActivity home) {
        Office.pause();
        home.diningApply(null);
        WeekMenuActivity m = (WeekMenuActivity) Office.next(home);
        // noMenu is hidden only once dishes have been filled in, which marks the menu as loaded.
        Office.waitFor("menu", () -> m.findViewById(R.id.noMenu).getVisibility() == View.GONE);
        // Advances the main looper's clock by 600 ms so any work the menu posts with a delay has
        // run before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return m;
    }
}
