/*
 * Robolectric tests that log in through the Office helper, act on the home screen, and then check
 * what each action opened, the drawer rows, the dots and the dialogs. The helpers are shared by
 * the tests. tap pauses, runs an action and turns the next started intent into a class. agree puts
 * a rules dialog in front of tap. settle drives the drawer's slide. row and rows inflate drawer
 * entries straight from the adapter. Flags such as pointDisplay, systemAriticle and weather live
 * on the MyApp object, so a test sets them or waits on them before it reads the views.
 */
package com.zalrevan.procuratorateinterior.core;

import static com.zalrevan.procuratorateinterior.assets.Screens.tapDialog;
import static com.zalrevan.procuratorateinterior.assets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrevan.procuratorateinterior.MainActivity;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.Office;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.AboutUsActivity;
import com.zalrevan.procuratorateinterior.activity.ArticleDisplayActivity;
import com.zalrevan.procuratorateinterior.activity.HomePageActivity;
import com.zalrevan.procuratorateinterior.activity.NotOpenActivity;
import com.zalrevan.procuratorateinterior.activity.NotificationListActivity;
import com.zalrevan.procuratorateinterior.activity.applycar.ApplyCarActivity;
import com.zalrevan.procuratorateinterior.activity.chat.InformationListActivity;
import com.zalrevan.procuratorateinterior.activity.conference.ConferenceActivity;
import com.zalrevan.procuratorateinterior.activity.currency.ApplyTypeChoiceActivity;
import com.zalrevan.procuratorateinterior.activity.equipmentmaintenance.EquipMentServiceActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.OfficeSuppliesApplyActivity;
import com.zalrevan.procuratorateinterior.activity.officesupplies.asstes.AssetsChoiceActivity;
import com.zalrevan.procuratorateinterior.activity.userinfo.PersonInfoActivity;
import com.zalrevan.procuratorateinterior.activity.workdining.WeekMenuActivity;
import com.zalrevan.procuratorateinterior.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen, notices, rules before a request, about and update, the not-open screen, weather. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Tiles open their screens, drawer rows follow the role, red dots, backDrawer, personal centre. */
    @Test
    public void homeOpensTilesAndRoleRows() throws Exception {
        // The first account gets five rows and no vehicle row. The second account below gets six,
        // which is why row index 1 is the pending row and index 5 is the notices row in the later
        // tests.
        assertEquals(Arrays.asList("我的申请", "待处理", "记录", "统计", "通知公告"), rows(Office.login("hanbin")));
        HomePageActivity home = Office.login("lihua");
        assertEquals(Arrays.asList("我的申请", "待处理", "记录", "统计", "车辆信息", "通知公告"), rows(home));
        // Compares top edges, so the update and message icons must sit on one line of the layout.
        assertEquals(home.findViewById(R.id.home_update).getTop(), home.findViewById(R.id.home_message).getTop());
        // The handlers are called directly with a null View, so no click listener is involved.
        assertEquals(AssetsChoiceActivity.class, tap(home, () -> home.assets(null)));
        assertEquals(WeekMenuActivity.class, tap(home, () -> home.diningApply(null)));
        assertEquals(EquipMentServiceActivity.class, tap(home, () -> home.equipmentServiceApply(null)));
        assertEquals(InformationListActivity.class, tap(home, () -> home.findViewById(R.id.home_message).performClick()));
        assertEquals(AboutUsActivity.class, tap(home, () -> home.findViewById(R.id.home_aboutus).performClick()));
        assertEquals(PersonInfoActivity.class, tap(home, () -> home.personInfo(null)));
        // For this account the supplies tile starts no screen and shows a prompt dialog instead,
        // so tap's result is ignored and the dialog text is checked. The clerk account at the end
        // of this test does get the request screen.
        tap(home, () -> home.officeSuppliesApply(null));
        assertEquals("请联系部门内勤申请", text(ShadowDialog.getLatestDialog().findViewById(R.id.displayframe_words)));

        // a push for a pending item raises the dots; its drawer row clears the flag and closes the drawer
        MyApp.getApp().pointDisplay = true;
        // pointDisplay is set first, so msgNotification has a pending flag to show. The dot is
        // awaited rather than read at once.
        home.msgNotification();
        Office.waitFor("red dot", () -> home.findViewById(R.id.home_point).getVisibility() == View.VISIBLE);
        // The pending row (index 1) shows its count badge too, not just the title-bar dot.
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.drawerlist_num).getVisibility());
        DrawerLayout drawer = home.findViewById(R.id.home_drawer);
        // The back button opens the left drawer. Without settle, isDrawerOpen would be read
        // mid-slide.
        home.findViewById(R.id.bar_back).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // One row click does three things, each checked below: it closes the drawer, clears the
        // flag and starts the request-type screen.
        row(home, 1).findViewById(R.id.drawerlist_item).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(MyApp.getApp().pointDisplay);
        assertEquals(ApplyTypeChoiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.bar_right).performClick();
        assertEquals("暂未开放", text(((NotOpenActivity) Office.next(home)).findViewById(R.id.bar_title)));

        // The clerk's list has no statistics row and adds an external-messages row at the end.
        HomePageActivity clerk = Office.login("zhoumin");
        assertEquals(Arrays.asList("我的申请", "待处理", "记录", "通知公告", "外部版消息"), rows(clerk));
        assertEquals(OfficeSuppliesApplyActivity.class, tap(clerk, () -> clerk.officeSuppliesApply(null)));
    }

    /** The weather fetched at start shows on the home screen. */
    @Test
    public void homeShowsWeather() {
        // The weather is fetched during start-up, so Office.start and a MainActivity run come
        // before login. The intent MainActivity started is drained and not checked.
        Office.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        // Login happens only after MyApp.weather is filled, so the home screen reads a value that
        // is already there. The view shows it after a fixed prefix.
        Office.waitFor("weather", () -> "多云".equals(MyApp.getApp().weather));
        HomePageActivity home = Office.login("lihua");
        assertEquals("今日天气：多云", text(home.findViewById(R.id.home_weather)));
    }

    /** The car and meeting tiles show the rules article; agreeing opens the request screen. */
    @Test
    public void rulesComeBeforeCarAndMeetingRequests() throws Exception {
        HomePageActivity home = Office.login("lihua");
        assertEquals(ApplyCarActivity.class, agree(home, () -> home.carApply(null), "公务用车管理规定"));
        // The agreement is stored under a key made from the request name plus the user's open
        // ident, so each user must agree separately.
        assertTrue(ShardPreferencesTool.getshare(home, "用车申请" + MyApp.getApp().userInfo.getOpenIdent(), false));
        assertEquals(ConferenceActivity.class, agree(home, () -> home.conferenceApply(null), "会议室使用管理规定"));
    }

    /** About shows the version, the newer server version raises the dot, the update dialog opens the download. */
    @Test
    public void aboutChecksVersionAndOffersUpdate() {
        HomePageActivity home = Office.login("lihua");
        home.findViewById(R.id.home_aboutus).performClick();
        AboutUsActivity about = (AboutUsActivity) Office.next(home);
        // The installed version name is shown. The dot only appears once the server's newer
        // version has been compared with it.
        assertEquals("1.0.0", text(about.findViewById(R.id.version_code)));
        Office.waitFor("update dot", () -> about.findViewById(R.id.check_title_point).getVisibility() == View.VISIBLE);

        // The update dialog shows the server's version, and confirming starts an ACTION_VIEW whose
        // URL ends in the apk for that version.
        about.Check(null);
        Office.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.app_version_txt) != null);
        assertEquals("1.0.1", text(ShadowDialog.getLatestDialog().findViewById(R.id.app_version_txt)));
        tapDialog(R.id.promptbox_confirm);
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/gx_cloud/download/app-1.0.1.apk"));

        // The about article is loaded through loadDataWithBaseURL, so the test waits until the
        // WebView shadow has recorded such a load before it reads the data.
        about.About(null);
        ArticleDisplayActivity article = (ArticleDisplayActivity) Office.next(about);
        Office.waitFor("article", () -> shadowOf((android.webkit.WebView) article.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL() != null);
        assertEquals("关于智慧检察", text(article.findViewById(R.id.bar_title)));
        assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("内部事务办理平台"));
    }

    /** The notices list pages 12 at a time, marks the unread one, and opens a notice's article. */
    @Test
    public void noticesPageAndOpenArticle() {
        HomePageActivity home = Office.login("lihua");
        // Adding id "3" marks that notice as unread. The first row turns out to be notice 3, so
        // its list_right marker shows, and clicking it removes "3" again (checked below).
        MyApp.getApp().systemAriticle.add("3");
        row(home, 5).findViewById(R.id.drawerlist_item).performClick();
        NotificationListActivity notices = (NotificationListActivity) Office.next(home);
        SwipeRefreshListView list = notices.findViewById(R.id.notification_list);
        // The first page holds 12 notices.
        Office.waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        View first = list.getAdapter().getView(0, null, list.getListView());
        assertEquals("关于做好年度考核工作的通知", text(first.findViewById(R.id.mynews_name)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.list_right).getVisibility());

        // Selecting the last row (index 11), letting the looper run, then reporting an idle scroll
        // state is what triggers the next page. The count rises from 12 to 15, so the second page
        // brought 3.
        list.getListView().setSelection(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(list.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Office.waitFor("second page", () -> list.getAdapter().getCount() == 15);
        // With the list already exhausted, a further addMore only gives the no-more-data toast.
        notices.addMore();
        Office.waitFor("end of list", () -> "没有数据了！".equals(ShadowToast.getTextOfLatestToast()));

        first.findViewById(R.id.mynews_item).performClick();
        assertFalse(MyApp.getApp().systemAriticle.contains("3"));
        ArticleDisplayActivity article = (ArticleDisplayActivity) Office.next(notices);
        Office.waitFor("article", () -> shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("年度考核材料"));
    }

    /** Runs a home action (after the tap throttle's pause) and gives the screen it started. */
    private static Class<?> tap(Activity home, Runnable action) throws Exception {
        // The pause comes before the action, so the tap throttle lets it through.
        Office.pause();
        action.run();
        // The condition is already true, so the wait ends on its first check. It sits between the
        // action and reading the started intent.
        Office.waitFor("tap", () -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when the action started nothing, as with the supplies prompt above.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** Opens a tile's rules dialog, checks its title, agrees, and gives the screen that opens. */
    private static Class<?> agree(Activity home, Runnable tile, String title) throws Exception {
        tap(home, tile);
        // Waits until the latest dialog carries the expected rules title. The agree button is then
        // clicked through tap, so the screen it opens is returned.
        Office.waitFor("rules " + title, () -> ShadowDialog.getLatestDialog() != null
                && title.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.regulations_title))));
        return tap(home, () -> ShadowDialog.getLatestDialog().findViewById(R.id.regulations_button).performClick());
    }

    /** Lets the drawer's slide finish (it moves on each frame's computeScroll). */
    private static void settle(DrawerLayout drawer) {
        // Fifty rounds of 20 ms is one second of main-looper time. computeScroll is called by hand
        // each round because that is where the drawer advances its slide.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Builds a fresh view for position i with no convertView. Clicks on it run the adapter's
     * listeners, and each call returns a new view.
     */
    private static View row(HomePageActivity home, int i) {
        ListView list = home.findViewById(R.id.home_drawer_list);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Collects the name text at every adapter position in order, so a missing or extra row changes
     * the compared list.
     */
    private static List<String> rows(HomePageActivity home) {
        List<String> names = new ArrayList<>();
        ListView list = home.findViewById(R.id.home_drawer_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(row(home, i).findViewById(R.id.drawerlist_name)));
        return names;
    }
}
