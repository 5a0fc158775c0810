/*
 * Collects a conference-room booking request on one form and submits it in two server round trips.
 * On setup it loads the room list and preselects the first room; the user then picks start and end
 * times, room, type and headcounts, and toggles extras such as a banner, seat cards, microphone,
 * service and a send-message option. Submitting first fetches the chosen room's existing bookings
 * and rejects any overlap with the selected times. It then validates the form, builds an
 * ApplyConferenceBean and posts it. A successful post opens ConferenceProcessActivity with the new
 * apply_id and closes this screen, and the shared LoadingDialog stays up from the room-status
 * request until a failure branch or the submit reply dismisses it.
 */
package com.zalrevan.procuratorateinterior.activity.conference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.procuratorateinterior.Bean.ApplyConferenceBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceRoom;
import com.zalrevan.procuratorateinterior.Bean.ConferenceUseBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceBean;
import com.zalrevan.procuratorateinterior.BeanListItem.TimeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.customui.ui_dialog.LoadingDialog;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.BeanConverter;
import com.zalrevan.procuratorateinterior.utils.PopWindowUtil;
import com.zalrevan.procuratorateinterior.utils.currency.CheckClickTime;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.fastjson.FastJsonUtil;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringCodeTableUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会议申请
 */
public class ConferenceActivity extends BaseActivity implements BarInterface {

	private LinearLayout conferenceStartTimeButton;
	private // 开始时间
	TextView conferenceStartTimeText;

	private LinearLayout conferenceEndTimeButton;
	private // 结束时间
	TextView conferenceEndTimeText;

	private RelativeLayout conferencePoiButton;
	private // 会议室选择
	TextView conferencePoiText;

	// 具体使用情况
	private LinearLayout conferenceUseInfoButton;
	private EditText conferenceContent;

	private // 单位人数
	TextView conferenceMemberCount;
	private EditText conferenceMemeberContent;
	private SimpleDraweeView conferenceMemberCountMinus;
	private SimpleDraweeView conferenceMemberCountPlus;

	private // 检察长
	TextView conferenceLeaderCount;
	private EditText conferenceLeaderContent;
	private SimpleDraweeView conferenceLeaderCountMinus;
	private SimpleDraweeView conferenceLeaderCountPlus;

	private EditText conferenceDepartContent;
	private // 部门负责人
	TextView conferenceDepartCount;
	private SimpleDraweeView conferenceDepartCountMinus;
	private SimpleDraweeView conferenceDepartCountPlus;

	// 是否需要会标
	private LinearLayout needTitleText;
	private EditText needTitleContent;
	private EditText needSeatContent;

	// 是否需要麦克风
	private LinearLayout needMicPhoneText;

	private LinearLayout needSeatText;

	// 是否需要会务服务
	private LinearLayout needServiceText;
	private EditText costContent;

	private RelativeLayout conferenceTypeButton;
	private // 会议类型

	TextView conferenceTypeText;

	/**
	 * Holds the bean built by buildSubmitData just before it is posted; each submit attempt that
	 * reaches that point replaces it.
	 */
	private ApplyConferenceBean sendBean;

	private LinearLayout conferenceSubmitButton;

	/**
	 * Each is* flag mirrors one CheckBox and is read by checkValue and buildSubmitData; all start
	 * false, and both the row and the box flip the flag once per click.
	 */
	private boolean isNeedTitle = false;
	private boolean isNeesSendMessage = false;
	private boolean isNeedSeat = false;
	private boolean isNeedService = false;
	private boolean isNeedMicphone = false;

	private CheckBox needMicphoneBox;
	private CheckBox needTitleBox;
	private CheckBox needSeatBox;
	private CheckBox needServiceBox;

	private LinearLayout need_sendmessage_item;
	private CheckBox need_sendmessage;

	/**
	 * Submission chain: conferenceStatusHandler receives the room's bookings and, if they are
	 * clear, posts the form with conferenceSubmitHandler as the reply target.
	 */
	private Handler conferenceSubmitHandler;
	private Handler conferenceStatusHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_conference_apply);

		setBar();

		findView();
	}

	@Override
	public void setBar() {
		BarPanel bar = (BarPanel) this.findViewById(R.id.barpanel);
		bar.setBar("会务接待申请", "", View.GONE, null);
	}

	private void initConferenceRoomStatusHandler() {
		// Receives the chosen room's bookings after the submit button is pressed; code 99 carries
		// an error text and case 0 holds the JSON reply. Each failure branch dismisses the dialog,
		// while the success path leaves it showing for conferenceSubmitHandler to close.
		conferenceStatusHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 99:
					ToastShow.showShort(app.activity, (String) msg.obj);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				// success
				case 0:

					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
						List<ConferenceUseBean> useBean = FastJsonUtil
								.JsonToConferenceUse((String) msg.obj);
						// Booking times arrive in seconds and timebean holds milliseconds, hence
						// the *1000L. Bounds are inclusive, so a selection that only touches a
						// booking counts as a clash: with a booking from 3600 to 7200 s, a start
						// of 7,200,000 ms passes this test and is rejected.
						for (ConferenceUseBean bean : useBean) {
							// 与选择的时间判断冲突
							if (timebean.getStime() >= bean.getPlan_star_time() * 1000L
									&& timebean.getStime() <= bean
											.getPlan_end_time() * 1000L) {

								ToastShow.showShort(app.activity, "所选会议室在该时间已被占用");
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								return;
							}

							// Catches the remaining overlaps: the selected end falls inside the
							// booking, or the selection covers the whole booking. For a booking of
							// 3600–7200 s, a selection of 3,000,000–8,000,000 ms starts before it
							// and ends after it, so the second clause rejects it.
							if ((timebean.getEtime() >= bean.getPlan_star_time() * 1000L
									&& timebean.getEtime() <= bean
											.getPlan_end_time() * 1000L)
									|| (timebean.getStime() <= bean.getPlan_star_time() * 1000L
									&& timebean.getEtime() >= bean
											.getPlan_end_time() * 1000L)) {

								ToastShow.showShort(app.activity, "所选会议室在该时间已被占用");
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								return;
							}
						}

						// Validation runs only after the room is known to be free. checkValue
						// throws with a user-facing message, and parse errors from buildSubmitData
						// land in the same catch, whose message is toasted.
						try {
							checkValue();
							sendBean = buildSubmitData();
							// is_express is 1 only when the send-message flag is on, otherwise 0.
							int is_express = 0;
							if (isNeesSendMessage) {
								is_express = 1;
							}
							MyApp.app.HTTP.submitConferenceApply(conferenceSubmitHandler,
									sendBean, is_express);
						} catch (Exception e) {
							e.printStackTrace();
							ToastShow.showShort(app.activity, e.getMessage());

							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}

					} else {
						ToastShow.showShort(app.activity,
								FastJsonUtil.JsonToCheck_String((String) msg.obj));
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

				}
			}
		};

	}

	/**
	 * Shared progress dialog; findView makes it non-cancelable, so it closes only when one of the
	 * handlers dismisses it.
	 */
	LoadingDialog dialog;

	@Override
	protected void findView() {
		dialog = new LoadingDialog(this);
		dialog.setText("处理中");
		dialog.setCancelable(false);

		conferenceStartTimeButton = (LinearLayout) this
				.findViewById(R.id.item_stime_button);
		conferenceStartTimeText = (TextView) this.findViewById(R.id.item_stime);
		conferenceEndTimeButton = (LinearLayout) this
				.findViewById(R.id.item_etime_button);
		conferenceEndTimeText = (TextView) this.findViewById(R.id.item_etime);
		conferencePoiButton = (RelativeLayout) this
				.findViewById(R.id.conference_poi);
		conferencePoiText = (TextView) this.findViewById(R.id.conference_poi_txt);
		conferenceUseInfoButton = (LinearLayout) this
				.findViewById(R.id.conference_use_info);
		conferenceContent = (EditText) this.findViewById(R.id.conference_content);

		conferenceMemberCount = (TextView) this
				.findViewById(R.id.conference_memeber_count);
		conferenceMemeberContent = (EditText) this
				.findViewById(R.id.conference_memeber_content);
		conferenceMemberCountMinus = (SimpleDraweeView) this
				.findViewById(R.id.conference_memeber_minus);
		conferenceMemberCountPlus = (SimpleDraweeView) this
				.findViewById(R.id.conference_memeber_plus);

		conferenceLeaderCount = (TextView) this
				.findViewById(R.id.conference_leader_count);
		conferenceLeaderContent = (EditText) this
				.findViewById(R.id.conference_leader_content);
		conferenceLeaderCountMinus = (SimpleDraweeView) this
				.findViewById(R.id.conference_leader_minus);
		conferenceLeaderCountPlus = (SimpleDraweeView) this
				.findViewById(R.id.conference_leader_plus);

		conferenceDepartContent = (EditText) this
				.findViewById(R.id.conference_depart_content);
		conferenceDepartCount = (TextView) this
				.findViewById(R.id.conference_depart_count);
		conferenceDepartCountMinus = (SimpleDraweeView) this
				.findViewById(R.id.conference_depart_minus);
		conferenceDepartCountPlus = (SimpleDraweeView) this
				.findViewById(R.id.conference_depart_plus);

		needTitleText = (LinearLayout) this
				.findViewById(R.id.conference_need_title);
		needTitleContent = (EditText) this
				.findViewById(R.id.conference_need_title_content);

		needSeatContent = (EditText) this
				.findViewById(R.id.conference_need_seat_content);

		needMicPhoneText = (LinearLayout) this
				.findViewById(R.id.conference_need_micphone);

		needSeatText = (LinearLayout) this
				.findViewById(R.id.conference_need_seat_num);

		needServiceText = (LinearLayout) this
				.findViewById(R.id.conference_need_service);
		costContent = (EditText) this.findViewById(R.id.conference_cost_content);

		conferenceTypeButton = (RelativeLayout) this
				.findViewById(R.id.conference_type);
		conferenceTypeText = (TextView) this.findViewById(R.id.conference_type_txt);

		conferenceSubmitButton = (LinearLayout) this
				.findViewById(R.id.btn_sumbit_container);

		needMicphoneBox = (CheckBox) this.findViewById(R.id.need_micphone_box);
		needTitleBox = (CheckBox) this.findViewById(R.id.need_title_box);
		needSeatBox = (CheckBox) this.findViewById(R.id.need_seat_box);
		needServiceBox = (CheckBox) this.findViewById(R.id.need_service_box);

		need_sendmessage_item = (LinearLayout) this
				.findViewById(R.id.need_sendmessage_item);
		need_sendmessage = (CheckBox) this.findViewById(R.id.need_sendmessage);
		super.findView();
	}

	/**
	 * Selected start and end times in milliseconds, shared by both time pickers; 0 means not
	 * chosen yet, which checkValue rejects.
	 */
	private TimeBean timebean;

	/**
	 * Room choices plus the current room: value is the room name and valueCode its numeric id as
	 * text, parsed with Integer.parseInt wherever an id is needed.
	 */
	private ChoiceBean conferencRoomBean;

	/**
	 * Meeting-type choices, rebuilt by getTestChoice on every type-button click; buildSubmitData
	 * reads its valueCode.
	 */
	private ChoiceBean conferenceTypeBean;

	private Handler conferenceRoomQueryHGandler;
	private Handler conferenceTypeQueryHandler;

	@Override
	protected void initialization() {
		super.initialization();
		// Both times start at 0, so an untouched form fails checkValue's completeness test.
		timebean = new TimeBean("", 0L, 0L);
		setListener();
		initQueryConferenceRoomHandler();
		initQueryConferenceTypeHandler();
		initSubmitHandler();
		// The handlers are built before the room-list request below, so that request's reply
		// target already exists.
		initConferenceRoomStatusHandler();
		MyApp.app.HTTP.getConferenceRoomList(conferenceRoomQueryHGandler);
	}

	private void initQueryConferenceRoomHandler() {
		// Turns the room-list reply into conferencRoomBean and preselects the first room, so the
		// location text and the use-info button work without an explicit pick. With no data, the
		// value and code are set empty, which the submit and use-info buttons then reject.
		conferenceRoomQueryHGandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.d(ConferenceActivity.class.getSimpleName(),
						"conference room query msg.what " + msg.what);
				switch (msg.what) {
				case 0:
					Log.d(ConferenceActivity.class.getSimpleName(),
							"conference room query check "
									+ FastJsonUtil
											.JsonToCheck((String) msg.obj));
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

						List<ConferenceRoom> roomList = FastJsonUtil
								.JsonToConferenceRoom((String) msg.obj);

						Log.d(ConferenceActivity.class.getSimpleName(),
								"conference room list " + roomList.size());
						conferencRoomBean = BeanConverter
								.conferenceRoomToChoiceBean(roomList);

						// getData is untyped, so the converter's list is cast back to
						// ChoiceApplyTypeBean entries. An empty list leaves the value and code as
						// the converter set them.
						Object RoomBean = conferencRoomBean.getData();
						if (RoomBean != null) {
							List<ChoiceApplyTypeBean> data = (List<ChoiceApplyTypeBean>) RoomBean;
							if (data != null && data.size() > 0) {
								conferencRoomBean.setValue(data.get(0).getTypename());
								conferencRoomBean.setValueCode(data.get(0).getTypecode());
							}

						} else {
							conferencRoomBean.setValue("");
							conferencRoomBean.setValueCode("");
						}

						conferencePoiText.setText(conferencRoomBean.getValue());

					} else {
						ToastShow.showShort(app.activity,

						FastJsonUtil.JsonToCheck_String((String) msg.obj));
					}
					break;
				case 99:
					ToastShow.showShort(app.activity, (String) msg.obj);
					break;
				}
			}
		};
	}

	private void initQueryConferenceTypeHandler() {
		conferenceTypeQueryHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
			}
		};
	}

	private void initSubmitHandler() {
		// Handles the reply to submitConferenceApply; for both codes the dialog is closed first.
		conferenceSubmitHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// On failure the error text is shown and the room text shows the selected room.
				case 99:
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					ToastShow.showShort(app.activity, (String) msg.obj);

					conferencePoiText.setText(conferencRoomBean.getValue());
					break;
				case 0: {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					if (FastJsonUtil.JsonToCheck((String) msg.obj)) {

						// On success, the reply's apply_id is passed to ConferenceProcessActivity
						// under the same key, and finish removes this form so that going back does
						// not return to it.
						int apply_id = JSON.parseObject((String)msg.obj).getInteger("apply_id");

						ConferenceApplyBean applyBean = new ConferenceApplyBean();
						applyBean.setApply_id(apply_id);
						applyBean.setApply_status(11);
						Bundle bundle = new Bundle();
						bundle.putSerializable("apply_id", apply_id);
						IntentToActivity.intent(ConferenceActivity.this, ConferenceProcessActivity.class, bundle);
						finish();
					} else {
						ToastShow.showShort(app.activity, FastJsonUtil
								.JsonToCheck_String((String) msg.obj));
					}

					break;
				}
				}
			}

		};

	}

	private void setListener() {
		// Both pickers write into the same timebean; they differ only in the text view that shows
		// the result and the selector value passed last.
		conferenceStartTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopWindowUtil.timeChoice(ConferenceActivity.this, v, timebean,
						conferenceStartTimeText, 1);
			}
		});

		conferenceEndTimeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopWindowUtil.timeChoice(ConferenceActivity.this, v, timebean,
						conferenceEndTimeText, 2);
			}
		});

		conferencePoiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopWindowUtil.popChoice(ConferenceActivity.this,
						conferencePoiText, conferencRoomBean);
			}

		});

		// Opening the use-info screen needs a room id; the current room is passed as a
		// ConferenceRoom under the key room.
		conferenceUseInfoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (conferencRoomBean == null || conferencRoomBean.getValueCode() == null
						|| conferencRoomBean.getValueCode().length() == 0) {
					ToastShow.showShort(ConferenceActivity.this, "请先选择会议地点！");
					return;
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"room",
							new ConferenceRoom(Integer
									.parseInt(conferencRoomBean.getValueCode()),
									conferencRoomBean.getValue()));
					IntentToActivity.intent(ConferenceActivity.this,
							ConferenceUseInfoActivity.class, bundle);
				}

			}
		});

		// Each headcount has its own minus and plus listener bound to its count TextView, whose
		// text buildSubmitData parses as the number.
		conferenceMemberCountMinus.setOnClickListener(new CountChangeListener(
				conferenceMemberCount, false));

		conferenceMemberCountPlus.setOnClickListener(new CountChangeListener(
				conferenceMemberCount, true));

		conferenceLeaderCountMinus.setOnClickListener(new CountChangeListener(
				conferenceLeaderCount, false));

		conferenceLeaderCountPlus.setOnClickListener(new CountChangeListener(
				conferenceLeaderCount, true));

		conferenceDepartCountPlus.setOnClickListener(new CountChangeListener(
				conferenceDepartCount, true));

		conferenceDepartCountMinus.setOnClickListener(new CountChangeListener(
				conferenceDepartCount, false));

		// A row click flips the flag and then sets the box to match. needTitleContent is shown
		// only while a banner is wanted, and checkValue requires it to be non-empty in that case.
		needTitleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isNeedTitle = !isNeedTitle;
				if (isNeedTitle) {
					needTitleContent.setVisibility(View.VISIBLE);
				} else {
					needTitleContent.setVisibility(View.GONE);
				}

				needTitleBox.setChecked(isNeedTitle);

			}
		});

		needSeatText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isNeedSeat = !isNeedSeat;
				if (isNeedSeat) {
					needSeatContent.setVisibility(View.VISIBLE);
				} else {
					needSeatContent.setVisibility(View.GONE);
				}

				needSeatBox.setChecked(isNeedSeat);
			}
		});

		// Rows without an extra text field only flip the flag and sync the box.
		needMicPhoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeedMicphone = !isNeedMicphone;
				needMicphoneBox.setChecked(isNeedMicphone);
			}
		});

		needServiceText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeedService = !isNeedService;
				needServiceBox.setChecked(isNeedService);
			}
		});

		conferenceTypeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The type list is rebuilt from HttpStringCodeTableUtil.meetingType on each click,
				// and the fresh ChoiceBean replaces any earlier one.
				conferenceTypeBean = getTestChoice();
				PopWindowUtil.popChoice(ConferenceActivity.this,
						conferenceTypeText, conferenceTypeBean);
			}
		});

		conferenceSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// CheckClickTime gates repeated taps; only a passing check shows the dialog
					// and starts the room-status request, whose handler continues the submission.
					if (CheckClickTime.getInstence().check()) {

						// A room code is needed here because the status request takes the room id;
						// checkValue's later room check runs only after this one has passed.
						if (conferencRoomBean.getValueCode() == null
								|| conferencRoomBean.getValueCode().length() == 0) {
							ToastShow.showShort(app.activity, "请选择会议室");
							return;
						}
						dialog.show();
						app.HTTP.getConferenceRoomStatus(conferenceStatusHandler,
								Integer.parseInt(conferencRoomBean
										.getValueCode()));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastShow.showShort(app.activity, e.getMessage());
				}
			}
		});

		// A box click only flips the flag, because the CheckBox toggles its own checked state; the
		// row listeners, by contrast, must call setChecked.
		needMicphoneBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeedMicphone = !isNeedMicphone;
			}
		});

		needTitleBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeedTitle = !isNeedTitle;
				if (isNeedTitle) {
					needTitleContent.setVisibility(View.VISIBLE);
				} else {
					needTitleContent.setVisibility(View.GONE);
				}
			}
		});

		needServiceBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeedService = !isNeedService;
			}
		});

		needSeatBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeedSeat = !isNeedSeat;
				if (isNeedSeat) {
					needSeatContent.setVisibility(View.VISIBLE);
				} else {
					needSeatContent.setVisibility(View.GONE);
				}
			}
		});

		// The send-message flag has the same two paths, box and row, and feeds is_express at
		// submit time.
		need_sendmessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeesSendMessage = !isNeesSendMessage;
			}
		});
		need_sendmessage_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isNeesSendMessage = !isNeesSendMessage;
				need_sendmessage.setChecked(isNeesSendMessage);
			}
		});
	}

	/**
	 * Throws on the first failed rule with a message that the caller shows as a toast, and returns
	 * normally only when every rule passes. Times are compared in milliseconds against the device
	 * clock, so a start even one millisecond in the past is refused.
	 */
	private void checkValue() throws Exception {

		long nowTime = new Date().getTime();

		if (timebean.getStime() == 0 || timebean.getEtime() == 0) {
			throw new Exception("会议时间不完整");
		}

		if (timebean.getStime() < nowTime) {
			throw new Exception("会议时间不能早于当前时间");
		}

		// Equal times get their own message; the final check in this method also refuses an end
		// that comes before the start.
		if (timebean.getStime() == timebean.getEtime()) {
			throw new Exception("会议起始时间和结束时间不能相同");
		}

		if (conferencePoiText.getText().toString().length() == 0) {
			throw new Exception("会议地点不能为空");
		}
		if (conferenceContent.getText().toString().length() == 0) {
			throw new Exception("会议内容不能为空");
		}
		if (conferenceTypeText.getText().toString().length() == 0) {
			throw new Exception("会议类型不能为空");
		}
		if (isNeedTitle && needTitleContent.getText().toString().length() == 0) {
			throw new Exception("会标内容不能为空");
		}

		if (isNeedSeat && needSeatContent.getText().toString().length() == 0) {
			throw new Exception("座牌内容不能为空");
		}

		// Budget is only checked for being non-empty; buildSubmitData then parses it with
		// Double.parseDouble, and a non-numeric value throws there into the caller's catch.
		if (costContent.getText().toString().length() == 0) {
			throw new Exception("预算有误");
		}

		if (conferencRoomBean == null
				|| conferencRoomBean.getValueCode().length() == 0) {
			throw new Exception("请选择会议室");
		}

		if ((timebean.getEtime() == 0) || (timebean.getStime() == 0)
				|| timebean.getEtime() <= timebean.getStime()) {
			throw new Exception("会议时间有误");
		}
	}

	/**
	 * Copies the form state into the request bean. Flags map to 1 or 0, and the banner and seat
	 * texts are sent even when their flags are off. Times are divided by 1000 to get seconds,
	 * truncating: 1,700,000,000,999 ms becomes 1,700,000,000 s, the same unit the conflict check
	 * multiplies back.
	 */
	private ApplyConferenceBean buildSubmitData() {
		ApplyConferenceBean bean = new ApplyConferenceBean();
		bean.setBudget(Double.parseDouble(costContent.getText().toString()));
		bean.setContents(conferenceContent.getText().toString());
		bean.setIs_acard(isNeedSeat ? 1 : 0);
		bean.setIs_microphone(isNeedMicphone ? 1 : 0);
		bean.setIs_slogans(isNeedTitle ? 1 : 0);
		bean.setSlogans(needTitleContent.getText().toString());
		bean.setAcard(needSeatContent.getText().toString());
		bean.setIs_service(isNeedService ? 1 : 0);
		bean.setMeeting_id(Integer.parseInt(conferencRoomBean.getValueCode()));
		// conferenceTypeBean is assigned only in the type-button listener.
		bean.setMeeting_type(Integer.parseInt(conferenceTypeBean.getValueCode()));
		bean.setPlan_end_time(timebean.getEtime() / 1000L);
		bean.setPlan_star_time(timebean.getStime() / 1000L);
		bean.setTc_dp(conferenceDepartContent.getText().toString());
		bean.setTc_dp_num(Integer.parseInt(conferenceDepartCount.getText()
				.toString()));
		bean.setTc_leader(conferenceLeaderContent.getText().toString());
		bean.setTc_leader_num(Integer.parseInt(conferenceLeaderCount.getText()
				.toString()));
		bean.setUnit_person_num(Integer.parseInt(conferenceMemberCount.getText()
				.toString()));
		bean.setUnit_staff(conferenceMemeberContent.getText().toString());
		return bean;
	}

	/**
	 * Steps one headcount TextView up or down on click; the text must hold an integer, since it is
	 * parsed on every click.
	 */
	class CountChangeListener implements View.OnClickListener {
		private TextView view;
		private boolean plus = false;

		public CountChangeListener(TextView v, boolean plus) {
			this.view = v;
			this.plus = plus;
		}

		@Override
		public void onClick(View v) {

			String defaultValue = view.getText().toString();
			Integer defaultCount = Integer.parseInt(defaultValue);

			if (plus) {
				defaultCount += 1;
				view.setText(defaultCount + "");
			} else {
				// Minus stops at 0: from 0 the text stays 0, and from 3 it becomes 2. Plus has no
				// upper bound.
				if (defaultCount > 0) {
					defaultCount -= 1;
					view.setText(defaultCount + "");
				}
			}
		}

	}

	/**
	 * Builds the meeting-type ChoiceBean from HttpStringCodeTableUtil.meetingType, passing it
	 * through JsonToChoiceApplyTypeBeanList twice to get a code-to-name map, then orders the
	 * entries by numeric code.
	 */
	private ChoiceBean getTestChoice() {
		Map<String, String> post = FastJsonUtil
				.JsonToChoiceApplyTypeBeanList(FastJsonUtil
						.JsonToChoiceApplyTypeBeanList(HttpStringCodeTableUtil.meetingType));
		Iterator<Map.Entry<String, String>> iters = post.entrySet().iterator();
		List<ChoiceApplyTypeBean> data = new ArrayList<ChoiceApplyTypeBean>();
		// 按类型编码升序插入
		while (iters.hasNext()) {
			Map.Entry<String, String> entry = iters.next();
			// Insertion sort: each entry goes before the first item whose code is greater or
			// equal, or at the end if there is none. Codes arriving as 3, 1, 2 give [3], then [1,
			// 3], then [1, 2, 3].
			if (data.size() == 0) {
				data.add(new ChoiceApplyTypeBean(entry.getValue(), entry
						.getKey()));
			} else {

				boolean add = false;
				for (int index = 0; index < data.size(); index++) {
					// After an insert the list has grown and the same item now sits one place
					// later, so the loop must stop here to avoid inserting the entry again.
					if (add) {
						break;
					}
					ChoiceApplyTypeBean bean = data.get(index);
					int srcId = Integer.parseInt(bean.getTypecode());
					int desId = Integer.parseInt(entry.getKey());
					if (srcId >= desId) {
						data.add(index,
								new ChoiceApplyTypeBean(entry.getValue(), entry
										.getKey()));
						add = true;
					}
				}

				if (!add) {
					data.add(new ChoiceApplyTypeBean(entry.getValue(), entry
							.getKey()));
				}

			}

		}

		// The new ChoiceBean's value and code start empty.
		ChoiceBean choiceBean = new ChoiceBean("", data, "", "");

		return choiceBean;
	}

}
