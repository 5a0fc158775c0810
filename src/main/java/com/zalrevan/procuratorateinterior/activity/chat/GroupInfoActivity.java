/*
 * Shows one chat group's member grid, name, details and avatar, and lets the user rename the
 * group, edit its details, replace its avatar or leave it. The group id comes from the intent
 * extras in setBar. initialization builds three handlers and then fetches the group.
 * groupInfoHandler fills the shared groupInfo and posts what 1 so setUpdate redraws. Input-dialog
 * edits go to editHandler, and a gallery pick uploads through imageHandler into the same save.
 * Each save refetches on success. All requests share the single LoadingDialog field, which success
 * and error close a second later.
 */
package com.zalrevan.procuratorateinterior.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupInfo;
import com.zalrevan.procuratorateinterior.Bean.PathBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.GroupUserGridAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.camerautil.CameraUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentUtils;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.PhotoUtils;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：群组信息
 */
public class GroupInfoActivity extends BaseActivity implements BarInterface {
    GridView user_grid;
    TextView group_num;
    TextView group_name_value, group_datil_value;
    String GroupId = "";
    SimpleDraweeView group_icon_value;
    /**
     * Member rows plus one trailing placeholder cell. The adapter holds this same instance, so
     * setUpdate refills it in place instead of replacing it.
     */
    List<DepartUserBean> list;
    Handler editHandler, exitHandler;
    Handler groupInfoHandler;
    GroupInfo groupInfo;
    LoadingDialog dialog;
    GroupUserGridAdapter adapter;
    /**
     * Makes the first onResume skip a fetch, because initialization already fetches.
     * onActivityResult sets it back to true so the resume after the gallery returns does not fetch
     * while the upload runs.
     */
    boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupinfo);
        setBar();
        findView();
    }

    @Override
    public void setBar() {
        Bundle bundle = getIntent().getExtras();
        // setBar must run before any request, since every request sends GroupId. The launching
        // intent must carry extras, or getExtras returns null here.
        GroupId = bundle.getString(MString.getInstence().GroupId, "");
        ((BarPanel) findViewById(R.id.barpanel)).setBar("聊天信息", "", View.GONE, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            groupInfo();
        }
        isFirst = false;
    }

    @Override
    protected void findView() {
        user_grid = (GridView) findViewById(R.id.user_grid);
        group_num = (TextView) findViewById(R.id.group_num);
        group_name_value = (TextView) findViewById(R.id.group_name_value);
        group_datil_value = (TextView) findViewById(R.id.group_datil_value);
        group_icon_value = (SimpleDraweeView) findViewById(R.id.group_icon_value);
        super.findView();
    }

    /**
     * Copies groupInfo into the header views, then rebuilds list as the server members plus one
     * placeholder. For example, 5 members give 6 grid cells. The count in the header comes from
     * getSum_user_num, not from the list size.
     */
    private void setUpdate() {
        group_num.setText("全部群成员(" + groupInfo.getSum_user_num() + ")");
        group_name_value.setText(groupInfo.getGroup_name());
        group_datil_value.setText(groupInfo.getDetails());
        group_icon_value.setImageURI(UriUtil.getUri(groupInfo.getAvatar()));
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(groupInfo.getGroup_user_list());
        if (list == null) {
            list = new ArrayList<>();
        }
        // The extra entry has user id "-1" and an empty name, and it is always the last cell of
        // the grid.
        DepartUserBean bean = new DepartUserBean();
        bean.setUser_id("-1");
        bean.setRealname("");
        bean.setAvatar(MString.getInstence().LOCALIMAGEHEAD + "2130903046");
        list.add(bean);
        // The adapter is built once around list. Later redraws only notify it, which works because
        // list is never reassigned after creation.
        if (adapter == null) {
            adapter = new GroupUserGridAdapter(list, this, GroupId);
            user_grid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initialization() {
        super.initialization();
        addGroupInfoHandler();
        addExitHandler();
        addEditHandler();
        groupInfo();
    }

    /**
     * 获取群组信息
     */
    private void groupInfo() {
        // A dialog that is still showing is reused and only gets new text, so this can run while
        // editHandler's dialog is open. The answer arrives at groupInfoHandler.
        if (dialog == null) {
            dialog = new LoadingDialog(MyApp.getApp().activity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setText("正在获取群组信息！");
        app.HTTP.groupInfo(groupInfoHandler, GroupId);
    }

    /**
     * 获取群组信息handler
     */
    private void addGroupInfoHandler() {
        groupInfoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 99 carries a failure message, 0 carries the server's JSON string, and 1
                // only triggers the redraw.
                switch (msg.what) {
                    case 99:
                        error((String) msg.obj);
                        if (groupInfo == null) {
                            groupInfo = new GroupInfo();
                        }
                        groupInfo.clear();
                        // Even on failure the views are redrawn, from the object after clear(),
                        // rather than keeping the previous values.
                        groupInfoHandler.sendEmptyMessage(1);
                        break;
                    case 0:
                        if (groupInfo == null) {
                            groupInfo = new GroupInfo();
                        }
                        groupInfo.clear();
                        // JsonToCheck decides success. On success the parsed bean is stored and
                        // its avatar is cached in shared preferences, keyed by the group id as a
                        // string. On failure the server message is shown.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            groupInfo.setBean(FastJsonUtil.JsonToGetGroupInfo((String) msg.obj));
                            ShardPreferencesTool.saveshare(app.activity, groupInfo.getGroup_id() + "", groupInfo.getAvatar());
                            success("加载中...");
                        } else {
                            if (groupInfo == null) {
                                groupInfo = new GroupInfo();
                            }
                            groupInfo.clear();
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        groupInfoHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        setUpdate();
                        break;
                }
            }
        };
    }


    /**
     * Does the same as error; both only act when a dialog is showing, set its text, then start the
     * delayed close.
     */
    private void success(String str) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(str);
            closeDialog();
        }
    }

    private void error(String str) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(str);
            closeDialog();
        }
    }

    /**
     * 延时关闭
     */
    private void closeDialog() {
        // The 1000 ms delay keeps the final message readable. The runnable reads the field when it
        // fires, so it dismisses whatever dialog the field holds then. It also nulls the field so
        // the next request builds a new dialog. Exceptions from dismiss are ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e) {
                    }
                }
            }
        }, 1000);
    }

    /**
     * 退出群组
     */
    public void ExitGroup(View v) {

        // exitHandler receives the prompt's result and starts the exit request on what 3.
        MyDialog.openPromptBox(exitHandler, "确定退出该群?", 3, 2);

    }

    public void modifyName(View v) {
        // editHandler treats what 3 as a new name and what 4 as new details. groupInfo must
        // already be loaded, because its current value pre-fills the box.
        MyDialog.openInputBox(editHandler, "请输入新的群名称", groupInfo.getGroup_name(),
                3, 2, true);
    }

    public void modifydatil(View v) {
        MyDialog.openInputBox(editHandler, "请输入新的群详情", groupInfo.getDetails(),
                4, 2, true);
    }

    public void modifyAvater(View v) {
        // Request code 1 matches the only case handled in onActivityResult.
        IntentUtils.openSystemGallery(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri tag = data.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = PhotoUtils.getPath(this, tag);

                        tag = Uri.parse("file://" + path);
                    }
                    String str = tag.getPath();
                    MyLog.I("File(path)==" + new File(str).length());
                    // Uploads the file at the path CameraUtil returns instead of the picked one.
                    // The two logs show both sizes.
                    str = CameraUtil.saveToString(str);
                    MyLog.I("File(path)==" + new File(str).length());
                    isFirst = true;
                    // Replaces any dialog reference held in the field with one bound to this
                    // activity.
                    dialog = new LoadingDialog(GroupInfoActivity.this);
                    dialog.show();
                    dialog.setText("正在上传图片...");
                    app.HTTP.upload(imageHandler, new File(str), "01");
                }
                break;
        }
    }


    /**
     * imagehandler
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    error((String) msg.obj);
                    break;
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                        String path = pathBean.getPath();
                        if (dialog != null) {
                            dialog.setText("正在更新图片...");
                        }
                        MyLog.I(MyApp.getLog() + "  path=" + path);
                        groupInfo.setAvatar(path);
                        app.HTTP.saveGroupInfo(editHandler, GroupId, groupInfo.getGroup_name(), path, groupInfo.getDetails(), "");
                    } else {
                        error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                    }
                    break;
            }
        }
    };

    /**
     * 退出群 handler
     */
    private void addExitHandler() {
        // what 3 is the prompt's confirmation and starts the request. 0 is the server answer, and
        // on success it posts 1. 1 sets the app-wide isclose flag and goes back.
        exitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3:
                        if (dialog == null) {
                            dialog = new LoadingDialog(MyApp.getApp().activity);
                        }
                        dialog.show();
                        dialog.setText("正在退出群组！");
                        app.HTTP.exitGroup(exitHandler, GroupId);
                        break;
                    case 99:
                        error((String) msg.obj);
                        break;
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            success("操作成功！");
                            exitHandler.sendEmptyMessage(1);
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        MyApp.getApp().isclose = true;
                        GroupInfoActivity.this.onBackPressed();
                        break;
                }
            }
        };
    }

    private void addEditHandler() {
        // Both edit cases write the new value into groupInfo before sending, and they send name,
        // avatar and details together. If the save fails, the local object keeps the unsaved value
        // until the next fetch.
        editHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 99:
                        error((String) msg.obj);
                        break;
                    case 3:
                        if (dialog == null) {
                            dialog = new LoadingDialog(MyApp.getApp().activity);
                        }
                        dialog.show();
                        dialog.setText("正在更新群组信息！");
                        groupInfo.setGroup_name((String) msg.obj);
                        app.HTTP.saveGroupInfo(editHandler, GroupId, groupInfo.getGroup_name(), groupInfo.getAvatar(), groupInfo.getDetails(), "");
                        break;
                    case 4:
                        if (dialog == null) {
                            dialog = new LoadingDialog(MyApp.getApp().activity);
                        }
                        dialog.show();
                        dialog.setText("正在更新群组信息！");
                        groupInfo.setDetails((String) msg.obj);
                        app.HTTP.saveGroupInfo(editHandler, GroupId, groupInfo.getGroup_name(), groupInfo.getAvatar(), groupInfo.getDetails(), "");
                        break;
                    case 0:
                        // On success the dialog stays up with a refresh message, and what 1 calls
                        // groupInfo. groupInfo reuses this showing dialog, and groupInfoHandler
                        // closes it later.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            if (dialog == null) {
                                dialog = new LoadingDialog(app.activity);
                            }
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            dialog.setText("上传成功,正在刷新！");
                            editHandler.sendEmptyMessage(1);

                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        groupInfo();
                        break;
                }
            }
        };
    }
}
