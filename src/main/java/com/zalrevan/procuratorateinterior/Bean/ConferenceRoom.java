/*
 * Describes one meeting room by id and name, and implements Serializable so an instance can be
 * written out with standard Java serialization.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.io.Serializable;

/**
 * 会议室 (meetingList 中的一项)
 */
public class ConferenceRoom implements Serializable {
    private int meeting_id;// 会议室id
    private String name;// 会议室名称

    public ConferenceRoom() {
    }

    /**
     * The empty constructor leaves id 0 and name null until the setters run; this one fills both
     * fields at once.
     */
    public ConferenceRoom(int meeting_id, String name) {
        this.meeting_id = meeting_id;
        this.name = name;
    }

    public int getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(int meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
