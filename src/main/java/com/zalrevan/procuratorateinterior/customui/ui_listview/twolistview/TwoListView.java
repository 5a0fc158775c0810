/*
 * Two-pane picker: the first list shows asset types, and the second shows the assets of the
 * selected type. Picking a type serves its assets from mapList if they were fetched before.
 * Otherwise it shows a loading dialog and requests them over HTTP, with listHandler handling the
 * reply. Message 0 parses the JSON, caches it under currId and posts message 1. Message 1 syncs
 * the items with DateUtil, creates or refreshes the right adapter and toggles the empty hint.
 * childrenItem is one list shared with TextRightAdapter, so it is cleared and refilled rather than
 * replaced.
 */
package com.zalrevan.procuratorateinterior.customui.ui_listview.twolistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.Bean.AssetTypeListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.officesupplies.DateUtil;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoListView extends LinearLayout {
    private ListView regionListView;
    private ListView plateListView;
    private TextAdapter earaListViewAdapter;
    private TextRightAdapter plateListViewAdapter;
    private OnSelectListener mOnSelectListener;
    Context context;
    /**
     * Both start at 0 and are not updated here, so each new adapter starts with row 0 selected.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    LoadingDialog dialog;
    Handler listHandler;
    /**
     * Backing list of the right adapter; it is changed in place so that the adapter sees new
     * content after notifyDataSetChanged.
     */
    List<AssetListBean> childrenItem;
    /**
     * Type id of the latest request, used as the cache key when its response arrives.
     */
    long currId = 0;
    /**
     * Handed to TextRightAdapter only when that adapter is first created.
     */
    int category;

    public TwoListView(Context context) {
        super(context);
        init(context);
    }

    public TwoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Calling setData with an empty list installs listHandler and an empty left adapter without
     * sending a request.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        swiperefresh_no = (TextView) findViewById(R.id.swiperefresh_no);
        childrenItem = new ArrayList<>();
        setData(new ArrayList<AssetTypeListBean>(), 0);
    }

    /**
     * category is stored even when list is null. A null list leaves the adapters and the handler
     * unchanged; otherwise a new left adapter and a new listHandler replace the old ones.
     */
    public void setData(final List<AssetTypeListBean> list, int category) {
        this.category = category;
        if (list != null) {
            addListHandler();
            earaListViewAdapter = new TextAdapter(context, list);
            earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
            regionListView.setAdapter(earaListViewAdapter);
            earaListViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object bean, int position) {
                    AssetTypeListBean bean2 = (AssetTypeListBean) bean;
                    // The right pane is emptied and redrawn before either path refills it, so the
                    // previous type's assets do not stay visible while loading.
                    childrenItem.clear();
                    if (plateListViewAdapter != null) {
                        plateListViewAdapter.notifyDataSetChanged();
                    }
                    // A cached type skips the network: its stored list is copied into
                    // childrenItem, and message 1 runs the same refresh path as a fresh response.
                    if (mapList.containsKey(bean2.getAsset_type_id())) {
                        if (childrenItem == null) {
                            childrenItem = new ArrayList<>();
                        }
                        childrenItem.clear();
                        childrenItem.addAll(mapList.get(bean2.getAsset_type_id()));
                        if (plateListViewAdapter != null) {
                            plateListViewAdapter.notifyDataSetChanged();
                        }
                        listHandler.sendEmptyMessage(1);
                    } else {
                        assetList(bean2.getAsset_type_id());
                    }
                }
            });
            // The first type's assets are requested right away, matching row 0 being highlighted
            // on the left.
            if (list.size() > 0) {
                assetList(list.get(0).getAsset_type_id());
            }
            setDefaultSelect();
        }

    }

    /**
     * Asset lists per type id, filled on successful responses and never cleared here. childrenItem
     * holds the same bean objects, so counts chosen in TextRightAdapter are still there when a
     * type is shown again.
     */
    Map<Long, List<AssetListBean>> mapList = new HashMap<>();

    public void setDefaultSelect() {

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * A new dialog is created for each request, and the success or error path dismisses it from
     * listHandler.
     */
    private void assetList(long id) {
        currId = id;
        dialog = new LoadingDialog(context);
        dialog.setText("正在获取数据");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        MyApp.getApp().HTTP.assetList(listHandler, id);
    }

    /**
     * 创建处理资产列表请求结果的 Handler
     */
    private Handler addListHandler() {
        listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 carries a JSON string response, 1 asks for a refresh, and 99 carries
                // error text.
                switch (msg.what) {
                    case 0:
                        if (childrenItem == null) {
                            childrenItem = new ArrayList<>();
                        }
                        childrenItem.clear();
                        // JsonToCheck decides success. On failure, the error text taken from the
                        // same JSON is shown in the dialog before it closes.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<AssetListBean> list = FastJsonUtil.JsonToGetAssetListBean((String) msg.obj);
                            childrenItem.addAll(list);
                            mapList.put(currId, list);
                            success("获取成功！");
                            listHandler.sendEmptyMessage(1);
                        } else {
                            error(FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:
                        // 刷新款项的信息
                        if (childrenItem != null && childrenItem.size() > 0) {
                            // upList runs on every refresh that has items, before the adapter
                            // redraws them.
                            DateUtil.getInstence().upList(childrenItem);
                        }
                        // The right adapter is created on the first refresh and bound to
                        // childrenItem; later refreshes only notify it.
                        if (plateListViewAdapter == null) {
                            plateListViewAdapter = new TextRightAdapter(context, childrenItem, category);
                            plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
                            plateListView.setAdapter(plateListViewAdapter);
                            plateListViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Object bean, int position) {
                                    AssetListBean bean2 = (AssetListBean) bean;
                                }
                            });
                        } else {
                            plateListViewAdapter.notifyDataSetChanged();
                        }
                        if (childrenItem.size() == 0) {
                            swiperefresh_no.setVisibility(VISIBLE);
                        } else {
                            swiperefresh_no.setVisibility(GONE);
                        }
                        break;
                    case 99:
                        error((String) msg.obj);
                        break;
                }

            }
        };
        return listHandler;
    }

    /**
     * Acts only while the dialog is showing: it sets the text and dismisses the dialog one second
     * later.
     */
    private void success(String inf) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(inf);
            closeDialog();
        }
    }

    private void error(String inf) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setText(inf);
            closeDialog();
        }
    }

    private void closeDialog() {
        // The text stays on screen for 1000 ms. After dismissal, dialog is set to null, and
        // exceptions from dismiss are ignored.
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

    TextView swiperefresh_no;

    public interface OnSelectListener {
        void getValue(String value);
    }

}
