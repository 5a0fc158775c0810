/*
 * Lets the user edit profile fields and upload avatar and signature pictures. Changes are staged
 * in a copy and sent only when Save is pressed. onCreate takes the UserInfo passed under the key
 * user and copies it into tempUserInfo; initialization lists its fields and opens a text dialog or
 * the system gallery for each row. Text edits and upload results both go through updateInfoItem,
 * which validates the value, updates the row and writes the matching field of tempUserInfo. Save
 * sends tempUserInfo; on success the app's user info takes its values and the screen goes back.
 */
package com.zalrevan.procuratorateinterior.activity.userinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.widget.ListView;

import com.zalrevan.procuratorateinterior.Bean.PathBean;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.BeanListItem.PersonInfoItem;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.PersonInfoAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanelWithIcon;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.EditDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.DataUtil;
import com.zalrevan.procuratorateinterior.utils.camerautil.CameraUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentUtils;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.PhotoUtils;
import com.zalrevan.procuratorateinterior.utils.currency.RegexUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoEditActivity extends BaseActivity implements
        BarInterface {

    private ListView userInfoEditListView;
    private PersonInfoAdapter adapter;
    private List<PersonInfoItem> userInfoEditList;
    /**
     * userInfo is the profile received from the launching screen and is not modified here;
     * tempUserInfo collects the edits until a successful save.
     */
    private UserInfo userInfo, tempUserInfo;

    @Override
    public void setBar() {

        BarPanelWithIcon barpanel = (BarPanelWithIcon)
                findViewById(R.id.barpanel);
        barpanel.setBar("编辑个人信息", "",
                View.GONE, null);
        barpanel.setRight("保存", View.VISIBLE, R.mipmap.save,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends every staged field at once. No checks run here, because
                        // updateInfoItem has already rejected bad values before they reach
                        // tempUserInfo.
                        MyApp.app.HTTP.updateUserInfo(updateUserInfoHandler, tempUserInfo);
                    }
                });
    }

    /**
     * Save reply: what 0 carries the response JSON and 99 an error text. On success the app's user
     * info takes the staged values, which the profile screen re-reads when it resumes, and the
     * app's current activity is sent back.
     */
    Handler updateUserInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        MyApp.app.userInfo.setInfo(tempUserInfo);
                        app.activity.onBackPressed();
                    } else ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String)
                            msg.obj));
                    break;
                case 99:
                    ToastShow.showShort(app.activity, (String) msg.obj);
                    break;
            }
        }
    };

    public void updateUserInfo(Handler handler, int... i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_edit);
        setBar();
        // Requires the user extra, which the profile screen's edit button supplies.
        userInfo = (UserInfo) getIntent().getExtras().getSerializable("user");
        tempUserInfo = new UserInfo();
        tempUserInfo.setInfo(userInfo);
        findView();
    }

    @Override
    protected void findView() {
        userInfoEditListView = (ListView)
                findViewById(R.id.person_info_list);
        super.findView();
    }

    /**
     * Finds rows whose name equals title and acts on each one by its position, not its name: 0
     * avatar, 1 mobile, 2 outside phone, 3 inside phone, 4 email, 5 room, 6 signature. It
     * therefore relies on the row order from DataUtil.getUserInfoEditlList. For example, a match
     * at the third row gives index 2, whose value must pass the number check before it is stored
     * as the outside phone. A failed check shows a toast and returns at once, leaving the row,
     * tempUserInfo and the list display unchanged. Matches past index 6 do nothing.
     */
    private void updateInfoItem(String title, String value) {
        int index = 0;
        for (PersonInfoItem item : userInfoEditList) {
            if (item.getInfoName().equals(title)) {
                switch (index) {
                    case 0:
                        item.setInfoValue(value);
                        // The avatar value is stored without any format check.
                        tempUserInfo.setAvatar(item.getInfoValue());
                        break;
                    case 1:
                        if (!RegexUtil.isMobileNO(value)) {
                            ToastShow.showLong(MyApp.app.activity, "手机号格式不正确");
                            return;
                        }
                        item.setInfoValue(value);
                        tempUserInfo.setMobilePhone(item.getInfoValue());
                        break;
                    case 2:
                        if (!RegexUtil.isNumber(value)) {
                            ToastShow.showLong(MyApp.app.activity, "外线电话格式不正确");
                            return;
                        }
                        item.setInfoValue(value);
                        tempUserInfo.setOutside_phone(item.getInfoValue());
                        break;
                    case 3:
                        if (!RegexUtil.isNumber(value)) {
                            ToastShow.showLong(MyApp.app.activity, "内线电话格式不正确");
                            return;
                        }
                        item.setInfoValue(value);
                        tempUserInfo.setInside_phone(item.getInfoValue());
                        break;
                    case 4:
                        // A null value, or one that fails Android's email pattern, is rejected.
                        if (value == null || !Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                            ToastShow.showLong(MyApp.app.activity, "邮箱格式不正确");
                            return;
                        }
                        item.setInfoValue(value);
                        tempUserInfo.setEmail(item.getInfoValue());
                        break;
                    case 5:
                        item.setInfoValue(value);
                        tempUserInfo.setRoom_num(item.getInfoValue());
                        break;
                    case 6:
                        item.setInfoValue(value);
                        tempUserInfo.setSign(item.getInfoValue());
                        break;
                }
            }
            // Counted for every row, matched or not, so index always equals the row's position.
            index++;
        }
        // Reached only when no check failed; the list redraws with the new value.
        adapter.setList(userInfoEditList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initialization() {
        super.initialization();
        userInfoEditList = new ArrayList<>();
        userInfoEditList.addAll(DataUtil.getUserInfoEditlList(userInfo));
        adapter = new PersonInfoAdapter(this, userInfoEditList);
        adapter.setOnItemEditClickListener(new PersonInfoAdapter.OnItemEditClickListener() {
            @Override
            public void onEdit(final PersonInfoItem item) {
                // value type 3: avatar picture, 4: electronic signature picture
                if (item.getValueType() == 3) {
                    currValueType = 3;
                    IntentUtils.openSystemGallery(PersonInfoEditActivity.this, 1);
                } else if (item.getValueType() == 4) {
                    currValueType = 4;
                    IntentUtils.openSystemGallery(PersonInfoEditActivity.this, 2);
                } else {
                    // Other rows open a text dialog, and the entered value is applied through
                    // updateInfoItem using the row's name.
                    EditDialog dialog = new EditDialog(PersonInfoEditActivity.this, item
                            .getInfoName(), item
                            .getInfoValue(), new EditDialog.OnItemEditListener() {
                        @Override
                        public void onEdit(String defaultValue, String newValue) {
                            updateInfoItem(item.getInfoName(), newValue);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        });
        userInfoEditListView.setAdapter(adapter);
    }

    LoadingDialog dialog;

    /**
     * Kind of picture being picked: 3 for avatar, 4 for signature. It starts as avatar.
     */
    int currValueType = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1 and 2 run identical steps; a pick that doesn't return RESULT_OK does nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri tag = data.getData();
                    // From KitKat on, the gallery's Uri is turned into a file path by PhotoUtils
                    // and wrapped as a file: Uri, so getPath below yields a filesystem path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        String path = PhotoUtils.getPath(this, tag);
                        tag = Uri.parse("file://" + path);
                    }

                    String path = tag.getPath();
                    MyLog.I("File(path)==" + new File(path).length());
                    // The upload uses the path returned by CameraUtil.saveToString; the two log
                    // lines record the file size before and after.
                    path = CameraUtil.saveToString(path);
                    MyLog.I("File(path)==" + new File(path).length());
                    // The loading dialog is created after the upload starts; the reply is handled
                    // later on the main looper, by which time dialog is set.
                    app.HTTP.upload(imageHandler, new File(path), "01");
                    dialog = new LoadingDialog(this);
                    dialog.show();
                    setDialog("正在上传图片");
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri tag = data.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = PhotoUtils.getPath(this, tag);
                        tag = Uri.parse("file://" + path);
                    }

                    String path = tag.getPath();
                    MyLog.I("File(path)==" + new File(path).length());
                    path = CameraUtil.saveToString(path);
                    MyLog.I("File(path)==" + new File(path).length());
                    app.HTTP.upload(imageHandler, new File(path), "01");
                    dialog = new LoadingDialog(this);
                    dialog.show();
                    setDialog("正在上传图片");
                }
                break;
        }
    }

    /**
     * Needs dialog to be non-null, which holds only while an upload's loading dialog is open.
     */
    private void setDialog(String s) {
        dialog.setText(s);
    }

    /**
     * Upload reply: what 0 carries the response JSON, 99 an error text, and 1 closes the loading
     * dialog. Results first change the dialog text and then post what 1. That message runs after
     * the current one, so the text is set before the dialog closes.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                        PathBean pathBean = FastJsonUtil.JsonToGetPath((String) msg.obj);
                        String path = pathBean.getPath();
                        setDialog("上传成功！");
                        imageHandler.sendEmptyMessage(1);
                        // The returned server path goes into the signature row or the avatar row
                        // by name, as chosen by currValueType.
                        if (currValueType == 4) {
                            updateInfoItem("电子签名", path);
                        } else
                            updateInfoItem("头像设置", path);
                    } else {
                        setDialog(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        imageHandler.sendEmptyMessage(1);
                    }
                    break;
                case 99:
                    setDialog((String) msg.obj);
                    imageHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    // Guarded so a repeated close does nothing; clearing dialog lets the next
                    // upload create a fresh one.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
            }
        }
    };
}
