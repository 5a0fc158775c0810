/*
 * Fetches one article from the server by id and shows it in a WebView. setBar reads the article
 * id, the title, and an optional system id from the intent extras. When the system id is present,
 * setBar also removes that id from the app's systemAriticle list. findView, through BaseActivity,
 * calls initialization. initialization builds the handler before it sends the request. A
 * successful reply gives the article body and title. Relative image paths are prefixed, the body
 * is wrapped in a small HTML page, and the page is loaded.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringUtil;

/**
 * 显示文章
 */

public class ArticleDisplayActivity extends BaseActivity implements BarInterface {
    BarPanel barpanel;
    WebView webview;
    /**
     * Filled from the Type extra in setBar, which runs before findView and initialization, so the
     * request sends the extra's value rather than "".
     */
    String id = "";

    @Override
    public void setBar() {
        // Assumes the intent carries extras: getExtras() is dereferenced directly here, outside
        // the try.
        id = getIntent().getExtras().getString(MString.getInstence().Type);
        String title = getIntent().getExtras().getString(MString.getInstence().Title);
        try {
            // "0" is both the default for a missing extra and the value that means nothing to
            // remove.
            String sys_id = getIntent().getExtras().getString(MString.getInstence().ID, "0");
            if (!sys_id.equals("0")) {
                remove(sys_id);
            }
        } catch (Exception e) {

        }
        barpanel = (BarPanel) findViewById(R.id.barpanel);
        barpanel.setBar(title, "", View.GONE, null);
    }

    private void remove(String id) {
        // Removes only the first entry equal to id, so duplicates stay. The loop breaks right
        // after removing, so iteration does not continue over the collection it just changed.
        if (MyApp.getApp().systemAriticle != null) {
            if (MyApp.getApp().systemAriticle.size() != 0) {
                for (String s : MyApp.getApp().systemAriticle) {
                    if (s.equals(id)) {
                        MyApp.getApp().systemAriticle.remove(s);
                        break;
                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledisplay);
        setBar();
        findView();
    }

    @Override
    protected void findView() {
        super.findView();
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initialization() {
        super.initialization();
        handleConferenceResult();
        getSystemArticle();
    }

    /**
     * 获取页面
     */
    private void getSystemArticle() {
        MyApp.getApp().HTTP.getSysArticleContent(handler, id);
    }

    /**
     * Assigned in handleConferenceResult, which initialization calls before getSystemArticle uses
     * it.
     */
    Handler handler;

    private void handleConferenceResult() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                            JSONObject articleContent = (JSONObject) jsonObject.get("articleContent");
                            String words = articleContent.getString("contents");
                            String title = articleContent.getString("title");
                            // relative image paths are resolved against the server
                            if (!words.contains("<img src=\"http")) {
                                // The test covers the whole body. If any image already starts with
                                // http, no image is rewritten. Otherwise every img src gets the
                                // prefix, for example src="upload/a.jpg" becomes src=HeadSpeech +
                                // "/upload/a.jpg".
                                words = words.replace("<img src=\"", "<img src=\"" + HttpStringUtil.HeadSpeech + "/");
                            }
                            // The viewport fixes the page width and turns off zooming, and img
                            // max-width 100% keeps wide images inside the screen.
                            String tltle = "<html><head><meta name=\"viewport\" content=\"width=320.1,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,minimal-ui\"><style type=\"text/css\">img{max-width:100%;}</style></head><body>";
                            String end = "</body></html>";
                            // The title from the server replaces the one taken from the intent in
                            // setBar.
                            barpanel.settitle(title);
                            // The page is loaded as in-memory data with no base URL, so image
                            // sources must be absolute, which the rewrite above ensures.
                            webview.loadDataWithBaseURL(null, tltle + words + end, "text/html", "UTF-8", null);
                        } else {
                            // Shows the message that JsonToCheck_String takes from the rejected
                            // reply.
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 99:
                        // For what 99, obj is shown as-is, so it is expected to be a String.
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                }
            }
        };
    }
}
