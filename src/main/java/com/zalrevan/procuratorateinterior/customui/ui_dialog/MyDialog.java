/*
 * Static helpers that build and show themed pop-up dialogs, either on a passed-in context or on
 * MyApp.getApp().activity, so that field must hold a live activity whenever those variants run.
 * Each helper inflates its own layout into a Dialog styled promoteDialogStyle and wires its
 * buttons inline. Results go back in one of three ways. They are posted to the caller's Handler
 * under the caller's "yes" code, sometimes with a String payload built by MyMessage.getMessage. Or
 * they fire the approval HTTP call. Or they save a shared-preference flag and open an activity.
 * Cancel buttons only dismiss and post nothing.
 */
package com.zalrevan.procuratorateinterior.customui.ui_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyReturnBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.applycar.ApplyCarActivity;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MyMessage;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;

/**
 * 自定义提示框
 */
public class MyDialog {

	/**
	 * Shows an ApprovalDialog of the given type. On confirm, it submits the approval for the
	 * current application with the entered message and the chosen status, converted to a decimal
	 * string such as 1 to "1". The reply goes to DialogHandler.addApprovalHandler(), and cancel
	 * does nothing.
	 */
	public static void openQnoOrQyes(Activity activity, int type) {
		ApprovalDialog dialog = new ApprovalDialog(activity, type, new ApprovalDialog.OnPromoteSelectListener() {
			public void onConfirm(String msg, int approval_status) {
				// applyInfo is read when confirm is pressed, not when the dialog opens, so it must
				// still hold the application under review at that moment.
				ApplyListBean bean = MyApp.getApp().applyInfo;
				MyApp.getApp().HTTP.approval(DialogHandler.addApprovalHandler(), bean.getApply_id(), approval_status + "", msg);
			}

			public void onCancel() {

			}
		});
		dialog.show();
	}

	/**
	 * Read-only approval-opinion box with a close button. The title is post followed by "审批意见",
	 * the status code becomes a coloured label, and the opinion text is shown below.
	 */
	public static void displayFrame(Context context, String post, String status, String opinion) {
		Dialog dialog = new Dialog(context, R.style.promoteDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_displayframe, null);

		TextView title = (TextView) view.findViewById(R.id.displayframe_title);
		TextView status_tv = (TextView) view.findViewById(R.id.displayframe_status);
		TextView words = (TextView) view.findViewById(R.id.displayframe_words);
		TextView button = (TextView) view.findViewById(R.id.displayframe_button);

		title.setText(post + "审批意见");
		// An empty status blanks the label. Otherwise the string must parse as an integer, or a
		// NumberFormatException is thrown. Codes outside 0 to 3 keep the layout's default label;
		// for example "2" shows 不通过 in reded2.
		if (status.length() == 0) {
			status_tv.setText("");
		} else {
			switch (Integer.parseInt(status)) {
				case 0:
					status_tv.setText("进行中");
					status_tv.setTextColor(context.getResources().getColor(R.color.yellowf8));
					break;
				case 1:
					status_tv.setText("通过");
					status_tv.setTextColor(context.getResources().getColor(R.color.green50));
					break;
				case 2:
					status_tv.setText("不通过");
					status_tv.setTextColor(context.getResources().getColor(R.color.reded2));
					break;
				case 3:
					status_tv.setText("待处理");
					status_tv.setTextColor(context.getResources().getColor(R.color.grayb4));
					break;
			}
		}
		// A null or empty opinion is replaced by the placeholder 暂无意见.
		words.setText(opinion == null || opinion.length() == 0 ? "暂无意见" : opinion);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Lighter variant on the current app activity using the dialog_display layout: only the
	 * opinion and a close button, with "无" shown for a null or empty opinion.
	 */
	public static void displayFrame(String opinion) {
		Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
		View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_display, null);

		TextView words = (TextView) view.findViewById(R.id.displayframe_words);
		TextView button = (TextView) view.findViewById(R.id.displayframe_button);

		words.setText(opinion == null || opinion.length() == 0 ? "无" : opinion);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}


	/**
	 * Shows a title and HTML body, then on button press saves value under shareKey, opens activity
	 * c, and dismisses. The context is cast to Activity on click, so passing a non-Activity
	 * context throws ClassCastException at that point.
	 */
	public static void Regulations(Context context, String title, String words, String confirmText, String shareKey, boolean value, Class<? extends Activity> c) {
		Dialog dialog = new Dialog(context, R.style.promoteDialogStyle);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_regulations, null);

		WebView webView = (WebView) view.findViewById(R.id.regulations_words);
		TextView title_tv = (TextView) view.findViewById(R.id.regulations_title);
		title_tv.setText(title);
		RelativeLayout button = (RelativeLayout) view.findViewById(R.id.regulations_button);

		// A null confirmText keeps the button label defined in the layout.
		if (confirmText != null) {
			TextView promote_btn_confirm = (TextView) view.findViewById(R.id.promote_btn_confirm);
			promote_btn_confirm.setText(confirmText);
		}
		// words is rendered as HTML decoded as UTF-8, with no base URL, so relative links or
		// resources in it have nothing to resolve against.
		webView.loadDataWithBaseURL(null, words, "text/html", "UTF-8", null);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShardPreferencesTool.saveshare(context, shareKey, value);
				IntentToActivity.intent((Activity) context, c);
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Fixed-purpose variant of the method above. Its button stores true under "用车申请" plus the
	 * user's openIdent, so the flag is kept separately for each user, and then opens
	 * ApplyCarActivity.
	 */
	public static void Regulations(Context context, String title, String words) {
		Dialog dialog = new Dialog(context, R.style.promoteDialogStyle);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_regulations, null);

		WebView webView = (WebView) view.findViewById(R.id.regulations_words);
		TextView title_tv = (TextView) view.findViewById(R.id.regulations_title);
		title_tv.setText(title);
		RelativeLayout button = (RelativeLayout) view.findViewById(R.id.regulations_button);

		webView.loadDataWithBaseURL(null, words, "text/html", "UTF-8", null);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShardPreferencesTool.saveshare(context, "用车申请" + MyApp.getApp().userInfo.getOpenIdent(), true);
				IntentToActivity.intent((Activity) context, ApplyCarActivity.class);
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Return form: a remark field plus a tappable row that toggles a checkbox. Confirm packs ids,
	 * the checkbox state and the remark into an ApplyReturnBean, posts it as a JSON string under
	 * yes, and dismisses. The remark may be empty.
	 */
	public static void openReturnFrame(final Handler handler, final String ids, final int yes, int no) {
		final Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
		final View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_returninputbox, null);

		TextView view1 = view.findViewById(R.id.input_title);
		final EditText remark = view.findViewById(R.id.input_msg);
		LinearLayout need_sendmessage_item = view.findViewById(R.id.need_sendmessage_item);
		final CheckBox need_sendmessage = view.findViewById(R.id.need_sendmessage);

		// MClickListener receives the checkbox as its second argument and hands it back as
		// holldler, so tapping anywhere on the row flips the box.
		need_sendmessage_item.setOnClickListener(new MClickListener(null, need_sendmessage, 0) {
			@Override
			public void onClick(View view, Object bean, Object holldler, int position) {
				CheckBox checkBox = (CheckBox) holldler;
				checkBox.setChecked(!checkBox.isChecked());
			}
		});

		TextView cancel = (TextView) view.findViewById(R.id.input_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.input_confirm);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checked state is encoded as an int: checked gives 1, unchecked gives 0.
				int is_express = need_sendmessage.isChecked() ? 1 : 0;
				ApplyReturnBean bean = new ApplyReturnBean();
				bean.setAsset_ids(ids);
				bean.setIs_express(is_express);
				bean.setRemark(remark.getText().toString());
				handler.sendMessage(MyMessage.getMessage(yes, JSON.toJSONString(bean)));
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		// Not cancelable, so back-press and outside taps do nothing and only the two buttons close
		// it.
		dialog.setCancelable(false);
		dialog.show();
	}

	// 传入用于显示的文字、handler、两个message.what
	public static void openPromptBox(final Handler handler, String TEXT,
			final int yes, final int no) {
		// Confirm posts an empty message with what = yes and closes. Cancel just closes, and the
		// dialog cannot be dismissed any other way.
		final Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
		View view = LayoutInflater.from(MyApp.getApp().activity).inflate(
				R.layout.dialog_promptbox, null);

		TextView words = (TextView) view.findViewById(R.id.promptbox_words);
		TextView cancel = (TextView) view.findViewById(R.id.promptbox_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.promptbox_confirm);

		words.setText(TEXT);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.sendEmptyMessage(yes);
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	// 传入用于显示的文字、自定义按钮文字、handler、两个message.what
	public static void openPromptBox(final Handler handler, String TEXT,
			String buttonLeft, String buttonRight, final int yes, final int no) {
		// Same behaviour as the two-code prompt box, except both button labels are replaced by the
		// caller's text.
		final Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
		View view = LayoutInflater.from(MyApp.getApp().activity).inflate(
				R.layout.dialog_promptbox, null);

		TextView words = (TextView) view.findViewById(R.id.promptbox_words);
		TextView cancel = (TextView) view.findViewById(R.id.promptbox_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.promptbox_confirm);

		words.setText(TEXT);
		cancel.setText(buttonLeft);
		confirm.setText(buttonRight);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handler.sendEmptyMessage(yes);
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	// 传入用于显示的文字、handler、两个message.what
	public static void openInputBox(final Handler handler, final String TEXT, final int yes, final int no) {
		// TEXT becomes the title. Confirm requires some input, then posts it as a String under yes
		// and closes; empty input shows a toast and leaves the dialog open.
		final Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
		View view = LayoutInflater.from(MyApp.getApp().activity).inflate(
				R.layout.dialog_inputbox, null);

		TextView title = (TextView) view.findViewById(R.id.input_title);
		final EditText editText = (EditText) view.findViewById(R.id.input_msg);
		TextView cancel = (TextView) view.findViewById(R.id.input_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.input_confirm);

		title.setText(TEXT);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The check uses the raw length, so input made only of spaces counts as non-empty
				// and is sent.
				if (editText.getText().length() != 0) {
					handler.sendMessage(MyMessage.getMessage(yes,
							editText.getText().toString()));
					dialog.dismiss();
				} else {
					ToastShow.showShort(MyApp.getApp().activity,
							"输入内容不能为空！");
				}
			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Prefilled variant: titlew is the title and TEXT the initial input. flag decides whether an
	 * empty submission is allowed.
	 */
	public static void openInputBox(final Handler handler, String titlew, String TEXT, final int yes, final int no, final boolean flag) {
		final Dialog dialog = new Dialog(MyApp.getApp().activity, R.style.promoteDialogStyle);
		View view = LayoutInflater.from(MyApp.getApp().activity).inflate(R.layout.dialog_inputbox, null);

		TextView title = (TextView) view.findViewById(R.id.input_title);
		final EditText editText = (EditText) view.findViewById(R.id.input_msg);
		TextView cancel = (TextView) view.findViewById(R.id.input_cancel);
		TextView confirm = (TextView) view.findViewById(R.id.input_confirm);

		title.setText(titlew);
		// A null TEXT, or the literal word "null" in any case, prefills an empty field instead.
		editText.setText(TEXT == null || "null".equalsIgnoreCase(TEXT) ? "" : TEXT);

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With flag false, an empty field shows the toast and the dialog stays open. With
				// flag true, an empty field still posts "" under yes and closes.
				if (flag || editText.getText().length() != 0) {
					handler.sendMessage(MyMessage.getMessage(yes, editText.getText().toString()));
					dialog.dismiss();
				} else {
					ToastShow.showShort(MyApp.getApp().activity, "输入内容不能为空！");
				}
			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}
}
