/*
 * Shows a user's profile as an avatar, a name, role tags and a list of info rows. The user shown
 * is the logged-in user, or the app's other user when the launching intent's currentuser extra is
 * nonzero. onCreate copies the chosen user into currentUserInfo; initialization builds the list,
 * adapter and role tags from it, and onResume rebuilds them through updateView. Tapping the
 * password row opens a dialog whose request reports to updatePwdHandler, which on success logs in
 * again through loginHandler using the password held in newPwd. The logout button appears only for
 * the logged-in user; it clears session data and returns to the login screen.
 */
package com.zalrevan.procuratorateinterior.activity.userinfo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.BeanListItem.PersonInfoItem;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.activity.UserLoginActivity;
import com.zalrevan.procuratorateinterior.adapters.PersonInfoAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanelWithIcon;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.EditDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.PromotoDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.PwdEditDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.easemoutil.EasemoLogin;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements BarInterface {
    private LinearLayout logoutBtn;
    private ListView personInfoListView;
    private PersonInfoAdapter adapter;
    /**
     * Created once in initialization and then cleared and refilled in place by updateView, because
     * the adapter was built on this same list.
     */
    private List personInfoList;
    /**
     * True when showing the logged-in user; it decides whether the logout button is visible and
     * whether updateView re-reads the app's user info.
     */
    private boolean isCurrentUser = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setBar();
        // An absent extra reads as 0, so launching without it shows the logged-in user.
        int currentUser = getIntent().getIntExtra(MString.getInstence().currentuser, 0);
        if (currentUserInfo == null) {
            currentUserInfo = new UserInfo();
        }
        if (currentUser == 0) {
            isCurrentUser = true;
            // Values come from the app's shared user objects, not from the intent itself.
            currentUserInfo.setInfo(app.userInfo);
        } else {
            isCurrentUser = false;
            currentUserInfo.setInfo(app.otheruserInfo);
        }
        findView();
    }


    /**
     * Profile being shown; the edit button passes it to the edit screen under the key user.
     */
    private UserInfo currentUserInfo;
    /**
     * New password from the last submitted change; loginHandler saves it to preferences once the
     * follow-up login succeeds.
     */
    private String newPwd = "";
    /**
     * Handles the password-change reply: what 0 carries the response JSON and 99 an error text to
     * show. A successful change is followed by a fresh login with the current username and newPwd,
     * so the session matches the new password.
     */
    Handler updatePwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        ToastShow.showShort(app.activity, "修改密码成功");
                        MyApp.app.HTTP.login(loginHandler, currentUserInfo.username, newPwd);
                    } else ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String)
                            msg.obj));
                    break;
                case 99:
                    ToastShow.showShort(app.activity, (String) msg.obj);
                    break;
            }
        }
    };
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        // After a successful login the username and new password go to
                        // preferences, and the app's user info takes the data parsed from the
                        // reply.
                        UserInfo info = FastJsonUtil.JsonToLoginData((String) msg.obj);
                        ShardPreferencesTool.saveshare(app.activity, MString.getInstence().username,
                                currentUserInfo.username);
                        ShardPreferencesTool.saveshare(app.activity, MString.getInstence().userpsw,
                                newPwd);
                        app.userInfo.setInfo(info);
                    } else ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String)
                            msg.obj));
                    break;
            }
        }
    };

    /**
     * Rebuilds the screen from current data. For the logged-in user it first re-reads the app's
     * user info, so changes saved elsewhere, such as by the edit screen, show up when this screen
     * resumes.
     */
    public void updateView() {
        if (isCurrentUser) currentUserInfo.setInfo(app.userInfo);
        personInfoList.clear();
        personInfoList.addAll(DataUtil.getUserInfolList(currentUserInfo, ShardPreferencesTool.getshare
                (this, "userpsw", "")));
        // Role tags are rebuilt on every refresh; addRoles clears the container first, so tags
        // don't pile up.
        addRoles(DataUtil.getUserRoleList(currentUserInfo));
        adapter.setList(personInfoList);
        adapter.notifyDataSetChanged();
        if (isCurrentUser) {
            logoutBtn.setVisibility(View.VISIBLE);
        } else {
            logoutBtn.setVisibility(View.GONE);
        }
        userImg.setImageURI(UriUtil.getUri(currentUserInfo.getAvatar()));
    }

    @Override
    public void setBar() {
        // Both branches set the same title. Only the logged-in user gets the edit button, which
        // hands currentUserInfo to PersonInfoEditActivity under the key user, the same key that
        // screen reads back.
        BarPanelWithIcon barpanel = (BarPanelWithIcon)
                findViewById(R.id.barpanel);
        if (!isCurrentUser) {
            barpanel.setBar("个人中心", "",
                    View.GONE, null);
        } else {
            barpanel.setBar("个人中心", "",
                    View.GONE, null);
            barpanel.setRight("编辑", View.VISIBLE, R.mipmap.edit,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", currentUserInfo);
                            IntentToActivity.intent(PersonInfoActivity.this, PersonInfoEditActivity.class,
                                    bundle);
                        }
                    });
        }
    }

    private ImageView userImg;
    private TextView personName;
    private LinearLayout rolesLayout;

    @Override
    protected void findView() {
        userImg = (ImageView) findViewById(R.id.user_icon);
        personName = (TextView) findViewById(R.id.tv_name);
        personInfoListView = (ListView) findViewById(R.id.person_info_list);
        rolesLayout = (LinearLayout) findViewById(R.id.tv_role_container);
        logoutBtn = (LinearLayout) findViewById(R.id.btn_logout);
        // The divider colour and a 2-pixel divider height are set before super.findView runs.
        personInfoListView.setDivider(new ColorDrawable(0xFFD4D5D6));
        personInfoListView.setDividerHeight(2);
        super.findView();
    }

    @Override
    protected void onResume() {

        // Skips the refresh until initialization has created the list and the adapter, since
        // updateView uses both.
        if (personInfoList != null && adapter != null) {
            updateView();
        }
        super.onResume();
    }

    @Override
    protected void initialization() {
        super.initialization();
        personName.setText(currentUserInfo.getRealname());
        if (currentUserInfo != null) {
            userImg.setImageURI(UriUtil.getUri(currentUserInfo.getAvatar()));
        }
        personInfoList = new ArrayList<>();
        // Info rows are built with the password saved in preferences under userpsw, or an empty
        // string when none is saved.
        personInfoList.addAll(DataUtil.getUserInfolList(currentUserInfo, ShardPreferencesTool.getshare
                (this, "userpsw", "")));
        addRoles(DataUtil.getUserRoleList(currentUserInfo));
        adapter = new PersonInfoAdapter(this, personInfoList);
        // Only rows of value type 2 react to taps on this screen; taps on other rows do nothing.
        adapter.setOnItemEditClickListener(new PersonInfoAdapter.OnItemEditClickListener() {
            @Override
            public void onEdit(final PersonInfoItem item) {
                // only the password item (value type 2) is editable here
                if (item.getValueType() == 2) {
                    PwdEditDialog dialog = new PwdEditDialog(PersonInfoActivity.this, item
                            .getInfoValue(), new EditDialog.OnItemEditListener() {
                        @Override
                        public void onEdit(String defaultValue, String newValue) {
                            // Both fields must be non-empty; an empty old or new password only
                            // shows a toast and sends nothing.
                            if (defaultValue.length() == 0) {
                                ToastShow.showShort(app.activity, "原密码不能为空！");
                            } else {
                                if (newValue.length() == 0) {
                                    ToastShow.showShort(app.activity, "新密码不能为空！");
                                } else {
                                    MyApp.app.HTTP.updateUserPwd(updatePwdHandler, defaultValue,
                                            newValue);
                                    // Stored right after the request is queued; the reply reaches
                                    // updatePwdHandler later on the main looper, where the
                                    // follow-up login reads this value.
                                    newPwd = newValue;
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        });
        if (isCurrentUser) {
            logoutBtn.setVisibility(View.VISIBLE);
        } else {
            logoutBtn.setVisibility(View.GONE);
        }
        personInfoListView.setAdapter(adapter);

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PromotoDialog dialog = new PromotoDialog(PersonInfoActivity.this,
                        "是否退出登录?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On confirm, this signs out through EasemoLogin, clears the
                                // in-memory user, blanks the saved password and the loginself
                                // flag, then opens the login screen and finishes this one. The
                                // saved username is left in place.
                                EasemoLogin.getinstence().OutLoginSynchronization(false);
                                if (app.userInfo != null)
                                    app.userInfo.clear();
                                ShardPreferencesTool.saveshare(app.activity, MString.getInstence()
                                        .userpsw, "");
                                ShardPreferencesTool.saveshare(app.activity, MString.getInstence()
                                        .loginself, false);
                                IntentToActivity.intentFinish(PersonInfoActivity.this, UserLoginActivity.class);
                            }
                        });
                dialog.show();
            }
        });
    }

    /**
     * Replaces every role tag with one inflated view per role; an empty list leaves the container
     * empty. Views are inflated without a parent, so layout params are supplied here: wrap content
     * with a 20-pixel left margin. For example, three roles give three tags, each 20 px from the
     * one before it.
     */
    private void addRoles(List<String> roles) {
        rolesLayout.removeAllViews();
        LinearLayout.LayoutParams params;

        for (String role : roles) {
            View roleLayout = LayoutInflater.from(this).inflate(R.layout
                    .activity_person_item_role, null);
            TextView roleName = (TextView) roleLayout.findViewById(R.id.tv_role);
            // A row layout without tv_role is still added, just without text.
            if (roleName != null)
                roleName.setText(role);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 20;
            rolesLayout.addView(roleLayout, params);
        }
    }
}
