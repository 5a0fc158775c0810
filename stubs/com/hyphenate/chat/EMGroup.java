// Stand-in for the Hyphenate chat SDK's group (see ChatCloud): its members are those the office
// server registered, or while unknown, everyone who sent to the group or opened it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    String groupName;
    List<String> members = new ArrayList<String>();
    boolean membersKnown;

    EMGroup(String groupId) {
        this.groupId = groupId;
        this.groupName = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    /** The first member: the creator of a group made through the SDK. */
    public String getOwner() {
        return members.isEmpty() ? "" : members.get(0);
    }
}
