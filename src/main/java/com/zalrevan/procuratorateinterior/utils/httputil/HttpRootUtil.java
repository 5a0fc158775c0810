/*
 * Sends GET, POST and file-download requests through one shared xUtils HttpUtils client and
 * reports each outcome to an Android Handler as a Message. Callers take the instance from
 * getInsence, which also creates the shared client, then pass a Handler and a message code. The
 * anonymous callbacks hand results to successed, which pairs the response body or saved file path
 * with that code. They hand errors to Failure, which reports them under HttpStringUtil.ERROR. Each
 * request first sets the client's cache expiry and socket timeout, and these settings stay in
 * force for later requests.
 */
package com.zalrevan.procuratorateinterior.utils.httputil;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.MyMessage;

import java.io.File;
import java.io.IOException;

public class HttpRootUtil {
	static HttpRootUtil instence;
	/**
	 * Assigned only in getInsence, and every request method dereferences it, so getInsence must
	 * have run before any request, even on an instance made with new.
	 */
	private static HttpUtils http;

	/**
	 * Set back to true after every GET or POST callback finishes, on success or failure.
	 */
	public boolean isLoad = true;
	public static boolean dowloadFlag = true;

	public static HttpRootUtil getInsence() {
		if (instence == null) {
			instence = new HttpRootUtil();
		}
		if (http == null) {
			http = new HttpUtils();
		}
		return instence;
	}

	public void Get(String url, final Handler hander, final int what,
					final String... save) {
		if (MyApp.getApp().userInfo.getOpenIdent() != null) {
			if (!url.contains("?")) {
				url = url + "?openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
			} else if (url.contains("?") && url.contains("=")) {
				url = url + "&openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
			}
		}

		// An expiry of 0 ms stops a cached earlier GET response from being returned, and the
		// socket timeout is 60000 ms, that is 60 s.
		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(60000);
		MyLog.I(MyApp.appName + url);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (isLoad) {
					if (what != HttpStringUtil.SUCCESSED2 && what != HttpStringUtil.SUCCESSED3) {
					}
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				successed(hander, what, responseInfo, save);

				isLoad = true;
			}

			@Override
			public void onFailure(HttpException error, String msg) {

				Failure(hander, error, msg, what);
				isLoad = true;
			}
		});
	}

	public void Post(String url, final RequestParams params, final Handler hander, final int what,
					 final String... save) {
		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(60000);
		// Unlike Get, this skips an empty identifier as well as a null one, and sends the value as
		// a body field rather than in the URL.
		if (MyApp.getApp().userInfo.getOpenIdent() != null && MyApp.getApp().userInfo.getOpenIdent().length() > 0) {
			params.addBodyParameter("openIdent", MyApp.getApp().userInfo.getOpenIdent());
			MyLog.I(MyApp.getLog() + "openIdent added");
		}
		MyLog.I(MyApp.appName + url);

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (isLoad) {
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				successed(hander, what, responseInfo, save);
				isLoad = true;

			}

			@Override
			public void onFailure(HttpException error, String msg) {

				Failure(hander, error, msg, what);
				isLoad = true;
			}
		});
	}

	public void download(String path, String newPath, String name,
						 String end, final Handler... uphandler) {
		File file = new File(newPath + name);
		if (file.exists()) {
		}
		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(60000);
		// The target is plain concatenation, so newPath needs its trailing separator: '/data/app/'
		// + 'report' + '.pdf' gives '/data/app/report.pdf'. The two true flags ask xUtils to
		// resume a partial file and to rename it from the response headers.
		http.download(path, newPath + name + end, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						MyLog.I(MyApp.appName + "正在连接");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Each handler passed gets its own error message; with no handlers the
						// loop body never runs, so the failure is not even logged.
						for (Handler h : uphandler) {
							Failure(h, error, msg, 0);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {

					}
				});

	}

	public void download(String path, final String newPath, final Handler hander, final int what) {
		MyLog.I(MyApp.appName + "downpath=" + path);
		MyLog.I(MyApp.appName + "newpath=" + newPath);
		File file = new File(newPath);
		// Replacing any existing file with an empty one makes the resume option start from zero
		// bytes instead of continuing old content.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			// A failed create is only logged; the download still starts.
			MyLog.I(MyApp.appName + " e" + e.toString());
		}
		MyLog.I(MyApp.appName + "开始下载");
		http.configCurrentHttpCacheExpiry(0);
		http.configSoTimeout(60000);
		http.download(path, newPath, true, true,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Failure(hander, error, msg, what);

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The handler receives the saved file's path under the caller's code.
						successed(hander, what, responseInfo.result.getPath());
					}
				});
	}

	private void successed(Handler handler, int what,
						   ResponseInfo<String> responseInfo, String... save) {
		handler.sendMessage(MyMessage.getMessage(what,
				responseInfo.result));
		MyLog.I(MyApp.getLog() + "\nresponseInfo="
				+ responseInfo.result);

	}

	private void successed(Handler handler, int what, String responseInfo, String... save) {
		handler.sendMessage(MyMessage.getMessage(what,
				responseInfo));
	}

	private void successed(Handler handler, int what) {
		handler.sendEmptyMessage(what);
		MyLog.I(MyApp.getLog() + "\nresponseInfo="
		);

	}

	/**
	 * Every branch reports under HttpStringUtil.ERROR (99), not the caller's what, so a receiving
	 * Handler must handle ERROR to see failures.
	 */
	private void Failure(Handler handler, HttpException error, String msg, int what) {
		MyLog.I(MyApp.getLog() + " 错误代码：" + error.getExceptionCode());
		MyLog.I(MyApp.getLog() + "\n错误=" + error);
		MyLog.I(MyApp.getLog() + "\n错误=" + msg);
		switch (error.getExceptionCode()) {
			// Code 0 means the exception carries no HTTP status, so the text is chosen here: a msg
			// containing 'timed out' gives 'Request timed out!'. Otherwise MyApp's NetWorkConnect
			// flag picks 'Server connection failed!' when true or 'Network not enabled!' when
			// false.
			case 0:
				if (msg.contains("timed out")) {
					handler.sendMessage(MyMessage
							.getMessage(HttpStringUtil.ERROR,
									"请求超时！"));
				} else {
					if (MyApp.getApp().NetWorkConnect) {
						handler.sendMessage(MyMessage
								.getMessage(HttpStringUtil.ERROR,
										"服务器连接失败！"));
					} else {
						handler.sendMessage(MyMessage
								.getMessage(HttpStringUtil.ERROR,
										"网络未开启！"));
					}

				}
				break;
			// A non-zero code, such as 404, forwards the library's msg unchanged.
			default:
				handler.sendMessage(MyMessage
						.getMessage(HttpStringUtil.ERROR, msg));
				break;
		}
	}

}
