/*
 * Shows this week's cookbook in a horizontal Gallery, with that day's breakfast, lunch and dinner
 * text below it. findView attaches an empty list to the adapter, registers the reply handler, then
 * requests the cookbook. Message 0 refills that same list, toggles the "no menu" notice, fills the
 * dining-time text and selects the current day. Message 99 shows a failure toast. Taps and
 * selection changes both go through checkImage, which debounces them before updating the meal
 * text.
 */
package com.zalrevan.procuratorateinterior.activity.workdining;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.CookBookListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.adapters.GalleryAdapter;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.DataSortUtil;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class WeekMenuActivity extends BaseActivity implements BarInterface {
    Gallery gallery;

    GalleryAdapter adapter;
    TextView breakfast_text;
    TextView launch_text;
    TextView dinner_text;
    TextView dining_time, noMenu;

    Handler cookBookListHandler;
    List<CookBookListBean> list;


    /**
     * item点击
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            checkImage(position);
        }
    };

    /**
     * item 选中
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Marks the item so the adapter can highlight it, then redraws the gallery.
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
            checkImage(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekmenu);
        setBar();
        findView();

    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBar() {
        BarPanel barPanel = (BarPanel) findViewById(R.id.barpanel);
        barPanel.setBar("本周菜谱", "", View.GONE, null);
    }


    @Override
    protected void findView() {
        dining_time = (TextView)findViewById(R.id.dining_time);
        noMenu=(TextView)findViewById(R.id.noMenu);
        // The notice stays visible until a successful reply with at least one entry hides it.
        noMenu.setVisibility(View.VISIBLE);
        SimpleDraweeView dining_apply = (SimpleDraweeView) findViewById(R.id.dining_apply);
        gallery = (Gallery) findViewById(R.id.gallery);
        // This list instance is shared with the adapter, and the reply handler clears and refills
        // it in place.
        list = new ArrayList<CookBookListBean>();
        adapter = new GalleryAdapter(this, list);
        gallery.setAdapter(adapter);
        gallery.setGravity(Gravity.CENTER_HORIZONTAL);//将图片设置居中
        gallery.setOnItemClickListener(clickListener);
        gallery.setOnItemSelectedListener(selectedListener);
        gallery.setSpacing(10);

        // Must run before cookbookList, which passes cookBookListHandler to the HTTP call.
        addCookBookListHandler();
        cookbookList();
        findView_text();
        // The apply button stays visible only when the user's post string contains "111".
        if (!MyApp.getApp().userInfo.getPost().contains("111")) {
            dining_apply.setVisibility(View.GONE);
        }

        super.findView();
    }

    private void findView_text() {
        breakfast_text=(TextView)findViewById(R.id.breakfast_text);
        launch_text=(TextView)findViewById(R.id.launch_text);
        dinner_text=(TextView)findViewById(R.id.dinner_text);

    }

    /**
     * -1 means no day is shown yet, so the first selection always passes the check in checkImage.
     */
    int currPosition = -1;
    boolean flag = true;

    /**
     * 选中项变化后延迟刷新当日菜谱
     */
    private void checkImage(int position) {
        // Each new position cancels the pending refresh and restarts the 500 ms wait, so during
        // fast scrolling only the last position is drawn. For example, selecting 2 and then 3
        // within 500 ms updates the text for 3 only.
        if (position != currPosition) {
            currPosition = position;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Positions up to 3 index the list directly, and larger ones wrap by the list
                    // size. For example, with 7 days and position 58, 58 % 7 = 2, so the third day
                    // is shown.
                    breakfast_text.setText(list.get(currPosition<=3?currPosition:
                            (currPosition%list.size())).getBreakfast());
                    launch_text.setText(list.get(currPosition<=3?currPosition:
                            (currPosition%list.size())).getLunch());
                    dinner_text.setText(list.get(currPosition<=3?currPosition:
                            (currPosition%list.size())).getDinner());
                    break;
            }
        }
    };


    private void cookbookList() {
        app.HTTP.cookbookList(cookBookListHandler);
    }

    private void addCookBookListHandler() {
        cookBookListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:// 成功返回
                        if (list == null) {
                            list = new ArrayList<CookBookListBean>();
                        }
                        list.clear();
                        // The list was already cleared above, so a rejected reply leaves it empty.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            list.addAll(FastJsonUtil.JsonToGetCookBookListBean((String) msg.obj));
                            if (list.size() > 0) {
                                noMenu.setVisibility(View.GONE);
                            } else {
                                noMenu.setVisibility(View.VISIBLE);
                            }
                            if (adapter == null) {
                                adapter = new GalleryAdapter(app.activity, list);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // getCurrtPosition is read below, only after sort has run on the
                            // refilled list.
                            dining_time.setText(DataSortUtil.getInstence().sort(list));
                            // With more than three days, the selection starts eight full cycles
                            // in, and the modulo in handler maps it back. For example, 5 days with
                            // current day 1 selects 41, and 41 % 5 = 1.
                            gallery.setSelection(list.size()<=3?DataSortUtil.getInstence().getCurrtPosition():
                                    (DataSortUtil.getInstence().getCurrtPosition()+list.size() * 8));

                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:// 失败
                        // A failed request only shows the message; the list and gallery are left
                        // as they were.
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                }
            }
        };
    }


    /**
     * 就餐报名
     */
    public void diningApply(View v) {
        // Opens the dining application screen through IntentToActivity.intentFinish.
        IntentToActivity.intentFinish(this,WorkDiningApplyActivity.class);
    }

}
