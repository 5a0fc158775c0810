/*
 * Drives the vehicle request flow through the real activities: each test sets up requests with Car
 * and Office calls, logs in as a role, walks the screens with the Screens steps and then checks
 * both the views and the request as the server reports it. The status numbers asserted trace one
 * request's life, from 11 after the department leader agrees to 15 once the return is confirmed,
 * with 16 for a refusal and 17 for a cancel. Each helper waits for data with Office.waitFor before
 * touching rows or buttons, and pauses where the tap throttle would drop a second tap.
 */
package com.zalrevan.procuratorateinterior.car;

import static com.zalrevan.procuratorateinterior.assets.Screens.list;
import static com.zalrevan.procuratorateinterior.assets.Screens.popup;
import static com.zalrevan.procuratorateinterior.assets.Screens.rules;
import static com.zalrevan.procuratorateinterior.assets.Screens.submit;
import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.procuratorateinterior.Bean.CarBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.ApplyCarActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.CarInfoActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.SelectVehicleActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.activity.record.ApplyRecordActivity;
import com.zalrevan.procuratorateinterior.activity.record.ApplyRecordListActivity;
import com.zalrevan.procuratorateinterior.activity.statistics.StatisActivity;
import com.zalrevan.procuratorateinterior.adapters.ConferenceApplyAdapter;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.WheelView;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Vehicle jobs through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    /** Picks the time a year on (wheel index 1) plus the hour wheel's step in the picker the button opens. */
    private static void pickTime(ApplyCarActivity form, int button, int hours) {
        // The button's tap opens the picker as the latest popup; the year wheel index is the
        // offset from this year, so 1 means next year.
        form.findViewById(button).performClick();
        View pw = popup().getContentView();
        ((WheelView) pw.findViewById(R.id.pickerview_year)).setCurrentItem(1);
        ((WheelView) pw.findViewById(R.id.pickerview_hour)).setCurrentItem(hours);
        // Only the year and hour wheels are turned; the other wheels keep whatever the picker
        // opened with.
        pw.findViewById(R.id.pickerview_submit).performClick();
    }

    /** The form refuses a missing field, then sends the request (times in seconds) and opens its progress. */
    @Test
    public void submitRequestOpensItsProgress() {
        final HomePageActivity home = Office.login("zhoumin");
        // rules pauses, taps the home car tile and accepts the rules dialog before returning the
        // form.
        ApplyCarActivity form = (ApplyCarActivity) rules(() -> home.carApply(null));

        // The first tap on an empty form is refused; the toast asserted next shows that the
        // address is the first field it checks.
        form.findViewById(R.id.btn_sumbit_container).performClick();
        assertEquals("地址未填写", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.apply_address)).setText("市检察院");
        pickTime(form, R.id.item_stime_button, 8);
        // Start hour 8 and end hour 18 give the 10 * 3600 = 36000 seconds asserted below, provided
        // both pickers land on the same year, day and minute.
        pickTime(form, R.id.item_etime_button, 18);
        form.findViewById(R.id.apply_reason).performClick();
        // The reason picker is the latest popup; option index 1 reads 公务接待 and is sent as do_what
        // 2 (index plus one, as Car.submit's do_what 1 shows 办案).
        View pw = popup().getContentView();
        ((WheelView) pw.findViewById(R.id.pickerview_options1)).setCurrentItem(1);
        pw.findViewById(R.id.pickerview_submit).performClick();
        assertEquals("公务接待", text(form, R.id.apply_reason_txt));

        // Screens.submit pauses first so the throttle lets this second tap on the same button
        // through.
        submit(form);
        ProcessActivity p = Car.process(form);
        // The app's applyInfo holds the request the progress screen was opened for, which is how
        // the new id is learned.
        long id = MyApp.getApp().applyInfo.getApply_id();
        JSONObject sent = Office.call("zhoumin", "carApplyControl/applyDetail", "apply_id", id);
        // Expected start: now plus 365 days in seconds; the 3-day tolerance (259200 s) absorbs
        // leap years and the unturned day wheel.
        long inAYear = System.currentTimeMillis() / 1000 + 365L * 86400;
        assertTrue("start in seconds, a year on", Math.abs(sent.getLongValue("plan_star_time") - inAYear) < 3 * 86400);
        assertEquals(10 * 3600, sent.getLongValue("plan_end_time") - sent.getLongValue("plan_star_time"));
        assertEquals(2, sent.getIntValue("do_what"));
        // The applicant sees a waiting hint and no approve button on their own request.
        assertEquals("请等待审核", text(p, R.id.process_hint));
        assertEquals("审核中", text(p, R.id.process_status));
        assertFalse(Car.shown(p, R.id.process_btn_yes));
    }

    /** The request's progress as the user sees it from the pending list. */
    private static ProcessActivity pendingProcess(String user, long id) {
        // Logging in first makes the pending list belong to this user.
        Office.login(user);
        Activity pending = list(true, R.id.car_apply_container);
        // Car.tapRow waits for the row, since the list fills asynchronously.
        Car.tapRow(pending, R.id.list_apply, id);
        return Car.process(pending);
    }

    /** Taps the progress screen's action button, confirms the prompt, and waits until the reloaded request offers another step. */
    private static void act(ProcessActivity p, String button) {
        // Fails at once if the step is not offered or the button is labelled for another step.
        assertTrue(Car.shown(p, R.id.process_btn_action));
        assertEquals(button, text(p, R.id.process_btn_action));
        p.findViewById(R.id.process_btn_action).performClick();
        tapDialog(R.id.promptbox_confirm);
        // Done when the reloaded screen hides the button or relabels it; a screen that never
        // reloads leaves waitFor to fail.
        Office.waitFor(button + " done", () -> !Car.shown(p, R.id.process_btn_action) || !text(p, R.id.process_btn_action).equals(button));
    }

    /**
     * Collects one view's text from each row in child order; a row lacking the view fails with a
     * NullPointerException.
     */
    private static List<String> texts(ViewGroup rows, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** My car requests page by 12 (load more), refresh to the first page, switch type in the popup, open one. */
    @Test
    public void myRequestsPageRefreshAndSwitchType() {
        // Thirteen requests with a page size of 12 push the oldest onto the second page.
        long oldest = Car.submit("lvxin");
        long newest = 0;
        for (int i = 0; i < 12; i++) newest = Car.submit("lvxin");
        // A final copy lets the wait lambdas capture the newest id.
        final long last = newest;
        Office.login("lvxin");
        ApplyActivity mine = (ApplyActivity) list(false, R.id.car_apply_container);
        SwipeRefreshListView list = mine.findViewById(R.id.list_apply);
        Office.waitFor("first page", () -> Car.row(list, last) >= 0);
        // Before load more, the oldest request must not be on the first page.
        assertEquals(-1, Car.row(list, oldest));
        mine.addMore();
        Office.waitFor("next page", () -> Car.row(list, oldest) >= 0);
        // Refresh drops the second page again, so the oldest must disappear while the newest
        // stays.
        mine.onRefresh();
        Office.waitFor("first page again", () -> Car.row(list, oldest) < 0 && Car.row(list, last) >= 0);

        ((View) mine.findViewById(R.id.choiceapply_name).getParent()).performClick();
        ListView types = popup().getContentView().findViewById(R.id.choicepop_list);
        // Item 1 switches the list to meeting requests, shown by the adapter's type changing.
        types.performItemClick(null, 1, 0);
        assertEquals("会务申请", text(mine, R.id.choiceapply_name));
        Office.waitFor("meeting requests", () -> list.getAdapter() instanceof ConferenceApplyAdapter);
        ((View) mine.findViewById(R.id.choiceapply_name).getParent()).performClick();
        ((ListView) popup().getContentView().findViewById(R.id.choicepop_list)).performItemClick(null, 0, 0);
        // Item 0 switched back to car requests, so the newest car row must come back before it can
        // be tapped.
        Car.tapRow(mine, R.id.list_apply, last);
        ProcessActivity p = Car.process(mine);
        // Opening from my requests passes Type 1.
        assertEquals(1, p.getIntent().getIntExtra(MString.getInstence().Type, 0));
        assertEquals(last, MyApp.getApp().applyInfo.getApply_id());
    }

    /** A request waits in its department leader's pending list and opens for approval, counting down to its start. */
    @Test
    public void pendingRequestOpensForApproval() {
        long id = Car.submit("zhoumin");
        ProcessActivity p = pendingProcess("chenjing", id);
        // The leader's pending list passes Type 2, which gives the yes/no buttons instead of the
        // action button.
        assertEquals(2, p.getIntent().getIntExtra(MString.getInstence().Type, 0));
        assertEquals("请在用车时间完成前审批", text(p, R.id.process_hint));
        assertTrue(Car.shown(p, R.id.process_btn_yes) && Car.shown(p, R.id.process_btn_no));
        assertFalse(Car.shown(p, R.id.process_btn_action));
        // The start lies 86400 s ahead, minus the seconds the test has used, so the countdown
        // reads 23 hours and some minutes.
        assertTrue(texts(p.findViewById(R.id.process_adress_list), R.id.listview_value).get(0).startsWith("23小时"));
    }

    /** Details, the approval chain in order, and a stage row whose countdown has run out (setStatus). */
    @Test
    public void progressShowsDetailsChainAndTimeout() {
        // past true puts the start an hour ago, so the stage row's countdown has already run out.
        long id = Car.submit("zhoumin", true);
        ProcessActivity p = pendingProcess("chenjing", id);
        assertEquals(Arrays.asList("目的地", "具体位置", "用车时间", "用车事由", ""),
                texts(p.findViewById(R.id.process_detail_list), R.id.tv_approval_dest));
        assertEquals(Arrays.asList("市内", "市检察院", "", "办案", ""),
                texts(p.findViewById(R.id.process_detail_list), R.id.tv_approval_detail_value));
        ViewGroup chain = p.findViewById(R.id.process_approval_list);
        // Chain rows run applicant, department leader, leader in charge, vehicle manager.
        assertEquals(Arrays.asList("周敏", "陈静", "李华", "刘强"), texts(chain, R.id.tv_approval_name));
        assertEquals(Arrays.asList("申请人", "部门负责人", "分管副检察长", "车辆管理员"), texts(chain, R.id.tv_approval_role));
        // The applicant row has no status; only the department leader's stage is in progress.
        assertEquals(Arrays.asList("", "进行中", "待处理", "待处理"), texts(chain, R.id.tv_approval_status));
        ViewGroup stage = p.findViewById(R.id.process_adress_list);
        assertEquals(Arrays.asList("已超时"), texts(stage, R.id.listview_value));
        assertEquals("已超出用车时间，请尽快完成审批", text(p, R.id.process_hint));
        assertEquals("已超时", text(p, R.id.process_status));
    }

    /** The department leader agrees, then the leader in charge refuses: the request ends 16. */
    @Test
    public void leadersApproveThenReject() {
        long id = Car.submit("zhoumin");
        ProcessActivity p = pendingProcess("chenjing", id);
        // The approval dialog carries a remark field; its text is stored as the suggestion checked
        // below.
        p.findViewById(R.id.process_btn_yes).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.approval_msg)).setText("同意");
        tapDialog(R.id.promptbox_confirm);
        // The progress screen closes itself after a decision.
        Office.waitFor("back after approving", p::isFinishing);
        JSONObject chain = Office.call("zhoumin", "carApplyControl/approvalDetail", "apply_id", id);
        // Entry 1 of approvalDetail is the department leader (entry 0 is the applicant); its
        // status comes back as the string "1".
        assertEquals("1", chain.getJSONArray("approvalDetail").getJSONObject(1).getString("approval_status"));
        assertEquals("同意", chain.getJSONArray("approvalDetail").getJSONObject(1).getString("suggestion"));
        // 11: the first leader has agreed, the second has not yet decided.
        assertEquals(11, Car.status(id));

        p = pendingProcess("lihua", id);
        // A refusal is confirmed without typing any remark.
        p.findViewById(R.id.process_btn_no).performClick();
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("back after refusing", p::isFinishing);
        assertEquals(16, Car.status(id));
    }

    /** The applicant cancels while in approval: 17, back to my requests. */
    @Test
    public void applicantCancelsInApproval() {
        long id = Car.submit("zhoumin");
        Office.login("zhoumin");
        Activity mine = list(false, R.id.car_apply_container);
        Car.tapRow(mine, R.id.list_apply, id);
        ProcessActivity p = Car.process(mine);
        // While the request is in approval, the bar's right button offers the cancel.
        TextView cancel = p.findViewById(R.id.bar_right);
        assertEquals("取消申请", cancel.getText().toString());
        cancel.performClick();
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("back to my requests", p::isFinishing);
        // Closing also starts my-requests list again, which is what the applicant returns to.
        assertEquals(ApplyActivity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals(17, Car.status(id));
    }

    /** The vehicle manager finds a car by plate (non-ASCII search text) and assigns it: 13. */
    @Test
    public void managerAssignsCarFoundByPlate() {
        long id = Car.submit("zhoumin");
        // Both leaders agree through the API, so the request waits for a car (12).
        Office.approve("carApplyListControl/approval", id);
        ProcessActivity p = pendingProcess("liuqiang", id);
        assertEquals("上级领导已批准，请分配车辆", text(p, R.id.process_hint));
        assertEquals("分配车辆", text(p, R.id.process_btn_action));
        p.findViewById(R.id.process_btn_action).performClick();
        SelectVehicleActivity select = (SelectVehicleActivity) Office.next(p);
        SwipeRefreshListView cars = select.findViewById(R.id.list_car);
        // More than one car must be listed before searching, so the search can be seen to narrow
        // the list.
        Office.waitFor("cars", () -> cars.getAdapter() != null && cars.getAdapter().getCount() > 1);
        ((EditText) select.findViewById(R.id.selectvehicle_numedit)).setText("B1000");
        select.findViewById(R.id.selectvehicle_search).performClick();
        // The B1000 search is expected to match 8 cars.
        Office.waitFor("the searched cars", () -> cars.getAdapter().getCount() == 8);
        // Pausing lets the throttle accept the bar tap after the search tap.
        Office.pause();
        ((TextView) select.findViewById(R.id.bar_right)).performClick();
        tapDialog(R.id.promptbox_confirm);
        // Confirming with no car chosen is refused with a toast and the screen stays open.
        Office.waitFor("请选择车辆！", () -> "请选择车辆！".equals(ShadowToast.getTextOfLatestToast()));
        Office.pause();
        ((EditText) select.findViewById(R.id.selectvehicle_numedit)).setText("川A3");
        select.findViewById(R.id.selectvehicle_search).performClick();
        Office.waitFor("the searched car", () -> cars.getAdapter().getCount() == 1);
        assertEquals("川A34567", ((CarBean) cars.getAdapter().getItem(0)).getPlates_num());
        // Tapping the row as the list draws it selects that car for the bar's confirm.
        cars.getAdapter().getView(0, null, cars.getListView()).findViewById(R.id.selectvehicle_item).performClick();
        ((TextView) select.findViewById(R.id.bar_right)).performClick();
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("assigned", select::isFinishing);
        assertEquals("分配成功！", ShadowToast.getTextOfLatestToast());
        JSONObject detail = Office.call("zhoumin", "carApplyControl/applyDetail", "apply_id", id);
        assertEquals(13, detail.getIntValue("apply_status"));
        // The assigned plate is stored on the request.
        assertEquals("川A34567", detail.getString("plates_num"));
    }

    /** The manager hands the car over (14), the applicant returns it, the manager confirms: 15. */
    @Test
    public void carHandedOverAndReturned() {
        long id = Car.submit("zhoumin");
        Car.assigned(id);
        ProcessActivity p = pendingProcess("liuqiang", id);
        // Hand-over moves the request to in use (14); the manager's button then reads 确认还车.
        act(p, "交车");
        assertEquals("用车中", text(p, R.id.process_status));
        assertEquals("确认还车", text(p, R.id.process_btn_action));

        // The applicant reaches the request from their pending list, yet it opens with Type 1 and
        // the return step.
        p = pendingProcess("zhoumin", id);
        assertEquals(1, p.getIntent().getIntExtra(MString.getInstence().Type, 0));
        assertEquals("请注意还车时间,按时还车", text(p, R.id.process_hint));
        act(p, "还车");
        // After returning, the applicant has no further step.
        assertFalse(Car.shown(p, R.id.process_btn_action));

        p = pendingProcess("liuqiang", id);
        // The manager's confirm ends the request at 15, shown as 已完成.
        act(p, "确认还车");
        assertEquals("已完成", text(p, R.id.process_result_text));
        assertFalse(Car.shown(p, R.id.process_btn_action));
    }

    /** Records hold my finished request (opened as a record, print switched off); the all/own switch reloads type 14. */
    @Test
    public void recordsOpenFinishedRequestAndSwitchScope() {
        long id = Car.submit("zhoumin");
        Car.assigned(id);
        // Hand-over and return are confirmed through the API alone, leaving the request finished
        // without any screen steps.
        Office.call("liuqiang", "carApplyControl/managerPaySure", "apply_id", id);
        Office.call("liuqiang", "carApplyControl/managerReturnSure", "apply_id", id);
        HomePageActivity home = Office.login("zhoumin");
        ListenerMethod.function_record();
        ApplyRecordActivity records = (ApplyRecordActivity) Office.next(home);
        records.RecordClick(records.findViewById(R.id.car_apply_container));
        Activity list = Office.next(records);
        Car.tapRow(list, R.id.list_apply, id);
        ProcessActivity p = Car.process(list);
        // Opened from records, the screen gets isRecord 1.
        assertEquals(1, p.getIntent().getIntExtra(MString.getInstence().isRecord, 0));
        assertEquals("已完成", text(p, R.id.process_result_text));
        // Records show no bar button on the progress screen.
        assertEquals(View.GONE, p.findViewById(R.id.bar_right).getVisibility());

        // The service row opens the record list used for the all/own check.
        records.RecordClick(records.findViewById(R.id.maintain_apply_container));
        ApplyRecordListActivity service = (ApplyRecordListActivity) Office.next(records);
        TextView scope = service.findViewById(R.id.bar_right);
        assertEquals("全部", scope.getText().toString());
        scope.performClick();
        // One tap switches the scope label from 全部 to 自己.
        assertEquals("自己", scope.getText().toString());
    }

    /** Statistics rows follow the post; a car row opens read-only, even for the vehicle manager. */
    @Test
    public void statisticsRowsByRoleOpenReadOnly() {
        long id = Car.submit("zhoumin");
        // Approved by both leaders, the request waits for a car, shown as 待分配车辆.
        Office.approve("carApplyListControl/approval", id);
        HomePageActivity home = Office.login("liuqiang");
        ListenerMethod.founction_statis();
        StatisActivity statis = (StatisActivity) Office.next(home);
        // For the vehicle manager's post only the car row is shown among the rows checked.
        assertTrue(Car.shown(statis, R.id.car_apply_container));
        assertFalse(Car.shown(statis, R.id.conference_apply_container));
        assertFalse(Car.shown(statis, R.id.maintain_apply_container));
        statis.RecordClick(statis.findViewById(R.id.car_apply_container));
        Activity list = Office.next(statis);
        Car.tapRow(list, R.id.list_apply, id);
        ProcessActivity p = Car.process(list);
        // Statistics opens progress with the TRUE extra set.
        assertTrue(p.getIntent().getBooleanExtra(MString.getInstence().TRUE, false));
        assertEquals("待分配车辆", text(p, R.id.process_status));
        // Even the vehicle manager gets no assign button here, although the request waits for a
        // car.
        assertFalse(Car.shown(p, R.id.process_btn_action));

        // Logging in as wangjc shows all five kinds of statistics rows.
        home = Office.login("wangjc");
        ListenerMethod.founction_statis();
        statis = (StatisActivity) Office.next(home);
        for (int row : new int[]{R.id.car_apply_container, R.id.conference_apply_container, R.id.workdining_apply_container,
                R.id.maintain_apply_container, R.id.officesupplies_apply_container}) {
            assertTrue(Car.shown(statis, row));
        }
    }

    /** The fleet list shows a car out on a request as dispatched and loads its second page. */
    @Test
    public void fleetListShowsDispatchAndLoadsMore() {
        long id = Car.submit("zhoumin");
        Car.assigned(id);
        // The plate of the car just assigned is read from the request, so the check does not
        // depend on which car was free first.
        String plate = Office.call("zhoumin", "carApplyControl/applyDetail", "apply_id", id).getString("plates_num");
        HomePageActivity home = Office.login("liuqiang");
        ListenerMethod.function_carinfo();
        CarInfoActivity fleet = (CarInfoActivity) Office.next(home);
        SwipeRefreshListView cars = fleet.findViewById(R.id.list_apply);
        // The first page shows 11 cars; load more brings the total to 13.
        Office.waitFor("first page", () -> cars.getAdapter() != null && cars.getAdapter().getCount() == 11);
        fleet.addMore();
        Office.waitFor("second page", () -> cars.getAdapter().getCount() == 13);
        for (int i = 0; i < 13; i++) {
            // Each row is drawn through the adapter to read its plate and status as shown.
            View row = cars.getAdapter().getView(i, null, cars.getListView());
            String shownPlate = ((TextView) row.findViewById(R.id.car_id)).getText().toString();
            String status = ((TextView) row.findViewById(R.id.car_status)).getText().toString();
            // Only the assigned car and 川B10008 are checked; rows with other plates pass
            // unchecked.
            if (shownPlate.equals(plate)) assertEquals("已外派", status);
            if (shownPlate.equals("川B10008")) assertEquals("未分配", status);
        }
    }
}
