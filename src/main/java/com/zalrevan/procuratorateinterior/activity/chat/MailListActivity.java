/*
 * Shows two ContactsFragment tabs in one frame and switches between them, with an underline view
 * marking the active tab. Each fragment receives the tab number, 1 or 2, as its Type argument and
 * is tagged "tab1" or "tab2". On recreation, fragments the manager restored are found again by
 * those tags and hidden, so tab switching shows them instead of adding copies. CreateGroup opens
 * AddContactActivity with Type 0.
 */
package com.zalrevan.procuratorateinterior.activity.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.fragments.ContactsFragment;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

/**
 * 文件描述：通讯录
 */
public class MailListActivity extends BaseActivity implements BarInterface {


    private ContactsFragment tab1Fragment = new ContactsFragment(), tab2Fragment = new ContactsFragment();
    private FragmentManager fragmentManager;
    /**
     * Starts at 2 so the changeToChat call from initialization passes the check in checkChange and
     * attaches tab 1. A first changeToGroup would match 2 and do nothing.
     */
    private int index = 2;
    View chatline, groupline;
    Fragment currtFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maillist);
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f1 = fm.findFragmentByTag("tab1"), f2 = fm.findFragmentByTag("tab2");
            FragmentTransaction t = fm.beginTransaction();
            // Restored fragments are already added, so replaceFragment later shows them. Hiding
            // both here keeps the unselected one out of view, because currtFragment starts null
            // after recreation.
            if (f1 instanceof ContactsFragment) { tab1Fragment = (ContactsFragment) f1; t.hide(f1); }
            if (f2 instanceof ContactsFragment) { tab2Fragment = (ContactsFragment) f2; t.hide(f2); }
            t.commit();
        }
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        ((BarPanel) findViewById(R.id.barpanel)).setBar("通讯录", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        fragmentManager = getSupportFragmentManager();
        chatline = findViewById(R.id.maillist_chatline);
        groupline = findViewById(R.id.maillist_groupline);
        super.findView();
    }

    @Override
    protected void initialization() {
        super.initialization();
        changeToChat(null);
    }

    public void changeToChat(View v) {
        groupline.setVisibility(View.GONE);
        chatline.setVisibility(View.VISIBLE);
        checkChange(tab1Fragment, 1);
    }

    public void changeToGroup(View v) {
        groupline.setVisibility(View.VISIBLE);
        chatline.setVisibility(View.GONE);
        checkChange(tab2Fragment, 2);
    }

    /**
     * Ignores a tap on the tab that is already active.
     */
    private void checkChange(ContactsFragment f, int i) {
        if (index != i) {
            index = i;
            replaceFragment(f, i);
        }
    }

    /**
     * On first use this adds the fragment with its arguments under the tag that onCreate looks up.
     * Otherwise it only shows the fragment. The previous fragment is hidden, not removed, so it
     * keeps its state.
     */
    private void replaceFragment(Fragment newFragment, int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!newFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt(MString.getInstence().Type, i);
            newFragment.setArguments(bundle);
            transaction.add(R.id.maillist_layout_frame, newFragment, "tab" + i);
        } else {
            transaction.show(newFragment);
        }
        if (currtFragment != null && currtFragment != newFragment) {
            transaction.hide(currtFragment);
        }
        transaction.commit();
        currtFragment = newFragment;
    }

    public void CreateGroup(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt(MString.getInstence().Type, 0);
        IntentToActivity.intent(this, AddContactActivity.class, bundle);
    }
}
