/*
 * Lets the user build an asset request in category 11 (office supplies) or 12 (fixed assets) and
 * submit it. The starting category comes from the launching intent. A confirmation prompt can
 * switch it: its reply reaches the handler field, which calls selectLeft or selectRight, and both
 * reset the place field and empty the DateUtil selection. Picked items are read back from DateUtil
 * in onResume and drawn as rows. apply validates with check, fills applyBean through listToBean,
 * shows a loading dialog and sends the request. The handler built by addSubmitApplyHandler then
 * stores the result on the app and moves on to AssetProcessActivity.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.MyDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.listeners.ListenerMethod;
import com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

/**
 * 申请办公用品
 */
public class OfficeSuppliesApplyActivity extends BaseActivity implements BarInterface {

    //当前状态
    int category = 11;
    BarPanel barpanel;

    LinearLayout officesupplies_item;
    CheckBox officesupplies_check;
    TextView officesupplies_text;

    LinearLayout fixedassets_item;
    /**
     * Row holding the place-location field; selectRight shows it and selectLeft hides it, so only
     * category 12 asks for a place.
     */
    LinearLayout officesupplies_placeLocation_item;
    CheckBox fixedassets_check;
    TextView fixedassets_text;

    TextView officesupplies_cnum;
    LinearLayout officesupplies_list;
    TextView officesupplies_listtv;
    EditText officesupplies_remark;
    EditText officesupplies_placeLocation;

    LoadingDialog dialog;

    /**
     * Created in initialization before selectLeft or selectRight run, because both write the
     * category and place location into it.
     */
    AssetApplyBean applyBean;
    Handler addSubmitApplyHandler;

    LinearLayout need_sendmessage_item;
    CheckBox need_sendmessage;

    //是否需要发送短信
    boolean isNeesSendMessage = false;

    /**
     * Handles only what 0, the prompt reply, and flips the category: 12 goes to selectLeft (11)
     * and any other value goes to selectRight (12). The click listeners open the prompt only when
     * the tapped category differs from the current one, so flipping always lands on the tapped
     * category.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (category == 12) {
                        selectLeft();
                    } else {
                        selectRight();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyofficesupplies);
        setBar();
        findView();
    }

    /**
     * 设置标题
     */
    @Override
    public void setBar() {
        // Defaults to 11 when the key is absent; any value other than 12 gets the office-supplies
        // title here, and initialization later normalises it to 11 through selectLeft.
        category = getIntent().getExtras().getInt("category", 11);
        barpanel = (BarPanel) findViewById(R.id.barpanel);
        if (category == 12) {
            barpanel.setBar("固定资产申请", "", View.GONE, null);
        } else {
            barpanel.setBar("办公用品申请", "", View.GONE, null);
        }
    }


    /**
     * 查找控件
     */
    @Override
    protected void findView() {
        initView();
        super.findView();
    }

    private void initView() {
        officesupplies_item = (LinearLayout) findViewById(R.id.officesupplies_item);
        officesupplies_check = (CheckBox) findViewById(R.id.officesupplies_check);
        officesupplies_text = (TextView) findViewById(R.id.officesupplies_text);

        fixedassets_item = (LinearLayout) findViewById(R.id.fixedassets_item);
        officesupplies_placeLocation_item = (LinearLayout) findViewById(R.id.officesupplies_placeLocation_item);

        fixedassets_check = (CheckBox) findViewById(R.id.fixedassets_check);
        fixedassets_text = (TextView) findViewById(R.id.fixedassets_text);

        officesupplies_cnum = (TextView) findViewById(R.id.officesupplies_cnum);
        officesupplies_list = (LinearLayout) findViewById(R.id.officesupplies_list);
        officesupplies_listtv = (TextView) findViewById(R.id.officesupplies_listtv);

        officesupplies_remark = (EditText) findViewById(R.id.officesupplies_remark);
        officesupplies_placeLocation = (EditText)findViewById(R.id.officesupplies_placeLocation);

        need_sendmessage_item = (LinearLayout) findViewById(R.id.need_sendmessage_item);
        need_sendmessage = (CheckBox) findViewById(R.id.need_sendmessage);
    }


    /**
     * 初始化
     */
    @Override
    protected void initialization() {
        // applyBean must exist before selectLeft or selectRight below, since both call its
        // setters.
        super.initialization();
        applyBean = new AssetApplyBean();
        applyBean.setCategory(category);
        initData();
        addSubmitApplyHandler();
        // Category 12 keeps fixed assets; every other value, such as a stray 13, falls to
        // selectLeft and becomes 11.
        if (category == 12) {
            selectRight();
        } else {
            selectLeft();
        }
    }

    @Override
    protected void onResume() {
        // Selections live in the shared DateUtil singleton that the list screen fills. The list is
        // rebuilt each time this screen returns to the front; with nothing picked the empty state shows.
        if (officesupplies_cnum != null) {
            officesupplies_cnum.setText("已选择物品:" + DateUtil.getInstence().getNum());
        }
        if (DateUtil.getInstence().getNum() != 0) {
            officesupplies_list.setVisibility(View.VISIBLE);
            officesupplies_listtv.setVisibility(View.GONE);
            // Only reached with a non-zero count, so the row list is rebuilt from the current
            // selection each time the screen resumes.
            addItem();
        } else {
            officesupplies_listtv.setVisibility(View.VISIBLE);
            officesupplies_list.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Empties the shared selection when this screen goes away, so the next request starts with
        // nothing picked.
        DateUtil.getInstence().clear();
        super.onDestroy();
    }

    /**
     * Switches to office supplies (11). Items picked for the other category no longer apply, so
     * the count label, placeholder and shared selection are all reset, and the place field is
     * blanked and hidden.
     */
    private void selectLeft() {
        category = 11;
        barpanel.setBar("办公用品申请", "", View.GONE, null);

        officesupplies_placeLocation.setText("");
        applyBean.setPlaceLocation("");
        officesupplies_placeLocation_item.setVisibility(View.GONE);

        applyBean.setCategory(category);

        officesupplies_check.setChecked(true);
        officesupplies_text.setTextColor(getResources().getColor(R.color.blue4b));
        fixedassets_check.setChecked(false);
        fixedassets_text.setTextColor(getResources().getColor(R.color.gray30));

        // Shows 0 to match the clear on the last line of this method.
        officesupplies_cnum.setText("已选择物品:0");
        officesupplies_listtv.setText("");
        officesupplies_listtv.setVisibility(View.VISIBLE);
        officesupplies_list.setVisibility(View.GONE);
        DateUtil.getInstence().clear();
    }

    /**
     * Mirror of selectLeft for fixed assets (12); the place-location row is shown because check
     * requires a place for this category.
     */
    private void selectRight() {
        category = 12;
        barpanel.setBar("固定资产申请", "", View.GONE, null);

        officesupplies_placeLocation.setText("");
        applyBean.setPlaceLocation("");
        officesupplies_placeLocation_item.setVisibility(View.VISIBLE);
        applyBean.setCategory(category);

        officesupplies_check.setChecked(false);
        officesupplies_text.setTextColor(getResources().getColor(R.color.gray30));
        fixedassets_check.setChecked(true);
        fixedassets_text.setTextColor(getResources().getColor(R.color.blue4b));
        officesupplies_cnum.setText("已选择物品:0");
        officesupplies_listtv.setText("");
        officesupplies_listtv.setVisibility(View.VISIBLE);
        officesupplies_list.setVisibility(View.GONE);
        DateUtil.getInstence().clear();
    }


    private void addItem() {
        // Old rows are removed first; without this every onResume would append a second copy of
        // the list.
        officesupplies_list.removeAllViews();
        for (AssetListBean bean : DateUtil.getInstence().getList()) {

            View item = getItem(bean);
            officesupplies_list.addView(item);
        }
    }

    private View getItem(AssetListBean bean) {
        View view = LayoutInflater.from(OfficeSuppliesApplyActivity.this)
                .inflate(R.layout.listview_item_officeappylist, null);

        TextView title_name = (TextView) view.findViewById(R.id.title_name);
        TextView title_num = (TextView) view.findViewById(R.id.title_num);
        // A bean with name "Pen", unit "box" and selected count 3 shows as "Pen(box)" with "3"
        // beside it.
        title_name.setText(bean.getName() + "(" + bean.getUnit() + ")");
        title_num.setText("" + bean.getSelectedCount());
        return view;
    }

    /**
     * 设置点击事件
     */
    private void initData() {
        // The row and its checkbox open the same switch prompt, and only when the tapped category
        // is not the current one; tapping the current category does nothing.
        officesupplies_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 11) {
                    MyDialog.openPromptBox(handler, MString.getInstence().categoryWords, "取消", "切换", 0, 1);
                }
            }
        });
        officesupplies_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 11) {
                    MyDialog.openPromptBox(handler, MString.getInstence().categoryWords, "取消", "切换", 0, 1);
                }
            }
        });

        fixedassets_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 12) {
                    MyDialog.openPromptBox(handler, MString.getInstence().categoryWords, "取消", "切换", 0, 1);
                }
            }
        });
        fixedassets_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != 12) {
                    MyDialog.openPromptBox(handler, MString.getInstence().categoryWords, "取消", "切换", 0, 1);
                }
            }
        });

        // Tapping the checkbox toggles its own checked state, so only the flag needs flipping
        // here.
        need_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeesSendMessage = !isNeesSendMessage;
            }
        });
        // Tapping the surrounding row does not touch the checkbox, so the flag is flipped and then
        // pushed to the checkbox to keep the two in step.
        need_sendmessage_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeesSendMessage = !isNeesSendMessage;
                need_sendmessage.setChecked(isNeesSendMessage);
            }
        });
    }

    /**
     * 检查数据
     */
    private void check() throws Exception {
        // Each failure is thrown as an Exception whose message apply shows as a toast. At least
        // one item must be picked.
        if (DateUtil.getInstence().getNum() == 0) {
            throw new Exception("请选择物品！");
        }
        if (category == 12) {
            // Only length is tested, so a single space passes as a place.
            if (officesupplies_placeLocation.getText().toString().length() == 0) {
                throw new Exception("请填写放置地点！");
            }
        }
    }


    /**
     * 处理申请提交结果
     */
    public void addSubmitApplyHandler() {
        // Reply handler for the submit request: what 0 carries the response text, what 1 is posted
        // by this handler itself after success, and what 99 carries an error message.
        addSubmitApplyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // FastJsonUtil.JsonToCheck decides success; on failure its companion
                        // JsonToCheck_String supplies the text shown in the dialog.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // The server-assigned id is read under the key from MString and kept
                            // on applyBean.
                            int apply_id = JSON.parseObject((String) msg.obj).getInteger(MString.getInstence().apply_id);
                            applyBean.setApply_id(apply_id);
                            // The app-wide bean is created on first use and then filled from
                            // applyBean through setInfo.
                            if (app.applyAssetInfo == null) {
                                app.applyAssetInfo = new AssetApplyBean();
                            }
                            app.applyAssetInfo.setInfo(applyBean);
                            success("提交成功");
                            // Clearing and navigation run as a separate message queued behind this
                            // one, after the success text has been set on the dialog.
                            addSubmitApplyHandler.sendEmptyMessage(1);
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        DateUtil.getInstence().clear();
                        Bundle bundle = new Bundle();
                        bundle.putInt(MString.getInstence().Type, 1);
                        // Opens AssetProcessActivity with Type set to 1, using the activity held
                        // by MyApp.
                        IntentToActivity.intentFinish(MyApp.getApp().activity, AssetProcessActivity.class, bundle);
                        break;
                    case 99:
                        // Concatenating with "" turns a null payload into the text "null" instead
                        // of failing.
                        error(msg.obj + "");
                        break;
                }
            }
        };
    }

    /**
     * 提交申请
     */
    public void apply(View v) {
        // Nothing happens unless CheckClickTime.check() returns true.
        if (CheckClickTime.getInstence().check()) {
            try {
                check();
            } catch (Exception e) {
                ToastShow.showShort(OfficeSuppliesApplyActivity.this, e.getMessage());
                return;
            }
            // A dialog that is still showing is reused; otherwise a new one is built, since
            // closeDialog nulls the field after dismissing.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new LoadingDialog(OfficeSuppliesApplyActivity.this);
            }
            dialog.setText("处理中");
            dialog.setCancelable(false);
            dialog.show();
            // Runs before the request so applyBean carries the current time, status 0, the
            // category and the place text.
            listToBean();
            //是否需要短信
            int is_express;
            // The send-message choice is sent as an int: 1 when ticked, 0 when not.
            if (isNeesSendMessage) {
                is_express = 1;
            } else {
                is_express = 0;
            }
            app.HTTP.submitApplyAssetApply(addSubmitApplyHandler,
                    DateUtil.getInstence().getHttpString(),
                    applyBean,
                    officesupplies_remark.getText().toString(),
                    is_express
            );
        }
    }

    /**
     * 获取必要数据
     */
    private void listToBean() {
        applyBean.setCategory(category);
        // Time of submission in milliseconds since the epoch, taken on the device.
        applyBean.setApply_time(System.currentTimeMillis());
        applyBean.setApply_status(0);
        applyBean.setPlaceLocation(officesupplies_placeLocation.getText().toString());
    }

    public void choiceButton(View v) {
        // Passes the current category on, so items are picked for whichever category is selected.
        ListenerMethod.founction_officechoice(category);
    }


    private void success(String text) {
        // Text is shown only on a visible dialog; if it has already been dismissed, the message is
        // dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(text);
            closeDialog();
        }
    }

    private void error(String text) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(text);
            closeDialog();
        }
    }

    private void closeDialog() {
        // The dialog stays up for 1000 ms so the result text can be read. The field is then set to
        // null so the next apply builds a new dialog, and any exception from dismiss is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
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
}
