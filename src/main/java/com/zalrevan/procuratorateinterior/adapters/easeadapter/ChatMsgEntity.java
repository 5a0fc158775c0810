/*
 * Holds one chat message for display. It carries the sender's name, avatar and id, and a date with
 * a flag for showing it. It also keeps the text with an optional Spannable that holds rendered
 * icons, the Hyphenate EMMessage with its type, and activity and group details. Every field is
 * read and written through plain getters and setters. The four-argument constructor is the only
 * logic, and no method checks or derives a value.
 */
package com.zalrevan.procuratorateinterior.adapters.easeadapter;

import android.text.Spannable;

import com.hyphenate.chat.EMMessage;

public class ChatMsgEntity {
	private String name;
	private String date;
	private String message;
	/**
	 * The four-argument constructor fills both message and text.
	 */
	private boolean isComMeg = true;
	/**
	 * Read through getDateShow as a boxed Boolean. setDateShow unboxes its argument, so passing
	 * null throws NullPointerException.
	 */
	private boolean isshow = true;

	/**
	 * Avatar address, reached through getAvatar and setAvatar rather than a method named after the
	 * field.
	 */
	private String url;
	private String FromId;

	private EMMessage.Type MsgTypeStyle;// 消息类型
	private String text;
	private int chatType;
	/**
	 * getTime and getChatType return these through autoboxing as Integer, so they are never null
	 * and read 0 before any setter runs.
	 */
	private int time;
	private int num;
	private String activitytime;
	private String ActivityName;
	private String activityAddr;
	private String ActivityId;

	public Spannable getTexticon() {
		return texticon;
	}

	public void setTexticon(Spannable texticon) {
		this.texticon = texticon;
	}

	/**
	 * Text carrying icon spans, kept apart from the plain text field; nothing here keeps the two
	 * in step.
	 */
	private Spannable texticon;

	private String Groupname;
	private String Groupurl;
	private String GroupFromId;
	/**
	 * Reached through getGroupSystemId and setGroupSystemId, without the show prefix.
	 */
	private String showGroupSystemId;
	private String peopleNum;
	private String contents;
	private String ActivityPic;

	private EMMessage emmessage;

	/**
	 * Leaves every field at its default, except isComMeg and isshow, which start true.
	 */
	public ChatMsgEntity() {
	}

	/**
	 * message has no accessor, so getText reads only text, and a later setText leaves message at
	 * the value given here.
	 */
	public ChatMsgEntity(String name, String date, String text, boolean isComMsg) {
		super();
		this.name = name;
		this.date = date;
		this.message = text;
		this.text = text;
		this.isComMeg = isComMsg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return url;
	}

	public void setAvatar(String url) {
		this.url = url;
	}

	public String getFromId() {
		return FromId;
	}

	public void setFromId(String FromId) {
		this.FromId = FromId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getDateShow() {
		return isshow;
	}

	public void setDateShow(Boolean isshow) {
		this.isshow = isshow;
	}

	/**
	 * Returns the isComMeg boolean, which stays true unless the constructor or setMsgType sets it
	 * false. It is separate from the EMMessage type that getMsgTypeStyle returns.
	 */
	public boolean getMsgType() {
		return isComMeg;
	}

	public void setMsgType(boolean isComMsg) {
		isComMeg = isComMsg;
	}

	public EMMessage.Type getMsgTypeStyle() {
		return MsgTypeStyle;
	}

	public void setMsgTypeStyle(EMMessage.Type msgTypeStyle) {
		this.MsgTypeStyle = msgTypeStyle;
	}

	public Integer getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public Integer getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * The setter's parameter is named message, but it assigns emmessage and leaves the message
	 * field untouched.
	 */
	public EMMessage getEMMessage() {
		return emmessage;
	}

	public void setEMMessage(EMMessage message) {
		this.emmessage = message;
	}

	public String getActivityTime() {
		return activitytime;
	}

	public void setActivityTime(String activitytime) {
		this.activitytime = activitytime;
	}

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String ActivityName) {
		this.ActivityName = ActivityName;
	}

	public String getActivityAddr() {
		return activityAddr;
	}

	public void setActivityAddr(String activityAddr) {
		this.activityAddr = activityAddr;
	}

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String ActivityId) {
		this.ActivityId = ActivityId;
	}

	// 群组
	public String getGroupName() {
		return Groupname;
	}

	public void setGroupName(String Groupname) {
		this.Groupname = Groupname;
	}

	public String getGroupAvatar() {
		return Groupurl;
	}

	public void setGroupAvatar(String Groupurl) {
		this.Groupurl = Groupurl;
	}

	public String getGroupFromId() {
		return GroupFromId;
	}

	public void setGroupFromId(String GroupFromId) {
		this.GroupFromId = GroupFromId;
	}

	public String getGroupSystemId() {
		return showGroupSystemId;
	}

	public void setGroupSystemId(String showGroupSystemId) {
		this.showGroupSystemId = showGroupSystemId;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getActivityPic() {
		return ActivityPic;
	}

	public void setActivityPic(String ActivityPic) {
		this.ActivityPic = ActivityPic;
	}
}
