package com.zalrevan.procuratorateinterior.outpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.BeanListItem.DrawerListBean;
import com.zalrevan.procuratorateinterior.Bean.LayerListBean;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.outpush.OutPushActivity;
import com.zalrevan.procuratorateinterior.assets.Screens;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.utils.camerautil.ClipPathUtil;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The outpush hub of a clerk, the four lists (two pages), an item and its reply. */
@RunWith(RobolectricTestRunner.class)
public class OutpushTest {

    /** Each department's clerk sees the entries the hub gives it; a user who is no clerk is refused. */
    @Test
    public void hubShowsTheEntriesOfTheClerksDepartment() {
        hubShows("zhuxia", false, true, true);   // 控申处: online reports and consulting
        hubShows("youli", true, false, true);    // 案管办: lawyers and consulting
        hubShows("helin", false, false, true);   // 公诉处: consulting
        hubShows("zhoumin", false, false, false); // 办公室: the NPC entry only

        HomePageActivity home = Office.login("yangfan"); // 控申处, department leader
        assertNull(drawerEntry(home, "外部版消息"));
        OutPushActivity hub = Robolectric.buildActivity(OutPushActivity.class).setup().get();
        assertTrue(hub.isFinishing());
        assertEquals("无权限查看", ShadowToast.getTextOfLatestToast());
    }

    /** Lawyer appointments, second page, an appointment with its date, and a reply. */
    @Test
    public void lawyerAppointmentTakesAReply() {
        OutPushActivity hub = hub("youli");
        hub.layer(null);
        Activity list = Office.next(hub);
        LayerListBean item = (LayerListBean) openFromSecondPage(list, 13);
        Activity info = Office.next(list);
        waitRow(info, "律师姓名", "王律师");
        assertEquals(TimeUtil.getTime(item.getApple_date() + "000"), row(info, "预约时间"));
        reply(info, "同意预约，请按时到场。");
    }

    /** Online reports; code-table rows, an attachment that downloads, a reply shown once. */
    @Test
    public void onlineReportDownloadsItsAttachmentAndTakesAReply() throws Exception {
        OutPushActivity hub = hub("zhuxia");
        hub.onlineReport(null);
        Activity list = Office.next(hub);
        openFromSecondPage(list, 13);
        final Activity info = Office.next(list);
        waitRow(info, "主题类别", "国家工作人员");

        final File saved = new File(ClipPathUtil.getAPPPath() + "report_1.txt");
        saved.delete();
        rowView(info, "举报材料.txt").findViewById(R.id.listview_value).performClick();
        Office.waitFor("the attachment", () -> saved.length() > 0);
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").startsWith("举报材料"));

        reply(info, "已受理，正在核查。");
        assertEquals(1, titles(info, "举报人姓名"));
    }

    /** Consulting, with its type from the code table, and a reply. */
    @Test
    public void consultingTakesAReply() {
        OutPushActivity hub = hub("helin");
        hub.businessConsulting(null);
        Activity list = Office.next(hub);
        openFromSecondPage(list, 13);
        Activity info = Office.next(list);
        waitRow(info, "类别", "案件查询");
        reply(info, "案件正在审查起诉阶段。");
    }

    /** NPC deputies; an empty reply is refused, a written one is stored and shown. */
    @Test
    public void npcContactRefusesAnEmptyReply() {
        OutPushActivity hub = hub("zhoumin");
        hub.npc(null);
        Activity list = Office.next(hub);
        openFromSecondPage(list, 13);
        final Activity info = Office.next(list);
        assertTrue(((TextView) info.findViewById(R.id.npc_text)).getText().toString().startsWith("建议进一步加强"));

        info.findViewById(R.id.bar_right).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.input_confirm).performClick();
        assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.input_msg)).setText("感谢您的建议。");
        box.findViewById(R.id.input_confirm).performClick();
        Office.waitFor("the stored reply", () -> info.findViewById(R.id.listview_item).getVisibility() == View.VISIBLE);
        assertEquals("感谢您的建议。", ((TextView) info.findViewById(R.id.listview_value)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.bar_right).getVisibility());
    }

    // ---- helpers of this area ----

    static DrawerListBean drawerEntry(HomePageActivity home, String name) {
        BaseAdapter drawer = (BaseAdapter) ((android.widget.ListView) home.findViewById(R.id.home_drawer_list)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            if (name.equals(((DrawerListBean) drawer.getItem(i)).name)) {
                return (DrawerListBean) drawer.getItem(i);
            }
        }
        return null;
    }

    /** Logs in and opens the hub through the drawer's 外部版消息. */
    static OutPushActivity hub(String user) {
        HomePageActivity home = Office.login(user);
        DrawerListBean entry = drawerEntry(home, "外部版消息");
        assertNotNull(entry);
        entry.listener.onClick(null);
        return (OutPushActivity) Office.next(home);
    }

    private static void hubShows(String user, boolean layer, boolean online, boolean consulting) {
        OutPushActivity hub = hub(user);
        assertFalse(hub.isFinishing());
        assertEquals(user + " lawyers", layer, hub.findViewById(R.id.layer_item).getVisibility() == View.VISIBLE);
        assertEquals(user + " reports", online, hub.findViewById(R.id.onlinereport_item).getVisibility() == View.VISIBLE);
        assertEquals(user + " consulting", consulting, hub.findViewById(R.id.business_consulting_item).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.npc_item).getVisibility());
    }

    /** Waits for the first page (12 rows), loads the next and taps the row of the item with the id there. */
    private static Object openFromSecondPage(final Activity list, final long id) {
        final SwipeRefreshListView view = list.findViewById(R.id.notification_list);
        Office.waitFor("the first page", () -> view.getAdapter() != null && view.getAdapter().getCount() == 12);
        ((BaseActivity) list).addMore();
        final Object[] found = new Object[1];
        final long[] asked = {System.currentTimeMillis()};
        Office.waitFor("item " + id + " on the second page", () -> {
            BaseAdapter a = view.getAdapter();
            // The screen asks for its first page twice (onCreate and onResume): when the later one
            // comes back after the next page and replaces it, the next page is asked for again.
            if (a.getCount() == 12 && System.currentTimeMillis() - asked[0] > 1000) {
                asked[0] = System.currentTimeMillis();
                ((BaseActivity) list).addMore();
            }
            for (int i = 12; i < a.getCount() && found[0] == null; i++) {
                Object item = a.getItem(i);
                if ((Long) item.getClass().getMethod("getId").invoke(item) == id) {
                    found[0] = item;
                    a.getView(i, null, view.getListView()).findViewById(R.id.mynews_item).performClick();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View rowView(Activity info, String title) {
        ViewGroup rows = info.findViewById(R.id.layer_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.listview_title);
            if (t != null && title.equals(t.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static String row(Activity info, String title) {
        View v = rowView(info, title);
        return v == null ? null : ((TextView) v.findViewById(R.id.listview_value)).getText().toString();
    }

    private static int titles(Activity info, String title) {
        ViewGroup rows = info.findViewById(R.id.layer_list);
        int n = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.listview_title);
            n += t != null && title.equals(t.getText().toString()) ? 1 : 0;
        }
        return n;
    }

    private static void waitRow(final Activity info, final String title, final String value) {
        Office.waitFor(title + " = " + value, () -> value.equals(row(info, title)));
    }

    /** Replies through the bar's 回复 and waits for the reply row; the button is gone then. */
    private static void reply(final Activity info, final String text) {
        info.findViewById(R.id.bar_right).performClick();
        Screens.confirm(text);
        waitRow(info, "回复信息", text);
        assertEquals(View.GONE, info.findViewById(R.id.bar_right).getVisibility());
    }
}
