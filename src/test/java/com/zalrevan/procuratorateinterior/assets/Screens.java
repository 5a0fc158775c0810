package com.zalrevan.procuratorateinterior.assets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyTypeChoiceActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.pickerview.lib.WheelView;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Steps on the request screens of all areas: the drawer lists, their rows, the dialogs, pickers and the approval rows. */
public final class Screens {
    private Screens() {
    }

    /** The text the screen's view shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text the view shows, or null without a view. */
    public static String text(View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }

    public static TextView bar(Activity a) {
        return ((BarPanel) a.findViewById(R.id.barpanel)).getBar_right();
    }

    /** Drawer 我的申请 (pending false) or 待处理 (true) -> the kind's row -> the list screen. */
    public static Activity list(boolean pending, int kind) {
        Activity from = MyApp.getApp().activity;
        if (pending) ListenerMethod.founction_waitforprocessing();
        else ListenerMethod.founction_apply();
        ApplyTypeChoiceActivity choice = (ApplyTypeChoiceActivity) Office.next(from);
        choice.findViewById(kind).performClick();
        return Office.next(choice);
    }

    /** The list screen's row for the request, as the list shows it, or null. */
    public static View row(Activity screen, long id) {
        SwipeRefreshListView list = screen.findViewById(R.id.list_apply);
        BaseAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            try {
                Object bean = adapter.getItem(i);
                if (((Number) bean.getClass().getMethod("getApply_id").invoke(bean)).longValue() == id)
                    return adapter.getView(i, null, list.getListView());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** Waits for the request's row and taps it: the screen it opens. */
    public static Activity open(Activity screen, long id) {
        Office.waitFor("row " + id, () -> row(screen, id) != null);
        row(screen, id).performClick();
        return Office.next(screen);
    }

    /** The dialog shown last is up and holds the view. */
    public static boolean dialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    /** Taps a view of the dialog shown last (prompt box, approval dialog, rules). */
    public static void tapDialog(int id) {
        assertTrue("a dialog is shown", dialog(id));
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Confirms the dialog shown last, first typing the text into it when it is an input box (input null: a prompt box). */
    public static void confirm(String input) {
        if (input != null) {
            assertTrue("an input box is shown", dialog(R.id.input_msg));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_msg)).setText(input);
        }
        tapDialog(input != null ? R.id.input_confirm : R.id.promptbox_confirm);
    }

    /** After the tap throttle's pause, a home tile's rules dialog -> 我已阅读并同意此规定 -> the request screen. */
    public static Activity rules(Runnable tile) {
        Office.pause();
        Activity from = MyApp.getApp().activity;
        tile.run();
        Office.waitFor("rules", () -> dialog(R.id.regulations_button));
        tapDialog(R.id.regulations_button);
        return Office.next(from);
    }

    /** The popup window (picker, chooser) shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the time picker under the button, turns its wheels to c (this year or later) and confirms. */
    public static void pickTime(Activity a, int button, Calendar c) {
        a.findViewById(button).performClick();
        View w = popup().getContentView();
        ((WheelView) w.findViewById(R.id.pickerview_year)).setCurrentItem(c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) w.findViewById(R.id.pickerview_month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) w.findViewById(R.id.pickerview_day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) w.findViewById(R.id.pickerview_hour)).setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        ((WheelView) w.findViewById(R.id.pickerview_min)).setCurrentItem(c.get(Calendar.MINUTE));
        w.findViewById(R.id.pickerview_submit).performClick();
    }

    /** 提交 on a form, after a pause so the tap throttle lets it through. */
    public static void submit(Activity f) {
        Office.pause();
        f.findViewById(R.id.btn_sumbit_container).performClick();
    }

    /** Yes or no on an approval screen, then the approval dialog's confirm with a remark. */
    public static void decide(Activity a, int button) {
        Office.waitFor("buttons", () -> a.findViewById(button).getVisibility() == View.VISIBLE && loaded(a));
        a.findViewById(button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.approval_msg)).setText("意见");
        tapDialog(R.id.promptbox_confirm);
    }

    /** The manager's 确认 on an approval screen once its details are in, then the prompt's confirm: the screen it opens. */
    public static Activity managerConfirm(Activity a) {
        Office.waitFor("confirm offered", () -> a.findViewById(R.id.btn_approval_confirm).getVisibility() == View.VISIBLE
                && loaded(a));
        a.findViewById(R.id.btn_approval_confirm).performClick();
        tapDialog(R.id.promptbox_confirm);
        return Office.next(a);
    }

    /** The approval screen holds its request's details (applyDetailBean), which its buttons send. */
    public static boolean loaded(Activity a) throws ReflectiveOperationException {
        java.lang.reflect.Field f = a.getClass().getDeclaredField("applyDetailBean");
        f.setAccessible(true);
        return f.get(a) != null;
    }

    /** The status an approval chain (container of rows) shows for the approver. */
    public static String status(Activity a, int container, String approver) {
        ViewGroup box = a.findViewById(container);
        for (int i = 0; i < box.getChildCount(); i++) {
            TextView n = box.getChildAt(i).findViewById(R.id.tv_approval_name);
            if (n != null && n.getText().toString().equals(approver))
                return ((TextView) box.getChildAt(i).findViewById(R.id.tv_approval_status)).getText().toString();
        }
        return "";
    }
}
