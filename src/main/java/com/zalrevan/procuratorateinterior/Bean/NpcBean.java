/*
 * Holds one representative-liaison record: id, title, content, reply and creation time in seconds.
 * It implements Parcelable so a record can be put into an Intent and rebuilt on the receiving
 * screen. writeToParcel and the Parcel constructor depend on each other and must keep the same
 * field order.
 */
package com.zalrevan.procuratorateinterior.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人大代联（contactList、contactInfo），以 Parcelable 经 "bean" 传给 NpcInfoActivity
 */
public class NpcBean implements Parcelable {
    /** (long, 代联id)*/
    public long id;
    /** (String, 标题)*/
    public String title;
    /** (String, 内容)*/
    public String content;
    /** (String, 回复信息)*/
    public String reply;
    /** (long, 创建时间，秒)*/
    public long create_time;

    public NpcBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a long, three strings, then
     * a long. Adding or reordering a field means changing both places together; otherwise values
     * land in the wrong fields or the read fails.
     */
    protected NpcBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        reply = in.readString();
        create_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(reply);
        dest.writeLong(create_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling. It delegates to the Parcel
     * constructor and sizes new arrays for typed array reads.
     */
    public static final Creator<NpcBean> CREATOR = new Creator<NpcBean>() {
        @Override
        public NpcBean createFromParcel(Parcel in) {
            return new NpcBean(in);
        }

        @Override
        public NpcBean[] newArray(int size) {
            return new NpcBean[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
