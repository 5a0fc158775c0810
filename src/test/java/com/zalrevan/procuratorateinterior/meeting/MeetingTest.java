/*
 * Robolectric tests for meeting room bookings: the form reached through the rules dialog, its
 * clash check, the room's booking list, the progress and detail screens, and the approval and room
 * manager screens. Each booking is made through the real form by book(), which submits and returns
 * the progress screen. That screen's intent carries the apply_id later used to find the request in
 * the lists. Times come from at(), which puts every test on its own day in March of next year so
 * bookings from different tests never overlap. shown() formats those times the way the screens
 * display them, and refused() is the shared check that a submit was turned down for a clash.
 */
package com.zalrevan.procuratorateinterior.meeting;

import static com.zalrevan.procuratorateinterior.assets.Screens.bar;
import static com.zalrevan.procuratorateinterior.assets.Screens.list;
import static com.zalrevan.procuratorateinterior.assets.Screens.open;
import static com.zalrevan.procuratorateinterior.assets.Screens.pickTime;
import static com.zalrevan.procuratorateinterior.assets.Screens.popup;
import static com.zalrevan.procuratorateinterior.assets.Screens.row;
import static com.zalrevan.procuratorateinterior.assets.Screens.rules;
import static com.zalrevan.procuratorateinterior.assets.Screens.status;
import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceApplyApprovalActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceDetalActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceManagerConfirmActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceProcessActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceUseInfoActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyActivity;
import com.zalrevan.procuratorateinterior.assets.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Meeting rooms from the home tile, the drawer lists and the pending lists, against the
 * stand-in server. Applicant 周敏 (办公室) is approved by 陈静 (102) then 李华 (101); 李华's own
 * bookings go straight to the room manager 孙丽 (104). Each test books its own days next year.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    /**
     * Toast text a screen shows when the chosen slot overlaps an existing booking; refused() waits
     * for it.
     */
    private static final String TAKEN = "所选会议室在该时间已被占用";

    /** A free slot is booked and tracked; a slot starting inside it is refused. */
    @Test
    public void bookRoomAndRefuseClashingSlot() {
        HomePageActivity home = Office.login("zhoumin");
        // The first room is preselected, so the booking lands in the room whose name is checked
        // below.
        ConferenceProcessActivity p = book(home, at(2, 9, 0), at(2, 10, 0), null);
        Office.waitFor("status", () -> text(p, R.id.progress_stateswords).equals("审核中"));
        assertEquals("第一会议室（三楼）", text(p, R.id.conference_poi));
        assertEquals(shown(at(2, 9, 0)), text(p, R.id.conference_stime));

        ConferenceActivity f = form(home);
        // 9:30–11:00 begins inside the 9:00–10:00 booking made above, so it must be refused.
        submit(f, at(2, 9, 30), at(2, 11, 0), null);
        refused(f);
    }

    /** The form's 具体使用情况 lists the room's booked slots. */
    @Test
    public void roomBookingsListed() {
        HomePageActivity home = Office.login("zhoumin");
        book(home, at(4, 14, 0), at(4, 16, 0), null);
        ConferenceActivity f = form(home);
        f.findViewById(R.id.conference_use_info).performClick();
        ConferenceUseInfoActivity use = (ConferenceUseInfoActivity) Office.next(f);
        ListView list = use.findViewById(R.id.conference_room_user_list);
        // The adapter is set only after the bookings load; the row for the 14:00 booking is then
        // found by its start text.
        Office.waitFor("bookings", () -> list.getAdapter() != null && findRow(list, shown(at(4, 14, 0))) != null);
        // The row that starts at 14:00 must end at 16:00 on the same day, in the format shown()
        // gives.
        assertEquals(shown(at(4, 16, 0)), ((TextView) findRow(list, shown(at(4, 14, 0))).findViewById(R.id.conference_use_etime)).getText());
    }

    /** 我的申请 -> 会务 -> the booking's progress; cancelling it returns to the list showing 已取消. */
    @Test
    public void trackAndCancelOwnBooking() {
        HomePageActivity home = Office.login("zhoumin");
        // The id comes from the progress screen's intent and then serves to find the row in the
        // applicant's list.
        int id = id(book(home, at(6, 9, 0), at(6, 10, 0), null));
        ApplyActivity mine = (ApplyActivity) list(false, R.id.conference_apply_container);
        ConferenceProcessActivity p = (ConferenceProcessActivity) open(mine, id);
        Office.waitFor("cancel offered", () -> bar(p).getText().toString().equals("取消申请"));
        bar(p).performClick();
        tapDialog(R.id.promptbox_confirm);
        ApplyActivity back = (ApplyActivity) Office.next(p);
        // The row may be null until the list reloads after the cancel.
        Office.waitFor("cancelled row", () -> row(back, id) != null
                && ((TextView) row(back, id).findViewById(R.id.conference_status)).getText().toString().equals("已取消"));
    }

    /** 详情 on the progress screen shows the attendees and the needs chosen on the form. */
    @Test
    public void attendeesAndNeeds() {
        HomePageActivity home = Office.login("zhoumin");
        // Two plus taps take attendees from 0 to the 2 checked on the detail screen. The
        // microphone and title needs are switched on and the service need is left off, so its
        // container is GONE there.
        ConferenceProcessActivity p = book(home, at(8, 9, 0), at(8, 10, 0), f -> {
            f.findViewById(R.id.conference_memeber_plus).performClick();
            f.findViewById(R.id.conference_memeber_plus).performClick();
            ((EditText) f.findViewById(R.id.conference_memeber_content)).setText("办公室全体");
            f.findViewById(R.id.conference_need_micphone).performClick();
            f.findViewById(R.id.conference_need_title).performClick();
            ((EditText) f.findViewById(R.id.conference_need_title_content)).setText("第二季度工作会议");
        });
        // conference_content fills only once the details have loaded, so the detail link is tapped
        // after that.
        Office.waitFor("detail", () -> text(p, R.id.conference_content).length() > 0);
        p.findViewById(R.id.tv_conference_detail).performClick();
        ConferenceDetalActivity d = (ConferenceDetalActivity) Office.next(p);
        assertEquals("2", text(d, R.id.conference_member_count));
        assertEquals("办公室全体", text(d, R.id.conference_member_info));
        assertEquals(View.VISIBLE, d.findViewById(R.id.conference_need_micphone_container).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.conference_need_service_container).getVisibility());
        assertEquals("第二季度工作会议", text(d, R.id.conference_need_title_content));
        // The budget of 500 typed by submit() comes back as 500.0.
        assertEquals("500.0", text(d, R.id.conference_cost_num));
    }

    /** The department head approves from the pending list, the leader in charge rejects. */
    @Test
    public void approveThenReject() {
        // The clerk's booking goes to the department head first, then to the leader in charge.
        int id = id(book(Office.login("zhoumin"), at(10, 9, 0), at(10, 10, 0), null));

        ConferenceApplyApprovalActivity a = pending(Office.login("chenjing"), id);
        decide(a, R.id.btn_approval_yes);
        Office.waitFor("approved", () -> text(a, R.id.approval_result_text).equals("已完成"));

        ConferenceApplyApprovalActivity b = pending(Office.login("lihua"), id);
        decide(b, R.id.btn_approval_no);
        Office.waitFor("rejected", () -> text(b, R.id.approval_result_text).equals("未通过")
                && status(b, R.id.approval_detail_container, "李华").equals("不同意"));
        assertEquals("同意", status(b, R.id.approval_detail_container, "陈静"));
    }

    /** The room manager confirms a booking waiting in her pending list. */
    @Test
    public void managerConfirms() {
        // The leader's own booking skips the department chain and waits directly for the room
        // manager.
        int id = id(book(Office.login("lihua"), at(12, 9, 0), at(12, 10, 0), null));
        ConferenceApplyApprovalActivity a = pending(Office.login("sunli"), id);
        Office.waitFor("confirm offered", () -> a.findViewById(R.id.btn_approval_confirm).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_approval_confirm).performClick();
        tapDialog(R.id.promptbox_confirm);
        Office.waitFor("done", () -> text(a, R.id.approval_result_text).equals("已完成")
                && status(a, R.id.approval_detail_container, "孙丽").equals("同意"));
    }

    /** The room manager moves the end of a booking through 修改; the booking shows the new time. */
    @Test
    public void managerModifiesBooking() {
        int id = id(book(Office.login("lihua"), at(14, 9, 0), at(14, 10, 0), null));
        // The room manager opens the booking and takes 修改 to reach the edit form.
        ConferenceManagerConfirmActivity m = modify(pending(Office.login("sunli"), id));
        // Only the end moves, from 10:00 to 11:30; the start must stay at 9:00.
        pickTime(m, R.id.item_etime_button, at(14, 11, 30));
        send(m);
        ConferenceApplyApprovalActivity a = (ConferenceApplyApprovalActivity) Office.next(m);
        Office.waitFor("new end", () -> text(a, R.id.conference_etime).equals(shown(at(14, 11, 30))));
        assertEquals(shown(at(14, 9, 0)), text(a, R.id.conference_stime));
    }

    /** The clash rule: a slot covering a booking is refused, on the form and on the edit screen. */
    @Test
    public void slotCoveringBookingRefused() {
        HomePageActivity home = Office.login("lihua");
        // On day 16, 10:00–11:00 is booked. 9:00–12:00 starts before it and ends after it, so the
        // clash check must catch full coverage, not only a start inside.
        book(home, at(16, 10, 0), at(16, 11, 0), null);
        ConferenceActivity f = form(home);
        submit(f, at(16, 9, 0), at(16, 12, 0), null);
        refused(f);

        // 8:00–9:00 does not overlap the 10:00 booking and is accepted. Moving its end to 12:00 on
        // the edit screen covers 10:00–11:00 and must be refused.
        int other = id(book(home, at(16, 8, 0), at(16, 9, 0), null));
        ConferenceManagerConfirmActivity m = modify(pending(Office.login("sunli"), other));
        pickTime(m, R.id.item_etime_button, at(16, 12, 0));
        send(m);
        refused(m);
    }

    // ---- helpers ----

    private static Calendar at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds so shown() matches the screen to the minute;
        // March of next year is always in the future.
        c.clear();
        c.set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, day, hour, minute);
        return c;
    }

    private static String shown(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(c.getTime());
    }

    private static int id(Activity process) {
        // Read as an int from the extras the progress screen was started with.
        return process.getIntent().getExtras().getInt("apply_id");
    }

    /** Home tile 会务接待 -> rules dialog -> 我已阅读并同意此规定 -> the form with its rooms loaded. */
    private static ConferenceActivity form(HomePageActivity home) {
        // rules() taps through the rules dialog and returns the form it opens.
        ConferenceActivity f = (ConferenceActivity) rules(() -> home.conferenceApply(null));
        // The room text fills once rooms load, and submit() relies on that preselected room.
        Office.waitFor("rooms", () -> text(f, R.id.conference_poi_txt).length() > 0);
        return f;
    }

    /**
     * Hook for extra form input, run after the standard fields and before the submit.
     */
    interface Fill {
        void on(ConferenceActivity f);
    }

    /** Fills the form for [s, e] in the preselected room (type: the first, budget 500) and submits. */
    private static void submit(ConferenceActivity f, Calendar s, Calendar e, Fill more) {
        // Start and end are picked first, then the content, the type wheel at its first entry and
        // the budget of 500.
        pickTime(f, R.id.item_stime_button, s);
        pickTime(f, R.id.item_etime_button, e);
        ((EditText) f.findViewById(R.id.conference_content)).setText("部门工作会议");
        f.findViewById(R.id.conference_type).performClick();
        popup().getContentView().findViewById(R.id.pickerview_submit).performClick();
        ((EditText) f.findViewById(R.id.conference_cost_content)).setText("500");
        // A null hook adds nothing.
        if (more != null) more.on(f);
        send(f);
    }

    /** 提交 on a form, with no earlier toast left over. */
    private static void send(Activity a) {
        // Clears earlier toasts so refused() cannot match the clash message of a previous submit.
        ShadowToast.reset();
        Screens.submit(a);
    }

    private static ConferenceProcessActivity book(HomePageActivity home, Calendar s, Calendar e, Fill more) {
        ConferenceActivity f = form(home);
        submit(f, s, e, more);
        // The next started screen is cast to the progress screen, so this helper is only for
        // submits that are accepted.
        return (ConferenceProcessActivity) Office.next(f);
    }

    /** The screen says the slot is taken and opens nothing. */
    private static void refused(Activity a) {
        // Waits for whichever comes first, the clash toast or a started screen; a started screen
        // also ends the wait, and the assertion below then fails.
        Office.waitFor("an answer", () -> ShadowToast.showedToast(TAKEN) || shadowOf(a).peekNextStartedActivity() != null);
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    /** Drawer 待处理 -> 会务 -> the request's row -> its approval screen. */
    private static ConferenceApplyApprovalActivity pending(HomePageActivity home, int id) {
        ConferenceApplyApprovalActivity a = (ConferenceApplyApprovalActivity) open(list(true, R.id.conference_apply_container), id);
        // Waits for conference_content so decisions are made on a loaded screen.
        Office.waitFor("detail", () -> text(a, R.id.conference_content).length() > 0);
        return a;
    }

    /** 修改 on the approval screen (status 12) -> the edit form with its room loaded. */
    private static ConferenceManagerConfirmActivity modify(ConferenceApplyApprovalActivity a) {
        // The bar shows 修改 only once the request has loaded in a state that allows editing.
        Office.waitFor("修改", () -> bar(a).getText().toString().equals("修改"));
        bar(a).performClick();
        ConferenceManagerConfirmActivity m = (ConferenceManagerConfirmActivity) Office.next(a);
        // The edit form waits for its room the same way the main form does.
        Office.waitFor("room", () -> text(m, R.id.conference_poi_txt).length() > 0);
        return m;
    }

    /** Yes or no, then the approval dialog's confirm with a remark. */
    private static void decide(ConferenceApplyApprovalActivity a, int button) {
        // The approve and reject buttons appear only after the detail loads.
        Office.waitFor("buttons", () -> a.findViewById(button).getVisibility() == View.VISIBLE);
        a.findViewById(button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.approval_msg)).setText("意见");
        tapDialog(R.id.promptbox_confirm);
    }

    /**
     * Inflates each row afresh with a null convertView and compares its start text. Returns the
     * first match, or null when nothing matches or the adapter is empty.
     */
    private static View findRow(ListView list, String start) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (((TextView) v.findViewById(R.id.conference_use_stime)).getText().toString().equals(start)) return v;
        }
        return null;
    }
}
