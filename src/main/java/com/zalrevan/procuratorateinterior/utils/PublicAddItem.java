/*
 * Renders a read-only detail list into a LinearLayout, with one inflated row per InfoListBean
 * chosen by its type and divider lines after most rows. Text and remark rows show the value, or 无
 * when it is null or empty. Upload rows start a download of the value path on tap. The download
 * shares the dialog field with the helpers: startDialog shows it, the Handler from
 * addDownLoadHandler routes the result to success or error, and closeDialog dismisses it a second
 * later.
 */
package com.zalrevan.procuratorateinterior.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.BeanListItem.InfoListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.camerautil.ClipPathUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;

import java.util.List;

public class PublicAddItem {

	Activity activity;
	List<InfoListBean> list;
	LinearLayout layer_list;
	
	public PublicAddItem(Activity activity,LinearLayout layer_list,List<InfoListBean> list) {
		this.activity = activity;
		this.layer_list = layer_list;
		this.list = list;
		
	}
	
	/**
	 * With no argument or true the layout is cleared first, and false appends after the existing
	 * rows. Example: types [0, 3, 7] give a text row, a divider, an upload row with no divider,
	 * and nothing for 7.
	 */
	public void addItem(boolean ... isClear){
		
		if(isClear == null || isClear.length == 0){
			layer_list.removeAllViews();
		}else{
			if(isClear[0]){
				layer_list.removeAllViews();
			}
		}
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (InfoListBean infoBean : list) {
		    switch (infoBean.getType()) {
				case 0:{
					addText(infoBean);
					View line = inflater.inflate(R.layout.list_item_line, null);
					layer_list.addView(line);
					break;
				}
				case 1:{
		        	addRemark(infoBean);
		        	View line = inflater.inflate(R.layout.list_item_line, null);
		        	layer_list.addView(line);
					break;
				}
				case 2:{
		        	addUpload(infoBean);
		        	View line = inflater.inflate(R.layout.list_item_line, null);
		        	layer_list.addView(line);
					break;
				}
				case 3:{
					addUpload(infoBean);
					break;
				}
				case 4:{
					addRemark2(infoBean);
					View line = inflater.inflate(R.layout.list_item_line, null);
					layer_list.addView(line);
					break;
				}
			}
		}
	}
	
	public void addText(InfoListBean infoBean){
		View view = LayoutInflater.from(activity).inflate(R.layout.listview_item_textitem, null);
		TextView listview_title = (TextView) view.findViewById(R.id.listview_title);
		TextView listview_value = (TextView) view.findViewById(R.id.listview_value);
		
		listview_title.setText(infoBean.getTitle());
		if(infoBean.getValue()==null || infoBean.getValue().length()==0){
			listview_value.setText("无");
		}else{
			listview_value.setText(infoBean.getValue());
		}
		layer_list.addView(view);
		
	}
	
	public void addRemark(InfoListBean infoBean){
		View view = LayoutInflater.from(activity).inflate(R.layout.listview_item_remarktext, null);
		TextView listview_title = (TextView) view.findViewById(R.id.listview_title);
		TextView listview_value = (TextView) view.findViewById(R.id.listview_value);
		listview_title.setText(infoBean.getTitle());
		
		if(infoBean.getValue()==null || infoBean.getValue().length()==0){
			listview_value.setText("无");
		}else{
			listview_value.setText(infoBean.getValue());
		}
		layer_list.addView(view);
	}
	
	/**
	 * Unlike addRemark, a row with an empty value is never added, and a non-empty row gets the
	 * grayf0 background.
	 */
	public void addRemark2(InfoListBean infoBean){
		View view = LayoutInflater.from(activity).inflate(R.layout.listview_item_remarktext, null);
		RelativeLayout listview_item = (RelativeLayout) view.findViewById(R.id.listview_item);
		TextView listview_title = (TextView) view.findViewById(R.id.listview_title);
		TextView listview_value = (TextView) view.findViewById(R.id.listview_value);
		listview_title.setText(infoBean.getTitle());
		
		if(infoBean.getValue()==null || infoBean.getValue().length()==0){
			listview_value.setText("无");
		}else{
			listview_value.setText(infoBean.getValue());
			listview_item.setBackgroundColor(activity.getResources().getColor(R.color.grayf0));
			layer_list.addView(view);
		}
	}
	
	public void addUpload(InfoListBean infoBean){
		View view = LayoutInflater.from(activity).inflate(R.layout.listview_item_upload, null);
		TextView listview_title = (TextView) view.findViewById(R.id.listview_title);
		final SimpleDraweeView listview_value = (SimpleDraweeView) view.findViewById(R.id.listview_value);
		listview_title.setText(infoBean.getTitle());
		// The row's infoBean goes to the listener's constructor and comes back, cast from bean, in
		// onClick.
		listview_value.setOnClickListener(new MClickListener(infoBean, null, 0) {
			@Override
			public void onClick(View view, Object bean, Object holldler, int position) {
				InfoListBean infoBean = (InfoListBean) bean;
				if(infoBean.getValue()==null || infoBean.getValue().length()==0){
					ToastShow.showShort(PublicAddItem.this.activity, "暂无资源");
				}else{
					String path = infoBean.getValue();
					// The saved file name is the last path segment, so files/doc/report.doc is
					// saved as report.doc under ClipPathUtil.getAPPPath(). split drops trailing
					// empty pieces, so files/doc/ gives doc.
					String [] url = path.split("/");
					String name = url[url.length-1];
					// The dialog is shown before the download starts so the handler's result has a
					// showing dialog to update.
					startDialog();
					MyApp.getApp().HTTP.downLoadWord(addDownLoadHandler(), path,ClipPathUtil.getAPPPath()+ name);
				}
			}
		});
		layer_list.addView(view);
	}
	
	LoadingDialog dialog;
	private Handler addDownLoadHandler() {
		Handler downloadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// obj is appended to the result text. Codes other than 0 and 99 are ignored and
				// leave the dialog open.
				switch (msg.what) {
				case 0:// 下载成功
					success("下载成功，已保存至：" + msg.obj);
					break;
				case 99:// 下载失败
					error("下载失败:" + msg.obj);
					break;
				}
			}
		};
		return downloadHandler;
	}
	

	private void startDialog() {
		// Each call replaces the reference, so only the latest dialog can be updated or closed by
		// the handlers.
		dialog = null;
		dialog = new LoadingDialog(activity);
		dialog.setText("处理中");
		//设置加载界面不能返回
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Acts only while the dialog is showing: it swaps in the result text and schedules the
	 * dismissal.
	 */
	private void success(String text) {
		if (dialog != null && dialog.isShowing()) {
			dialog.setText(text);
			// 调用关闭dialog方法
			closeDialog();
		}
	}

	private void error(String text) {
		if (dialog != null && dialog.isShowing()) {
			dialog.setText(text);
			closeDialog();
		}
	}

	/**
	 * 设置关闭dialog
	 */
	private void closeDialog() {
		// Dismissal waits 1000 ms so the result text stays visible. The showing check is repeated
		// at that point, exceptions from dismiss are ignored, and the reference is cleared.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					// 关闭dialog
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
