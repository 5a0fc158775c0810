package com.zalrevan.procuratorateinterior.adapters.easeadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.chat.ChatActivity;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseSmileUtils;
import com.zalrevan.procuratorateinterior.listeners.MClickListener;
import com.zalrevan.procuratorateinterior.utils.currency.CommonUtils;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;
import com.zalrevan.procuratorateinterior.utils.currency.TimeUtil;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.util.Date;
import java.util.List;

/**
 * Name, id and avatar for a row come from custom attributes on the last message. They fall back to
 * SDK group or chat-room data, then to the conversation name.
 */
public class ConversationListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	private List<EMConversation> conversationList;

	public ConversationListAdapter(Context context, List<EMConversation> objects) {
		this.context = context;
		conversationList = objects;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return conversationList.size();
	}

	@Override
	public EMConversation getItem(int position) {
		// Out of range gives null instead of throwing. getView dereferences the result, so
		// positions must stay below getCount.
		return position < conversationList.size() ? conversationList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ease_list_history, parent, false);
		}
		// A holder is built whenever the tag is missing, for fresh and reused views alike.
		holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EMConversation conversation = getItem(position);
		String conversationName = conversation.getUserName();
		EMMessage lastMessage = conversation.getLastMessage();
		String useName = "";
		String avatar = "";
		String useId = "";
		String EasemobGroupId = "";
		// With no last message, useName, avatar, useId and EasemobGroupId stay "" for the click
		// target built below.
		if (lastMessage != null) {
			String time = TimeUtil.getTimestampString(new Date(lastMessage.getMsgTime()));
			holder.item.setVisibility(View.VISIBLE);
			if (conversation.getType() == EMConversationType.GroupChat) {
				// Each empty group attribute falls back to the SDK group if it is known, else to
				// the conversation name.
				useName = lastMessage.getStringAttribute(MString.getInstence().GroupName, "");
				avatar = lastMessage.getStringAttribute(MString.getInstence().GroupAvatar, "");
				useId = lastMessage.getStringAttribute(MString.getInstence().GroupId, "");
				EasemobGroupId = lastMessage.getStringAttribute(MString.getInstence().EasemobGroupId, "");
				EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationName);

				if (useName.length() == 0) {
					if (group != null) {
						useName = group.getGroupName();
					} else {
						useName = conversationName;
					}
				}
				if (EasemobGroupId.length() == 0) {
					if (group != null) {
						EasemobGroupId = group.getGroupId();
					} else {
						EasemobGroupId = conversationName;
					}
				}
				if (useId.length() == 0) {
					if (group != null) {
						useId = group.getGroupId();
					} else {
						useId = conversationName;
					}
				}

				
				if (avatar == null || avatar.length() == 0) {// 群组从共享数据中获取
					avatar = ShardPreferencesTool.getshare(context, useId, "");
				}
				holder.title.setText(useName);

			} else if (conversation.getType() == EMConversationType.Chat) {
				useName = lastMessage.getStringAttribute(MString.getInstence().showToUserName, "");
				avatar = lastMessage.getStringAttribute(MString.getInstence().showToUserAvatar, "");
				useId = lastMessage.getStringAttribute(MString.getInstence().showToUserId, "");

				// The "to" attributes name the peer unless the current user was the recipient,
				// compared ignoring case. In that case the "from" attributes name the peer.
				if (useId.equalsIgnoreCase(MyApp.app.userInfo.getUser_id())) {
					useName = lastMessage.getStringAttribute(MString.getInstence().showFromUserName, "");
					avatar = lastMessage.getStringAttribute(MString.getInstence().showFromUserAvatar, "");
					useId = lastMessage.getStringAttribute(MString.getInstence().showFromUserId, "");
				}

				EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(conversationName);
				if (useName.length() == 0) {
					if (room == null || TextUtils.isEmpty(room.getName())) {
						useName = conversationName;
					} else {
						useName = room.getName();
					}
				}
				// Without an id attribute, the peer is whichever of from and to is not the current
				// user.
				if (useId.length() == 0) {
					if (lastMessage.getFrom().equalsIgnoreCase(MyApp.app.userInfo.getUser_id())) {
						useId = lastMessage.getTo();
					} else {
						useId = lastMessage.getFrom();
					}
				}
				// An "admin" peer, matched ignoring case, always gets the fixed title and local
				// image, overriding any attributes.
				if (useId.equalsIgnoreCase("admin")) {
					useName = "系统消息";
					avatar = MString.getInstence().LOCALIMAGEHEAD + "2130903253";// 本地图片资源 id
				}
				holder.title.setText(useName);

			} else {
				holder.item.setVisibility(View.GONE);
			}
			// The sender-name attribute becomes a prefix through getFrom, e.g. "abc" plus the
			// digest "hi" gives "abc:hi". An empty name adds no prefix.
			holder.content.setText(EaseSmileUtils.getSmiledText(context,
					getFrom(lastMessage.getStringAttribute(MString.getInstence().showFromUserName, ""))
							+ CommonUtils.getMessageDigest(lastMessage, context)),
					BufferType.SPANNABLE);

			holder.avater.setImageURI(UriUtil.getUri(avatar));

			int unReadCount = conversation.getUnreadMsgCount();
			// A count of 0 hides the badge, so a reused row never shows a stale count.
			if (unReadCount == 0) {
				holder.unRead.setVisibility(View.GONE);
			} else {
				holder.unRead.setText(unReadCount + "");
				holder.unRead.setVisibility(View.VISIBLE);
			}
			holder.time.setText(time);
		} else {
			if (conversation.getType() == EMConversationType.GroupChat) {
				EMGroup group = EMClient.getInstance().groupManager().getGroup(conversationName);
				holder.title.setText(group != null ? group.getGroupName() : conversationName);
			} else if (conversation.getType() == EMConversationType.Chat) {
				EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(conversationName);
				holder.title.setText(room == null || TextUtils.isEmpty(room.getName()) ? conversationName : room
						.getName());
			} else {
				holder.item.setVisibility(View.GONE);
			}
			holder.content.setText("");
		}
		Object useinfo;
		if (conversation.getType() == EMConversationType.GroupChat) {
			GroupListBean item = new GroupListBean();
			item.setAvatar(avatar);
			item.setGroup_name(useName);
			// Long.parseLong requires useId and EasemobGroupId to be decimal digits for group
			// conversations, or it throws NumberFormatException.
			item.setGroup_id(Long.parseLong(useId));
			item.setEasemob_group_id(Long.parseLong(EasemobGroupId));
			useinfo = item;
		} else {
			DepartUserBean item = new DepartUserBean();
			item.setAvatar(avatar);
			item.setRealname(useName);
			item.setUser_id(useId);
			useinfo = item;
		}

		// The listener is rebuilt on each bind with this row's conversation and bean. Groups send
		// Type 2 with GroupInfo JSON, and everything else sends Type 1 with UserInfo JSON.
		holder.item.setOnClickListener(new MClickListener(conversation, useinfo, position) {

			@Override
			public void onClick(View v, Object bean, Object holldler, int position) {
				EMConversation conversation = (EMConversation) bean;
				Bundle b;
				if (conversation.getType() == EMConversationType.GroupChat) {
					GroupListBean item = (GroupListBean) holldler;
					b = new Bundle();
					b.putInt(MString.getInstence().Type, 2);
					b.putString("GroupInfo", JSON.toJSONString(item));
				} else {
					DepartUserBean item = (DepartUserBean) holldler;
					b = new Bundle();
					b.putInt(MString.getInstence().Type, 1);
					b.putString("UserInfo", JSON.toJSONString(item));
				}
				// The adapter's context must be an Activity, or this cast throws
				// ClassCastException.
				IntentToActivity.intent((Activity) ConversationListAdapter.this.context, ChatActivity.class, b);
			}
		});
		return convertView;
	}

	/**
	 * Returns "" for empty input, otherwise the value followed by ":".
	 */
	private String getFrom(String userId) {
		if (userId.length() == 0) {
			return "";
		}
		return userId + ":";
	}

	private static class ViewHolder {
		RelativeLayout item;
		SimpleDraweeView avater;
		TextView unRead;
		TextView title;
		TextView content;
		TextView time;

		ViewHolder(View convertView) {
			item = (RelativeLayout) convertView.findViewById(R.id.ease_history_item);
			avater = (SimpleDraweeView) convertView.findViewById(R.id.ease_history_avater);
			unRead = (TextView) convertView.findViewById(R.id.ease_history_unread);
			title = (TextView) convertView.findViewById(R.id.ease_history_title);
			content = (TextView) convertView.findViewById(R.id.ease_history_text);
			time = (TextView) convertView.findViewById(R.id.ease_history_time);
		}
	}

}
