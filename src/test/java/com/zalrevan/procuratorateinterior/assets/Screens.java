package com.zalrevan.procuratorateinterior.assets;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;

import org.robolectric.shadows.ShadowDialog;

/** Steps on the asset and canteen screens: the drawer lists, their rows, the dialogs and the approval rows. */
public final class Screens {
    private Screens() {
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static TextView bar(Activity a) {
        return ((BarPanel) a.findViewById(R.id.barpanel)).getBar_right();
    }

    /** Drawer 我的申请 (pending false) or 待处理 (true) -> the kind's row -> the list screen. */
    public static Activity list(boolean pending, int kind) {
        Activity from = MyApp.getApp().activity;
        if (pending) ListenerMethod.founction_waitforprocessing();
        else ListenerMethod.founction_apply();
        Activity choice = Office.next(from);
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

    /** Taps a view of the dialog shown last. */
    public static void tapDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", d != null && d.isShowing());
        d.findViewById(id).performClick();
    }

    /** Yes or no on an approval screen, then the approval dialog's confirm with a remark. */
    public static void decide(Activity a, int button) {
        Office.waitFor("buttons", () -> a.findViewById(button).getVisibility() == View.VISIBLE && loaded(a));
        a.findViewById(button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.approval_msg)).setText("意见");
        tapDialog(R.id.promptbox_confirm);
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
