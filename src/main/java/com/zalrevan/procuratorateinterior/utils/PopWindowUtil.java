/*
 * Opens bottom-anchored pickers and a choice popup that write the user's pick back into views,
 * beans or a Handler. The label pickers fill a TextView. The bean-backed picker also stores the
 * label and type code on the ChoiceBean, while the apply-type popup sends the code as a message
 * instead. The time pickers store start and end millis on a TimeBean and refuse an end earlier
 * than the stored start. Each method builds a new window per call, and the class keeps no fields.
 */
package com.zalrevan.procuratorateinterior.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.pickerview.OptionsPopupWindow;
import com.zalrevan.procuratorateinterior.customui.pickerview.TimePopupWindow;
import com.zalrevan.procuratorateinterior.customui.pop.ChoicePopup;
import com.zalrevan.procuratorateinterior.utils.currency.InputUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.currency.MyMessage;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopWindowUtil {

	/**
	 * Dims outv to 70% opacity while the popup is open and restores it on dismiss. v is the anchor
	 * and must contain a choiceapply_name TextView, which is looked up on every click and receives
	 * the chosen type name.
	 */
	public static void openChoiceApplyType(Context con, final View v,final View outv, final Handler handler,final int messageType) {
		final ChoicePopup choicePopup = new ChoicePopup(con,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		choicePopup.addAction(DataUtil.getApplyTypeList());
		choicePopup
				.setItemOnClickListener(new ChoicePopup.OnItemOnClickListener() {
					
					@Override
					public void onItemClick(ChoiceApplyTypeBean item, int position) {
						
						TextView name = (TextView) v
								.findViewById(R.id.choiceapply_name);
						name.setText(item.getTypename());
						// The handler receives the type code under messageType, while v only shows
						// the type name.
						handler.sendMessage(MyMessage.getMessage(messageType, item.getTypecode()));
					}
				});
		choicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				outv.setAlpha(1.0f);
			}
		});
		outv.setAlpha(0.7f);
		choicePopup.show(v);
	}

	/**
	 * object must be a ChoiceBean whose data is a List<ChoiceApplyTypeBean>. With no bean or null
	 * data only a toast appears and no picker opens.
	 */
	public static void popChoice(final Activity con,final TextView view,Object object){
		final ChoiceBean choiceBean =  (ChoiceBean) object;
		Object bean = choiceBean == null ? null : choiceBean.getData();
		if(bean == null){
			ToastShow.showShort(con, "没有数据！");
		}else{
			// list is built in the same order as data, so the picker index options1 selects the
			// matching entry in both. For example, index 2 shows the third name and stores the
			// third bean's type code.
			final List<ChoiceApplyTypeBean> data= (List<ChoiceApplyTypeBean>) bean;
			final ArrayList<String> list = new ArrayList<String>();
			for (ChoiceApplyTypeBean choice : data) {
				list.add(choice.getTypename());
			}
			OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);
			pwOptions.setPicker(list);
			pwOptions.setSelectOptions(0, 0, 0);
			pwOptions.setItemLength(50);
			pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					view.setText(list.get(options1));
					choiceBean.setValue(list.get(options1));
					choiceBean.setValueCode(data.get(options1).getTypecode());
				}
			});
			pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Dismissal resets the whole activity window's alpha to fully opaque, not a
					// single view.
					WindowManager.LayoutParams params = con.getWindow().getAttributes();
					params.alpha = 1.0f;
					con.getWindow().setAttributes(params);
				}
			});
		}
	}
	
	/**
	 * In this plain-label variant the picked string only goes into view, and nothing else is
	 * stored.
	 */
	public static void popChoice(final Activity con,final TextView view,final ArrayList<String> list){
		
		OptionsPopupWindow pwOptions = new OptionsPopupWindow(con);
		pwOptions.setPicker(list);
		pwOptions.setSelectOptions(0, 0, 0);
		pwOptions.setItemLength(50);
		pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				view.setText(list.get(options1));
			}
		});
		pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = con.getWindow().getAttributes();
				params.alpha = 1.0f;
				con.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * object must be a TimeBean. type 1 records a start time, and any other type records an end
	 * time that is accepted only if it is not earlier than the stored start. The picker starts at
	 * the current time, and setRange gets the current year plus 20.
	 */
	public static void timeChoice(final Activity activity,final View view,Object object, final TextView time,final int type) {
		InputUtil.closeInput(activity);
		final TimeBean bean = (TimeBean) object;
		TimePopupWindow pwTime = new TimePopupWindow(activity, TimePopupWindow.Type.ALL);
		Date mdate = new Date();
		pwTime.setTime(mdate);
		pwTime.setRange(Calendar.getInstance().get(Calendar.YEAR)+20);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				if (type == 1) {
					bean.setStime(date.getTime());
					time.setText(TimeUtil.time(date.getTime()));
					time.setTextColor(activity.getResources().getColor(R.color.gray30));
				} else {
					// Example: with the start at 10:00, a pick of 09:30 shows the toast and leaves
					// etime and the text unchanged, while a pick equal to the start is accepted.
					if (bean.getStime() > date.getTime()) {
						ToastShow.showShort(activity, "结束时间不能早于开始时间！");
					} else {
						bean.setEtime(date.getTime());
						time.setText(TimeUtil.time(date.getTime()));
						time.setTextColor(activity.getResources().getColor(R.color.gray30));
					}
				}
				// This runs for both types, including a rejected end time.
				MyLog.I(MyApp.appName+"timeBean="+	TimeUtil.time(date.getTime()));
			}
		});
		pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
	}
	/**
	 * The result of this hours-and-minutes picker is only checked and logged, and nothing is
	 * written back to a view or bean.
	 */
	public static void timeChoiceOfDay(final Activity activity,View view,final long currtime) {
		TimePopupWindow pwTime = new TimePopupWindow(activity, TimePopupWindow.Type.HOURS_MINS);
		Date mdate = new Date();
		pwTime.setTime(mdate);
		pwTime.setRange(Calendar.getInstance().get(Calendar.YEAR)+20);
		// Captured when the picker is built, so the check compares against the moment it opened,
		// not the moment of selection.
		final long time = System.currentTimeMillis();
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				
				try {
					// The picked Date's millis are added to currtime. A sum below the opening time
					// shows the toast, otherwise the sum is logged, and any exception here is
					// swallowed.
					final long now = currtime+ date.getTime();
					if(now<time){
						ToastShow.showShort(activity, "结束时间不能早于开始时间！");
					}else{
						MyLog.I(MyApp.appName + "timeBean=" + TimeUtil.time(now));
					}
				} catch (Exception e) {
				}
			}
		});
		pwTime.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
	}
}
