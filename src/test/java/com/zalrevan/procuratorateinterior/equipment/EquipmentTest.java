/*
 * Robolectric tests for the equipment service flows. A property service request goes to the
 * property manager, who approves and then confirms. An IT maintenance request is first accounted
 * by the IT group, and its cost picks the approval chain. UI steps start from the chooser reached
 * by kinds(). Requests needed in a given state are created and moved on through Office.call with
 * the form's parameters (it(), the accounting and approval endpoints) and then opened from the
 * applicant's or an approver's list. detail() reads apply_status back from the server, which is
 * what most tests finally assert.
 */
package com.zalrevan.procuratorateinterior.equipment;

import static com.zalrevan.procuratorateinterior.assets.Screens.bar;
import static com.zalrevan.procuratorateinterior.assets.Screens.decide;
import static com.zalrevan.procuratorateinterior.assets.Screens.list;
import static com.zalrevan.procuratorateinterior.assets.Screens.loaded;
import static com.zalrevan.procuratorateinterior.assets.Screens.open;
import static com.zalrevan.procuratorateinterior.assets.Screens.popup;
import static com.zalrevan.procuratorateinterior.assets.Screens.status;
import static com.zalrevan.procuratorateinterior.assets.Screens.submit;
import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.BusinessaccountingApplyActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.MaintenanceApplyActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.ServiceApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Equipment service. 吕鑫 (公诉处) applies. Property service: 郑伟 (105) approves, then confirms. IT
 * maintenance: 韩斌 (113) accounts the cost; from 500 许军 (102) and 赵明 (101) approve, from 10,000 also 王建国
 * (100); then 韩斌 confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

    /** The home tile 维护服务 opens the chooser, whose two entries open the two forms. */
    @Test
    public void chooseTheKind() {
        EquipMentServiceActivity kind = kinds();
        // Both entries are tapped on the same chooser instance; Office.next picks up the form each
        // one starts.
        kind.service(null);
        assertTrue(Office.next(kind) instanceof ServiceApplyActivity);
        kind.maintenance(null);
        assertTrue(Office.next(kind) instanceof MaintenanceApplyActivity);
    }

    /** The room number field takes digits only; the request then waits for the property manager. */
    @Test
    public void propertyServiceRequest() {
        EquipMentServiceActivity kind = kinds();
        kind.service(null);
        Activity f = Office.next(kind);
        // Typed key by key so the field's input filter applies: the dash is dropped and 3-201
        // becomes 3201, which setText would not show.
        assertEquals("3201", type(f.findViewById(R.id.service_num), "3-201"));
        ((EditText) f.findViewById(R.id.service_num)).setText("305");
        // The service type wheel is confirmed at its first entry, shown later as 水电维修.
        f.findViewById(R.id.service_type_button).performClick();
        popup().getContentView().findViewById(R.id.pickerview_submit).performClick();
        submit(f);
        Activity p = Office.next(f);
        // The progress screen is read only after the property manager's row in the chain reads
        // 进行中, which marks the details as loaded.
        Office.waitFor("chain", () -> status(p, R.id.approval_list, "郑伟").equals("进行中"));
        assertEquals("305", text(p, R.id.room_num_value));
        assertEquals("水电维修", text(p, R.id.service_type_value));
        assertEquals("请等待管理员确认", text(p, R.id.progress_stateswords));
    }

    /** An IT maintenance request waits for the IT group's cost accounting. */
    @Test
    public void itMaintenanceRequest() {
        EquipMentServiceActivity kind = kinds();
        kind.maintenance(null);
        Activity f = Office.next(kind);
        ((EditText) f.findViewById(R.id.maintenance_name)).setText("三楼打印机");
        submit(f);
        Activity p = Office.next(f);
        Office.waitFor("accounting pending", () -> text(p, R.id.tv_approval_status).equals("待核算"));
        assertEquals("三楼打印机", text(p, R.id.report_value));
        assertEquals("请等待信息化保障组核算费用", text(p, R.id.progress_stateswords));
        // The submitted request's id is taken from the app-wide applyServiceInfo; the server
        // reports status 10 while accounting is pending.
        assertEquals(10, detail(MyApp.getApp().applyServiceInfo.getApply_id()));
    }

    /** 我的申请 -> 设备维修: a request waiting for accounting is cancelled; one in leader approval cannot be. */
    @Test
    public void trackOrCancel() {
        // One request is left unaccounted; the other is accounted at 10000 through the API, so it
        // enters leader approval that includes the chief.
        long open = it("空调"), approving = it("服务器");
        Office.call("hanbin", "serviceApplyControl/submitCostAccount", "apply_id", approving, "maintenance_budget", 10000, "maintenance_suggest", "");
        Office.login("lvxin");
        Activity mine = list(false, R.id.maintain_apply_container);
        Activity a = open(mine, approving);
        // Waits until the chief's row in the chain reads 待处理, so the screen has loaded before the
        // hidden bar is checked.
        Office.waitFor("chain", () -> status(a, R.id.approval_list, "王建国").equals("待处理"));
        assertEquals("维护费用大于10000元，请等待领导审批", text(a, R.id.progress_stateswords));
        // No cancel button is offered once leaders are approving.
        assertEquals(View.GONE, bar(a).getVisibility());

        Activity p = open(mine, open);
        // The unaccounted request offers cancel; after the confirm, the screen closes and the
        // server reports 17.
        Office.waitFor("cancel offered", () -> bar(p).getVisibility() == View.VISIBLE);
        bar(p).performClick();
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("closed", p::isFinishing);
        assertEquals(17, detail(open));
    }

    /** The IT group's cost (digits only) decides the chain: done, two leaders, or also the chief. */
    @Test
    public void costAccountingBands() {
        // One request per cost band, all accounted from a single pending list opened once.
        long low = it("键盘"), mid = it("投影仪"), high = it("机房空调");
        Office.login("hanbin");
        Activity pending = list(true, R.id.maintain_apply_container);
        // Each row holds the request id, the cost typed, the expected prompt text and the expected
        // approvers in chain order. A cost of 499 stays below 500 and goes straight to the IT
        // group's confirmation. A cost of 500 adds the department head and the leader in charge. A
        // cost of 10000 also adds the chief, so both limits count into the higher band.
        Object[][] bands = {{low, "499", "维护费用小于500元\n可直接确认完成维护", "吕鑫 韩斌"},
                {mid, "500", "维护费用大于500元\n将提交部门领导和分管领导审批", "吕鑫 许军 赵明 韩斌"},
                {high, "10000", "维护费用大于10000元\n将提交部门领导、分管领导\n及检察长审批", "吕鑫 许军 赵明 王建国 韩斌"}};
        for (Object[] b : bands) {
            BusinessaccountingApplyActivity c = (BusinessaccountingApplyActivity) open(pending, (Long) b[0]);
            EditText cost = c.findViewById(R.id.businessaccounting_num);
            // Typing 350.5 gives 3505 because the field keeps digits only and drops the dot; this
            // is checked on each request before the real cost is set.
            assertEquals("3505", type(cost, "350.5"));
            // For the first band only, an 11-digit cost is submitted and refused with the same
            // toast as an empty cost. The screen stays open for the valid value.
            if (b == bands[0]) {
                cost.setText("99999999999");
                c.submit(null);
                assertEquals("请填写维护费用！", ShadowToast.getTextOfLatestToast());
            }
            cost.setText((String) b[1]);
            c.submit(null);
            // The prompt box shows the band's text before anything is sent; its confirm sends the
            // cost and closes the accounting screen.
            assertEquals(b[2], ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.promptbox_words)).getText().toString());
            tapDialog(R.id.promptbox_confirm);
            Office.waitFor("accounted", c::isFinishing);
            // The approval chain is read as the applicant, and approver names are joined with
            // single spaces to compare with the band's expected list.
            JSONArray chain = Office.call("lvxin", "serviceApplyControl/approvalDetail", "apply_id", b[0]).getJSONArray("approvalDetail");
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < chain.size(); i++) names.append(i > 0 ? " " : "").append(chain.getJSONObject(i).getString("approvers"));
            assertEquals(b[3], names.toString());
            // The lowest band leaves the request at 15 with no leader step; the other two leave it
            // at 11.
            assertEquals(b == bands[0] ? 15 : 11, detail((Long) b[0]));
        }
    }

    /** The department head approves an accounted IT request (its cost shown), the leader in charge rejects it. */
    @Test
    public void approveOrReject() {
        long id = it("扫描仪");
        // 800 lies between 500 and 10000, so the chain has the department head and the leader in
        // charge but not the chief.
        Office.call("hanbin", "serviceApplyControl/submitCostAccount", "apply_id", id, "maintenance_budget", 800, "maintenance_suggest", "更换灯管");
        Office.login("xujun");
        Activity a = open(list(true, R.id.maintain_apply_container), id);
        // Waiting for the accounted cost also waits for the detail load before deciding.
        Office.waitFor("cost", () -> text(a, R.id.tv_approval_number).equals("800"));
        decide(a, R.id.btn_approval_yes);
        Office.waitFor("approved", a::isFinishing);

        Office.login("zhaoming");
        Activity b = open(list(true, R.id.maintain_apply_container), id);
        decide(b, R.id.btn_approval_no);
        Office.waitFor("rejected", b::isFinishing);
        // After the leader in charge rejects, the server reports 16.
        assertEquals(16, detail(id));
    }

    /** The property manager, having approved a property service request, confirms it; it is done. */
    @Test
    public void managerConfirms() {
        // service_type 11 marks a property request, against 12 in it(); the request is created
        // with room 210 and property_type "2".
        long id = Office.call("lvxin", "serviceApplyControl/submitApply", "service_type", 11, "room_num", 210,
                "property_type", "2", "remark", "", "is_express", 0).getLongValue("apply_id");
        // The property manager's approval is made through the API, leaving only the confirm step
        // for the screen.
        Office.call("zhengwei", "serviceApplyListControl/approval", "apply_id", id, "approval_status", 1, "suggestion", "");
        Office.login("zhengwei");
        Activity a = open(list(true, R.id.maintain_apply_container), id);
        // Both the confirm button and loaded() must hold before the hint and the button are used.
        Office.waitFor("confirm offered", () -> a.findViewById(R.id.btn_approval_confirm).getVisibility() == View.VISIBLE
                && loaded(a));
        assertEquals("请确认物业服务申请明细", text(a, R.id.approval_hint));
        a.findViewById(R.id.btn_approval_confirm).performClick();
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("confirmed", a::isFinishing);
        assertEquals(15, detail(id));
    }

    // ---- helpers ----

    /** 吕鑫 logs in and taps the home tile 维护服务. */
    private static EquipMentServiceActivity kinds() {
        HomePageActivity home = Office.login("lvxin");
        Office.pause();
        home.equipmentServiceApply(null);
        return (EquipMentServiceActivity) Office.next(home);
    }

    /** Types the text key by key into the field, as a keyboard does, and gives what the field then holds. */
    private static String type(EditText field, String text) {
        // Focus comes first so the key events reach this field.
        field.requestFocus();
        // getEvents turns each character into the key-down and key-up events a virtual keyboard
        // would send, so the field's filters see them as typing. It returns null for characters
        // the key map cannot produce, and only ASCII text is passed here.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
            field.dispatchKeyEvent(e);
        return field.getText().toString();
    }

    /** 吕鑫's IT maintenance request for the equipment, as the form sends it. */
    private static long it(String equipment) {
        // The same parameters the IT maintenance form sends; service_type 12 selects that kind.
        return Office.call("lvxin", "serviceApplyControl/submitApply", "service_type", 12, "repair_equipment", equipment,
                "remark", "", "is_express", 0).getLongValue("apply_id");
    }

    /**
     * Reads a request's apply_status from the server as the applicant; tests compare it with the
     * value each step should leave.
     */
    private static int detail(long id) {
        return Office.call("lvxin", "serviceApplyControl/applyDetail", "apply_id", id).getIntValue("apply_status");
    }
}
