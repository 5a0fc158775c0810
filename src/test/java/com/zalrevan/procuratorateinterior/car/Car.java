package com.zalrevan.procuratorateinterior.car;

import android.app.Activity;
import android.view.View;

import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.PendingBean;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.applycar.ProcessActivity;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;

/** Vehicle test steps: requests set up on the stand-in server, and rows and panels on the screens. */
final class Car {
    private Car() {
    }

    /** A car request by the applicant, starting in a day (or, with past, an hour ago) and lasting two hours. */
    static long submit(String applicant, boolean past) {
        long start = System.currentTimeMillis() / 1000 + (past ? -3600 : 86400);
        return Office.call(applicant, "carApplyControl/submitApply", "plan_star_time", start, "plan_end_time", start + 7200,
                "destination", 1, "address", "市检察院", "do_what", 1, "remark", "", "is_express", 0).getLongValue("apply_id");
    }

    static long submit(String applicant) {
        return submit(applicant, false);
    }

    /** Approved by both leaders (waiting for a car, 12) and given the first free car by the vehicle manager (刘强): waiting for pick-up (13). */
    static void assigned(long id) {
        Office.approve("carApplyListControl/approval", id);
        long car = Office.call("liuqiang", "carControl/carList", "plates_num", "", "s", 0, "n", 1)
                .getJSONArray("carList").getJSONObject(0).getLongValue("car_id");
        Office.call("liuqiang", "carApplyControl/assignedCar", "apply_id", id, "car_id", car);
    }

    static int status(long id) {
        return Office.call("liuqiang", "carApplyControl/applyDetail", "apply_id", id).getIntValue("apply_status");
    }

    /** The index of the request in a list screen's rows, or -1. */
    static int row(SwipeRefreshListView list, long id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            long rowId = o instanceof PendingBean ? ((PendingBean) o).getApply_id()
                    : o instanceof ApplyListBean ? ((ApplyListBean) o).getApply_id() : -1;
            if (rowId == id) return i;
        }
        return -1;
    }

    /** Waits for the request's row on the list screen and taps it, as the list view shows it. */
    static void tapRow(Activity screen, int listId, long id) {
        final SwipeRefreshListView list = screen.findViewById(listId);
        Office.waitFor("row " + id, () -> row(list, id) >= 0);
        list.getAdapter().getView(row(list, id), null, list.getListView()).findViewById(R.id.apply_item).performClick();
    }

    /** The progress screen opened from the screen, once its details and approval chain have arrived. */
    static ProcessActivity process(Activity from) {
        final ProcessActivity p = (ProcessActivity) Office.next(from);
        Office.waitFor("progress loaded", () -> ((android.view.ViewGroup) p.findViewById(R.id.process_detail_list)).getChildCount() > 0
                && ((android.view.ViewGroup) p.findViewById(R.id.process_approval_list)).getChildCount() > 0);
        return p;
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE && ((View) v.getParent()).getVisibility() == View.VISIBLE;
    }
}
