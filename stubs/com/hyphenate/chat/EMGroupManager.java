// Stand-in for the Hyphenate chat SDK's group manager (see ChatCloud). The app's groups are made
// by the office server, which registers them with ChatCloud.registerGroup; the group calls below
// work on the same store. Block lists and join requests are not kept: those calls fail.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite, EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers;
        public EMGroupStyle style;
    }

    /** Groups are always in memory. */
    public void loadAllGroups() {
    }

    /** Never null: a group id not seen before makes a group with unknown members. */
    public EMGroup getGroup(String groupId) {
        return ChatCloud.group(groupId);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return getGroup(groupId);
    }

    /** The logged-in user owns the new group (first member); the options are not enforced. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option) throws HyphenateException {
        List<String> members = new ArrayList<String>();
        members.add(ChatCloud.currentUser);
        members.addAll(Arrays.asList(allMembers));
        String groupId = ChatCloud.nextId();
        ChatCloud.registerGroup(groupId, groupName, members);
        return getGroup(groupId);
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        synchronized (ChatCloud.class) {
            EMGroup group = getGroup(groupId);
            for (String user : newmembers) {
                if (!group.members.contains(user)) {
                    group.members.add(user);
                }
            }
        }
    }

    /** Invited users join at once. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        addUsersToGroup(groupId, beInvitedUsernames);
    }

    public void joinGroup(String groupId) throws HyphenateException {
        addUsersToGroup(groupId, new String[]{ChatCloud.currentUser});
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        synchronized (ChatCloud.class) {
            getGroup(groupId).members.remove(username);
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        removeUserFromGroup(groupId, ChatCloud.currentUser);
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        synchronized (ChatCloud.class) {
            ChatCloud.groups.remove(groupId);
        }
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        getGroup(groupId).groupName = changedGroupName;
    }

    /** The groups the logged-in user belongs to. */
    public List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<EMGroup>();
        synchronized (ChatCloud.class) {
            for (EMGroup group : ChatCloud.groups.values()) {
                if (group.members.contains(ChatCloud.currentUser)) {
                    mine.add(group);
                }
            }
        }
        return mine;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return getAllGroups();
    }

    /** A page of every group; the cursor is the index of the next page's first group. */
    public EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        List<EMGroupInfo> page = new ArrayList<EMGroupInfo>();
        int start = cursor == null || cursor.length() == 0 ? 0 : Integer.parseInt(cursor);
        synchronized (ChatCloud.class) {
            List<EMGroup> all = new ArrayList<EMGroup>(ChatCloud.groups.values());
            for (int i = start; i < all.size() && i < start + pageSize; i++) {
                page.add(new EMGroupInfo(all.get(i).getGroupId(), all.get(i).getGroupName()));
            }
            return new EMCursorResult<EMGroupInfo>(page, start + pageSize < all.size() ? String.valueOf(start + pageSize) : null);
        }
    }

    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        throw new HyphenateException("join requests are not kept");
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        throw new HyphenateException("block lists are not kept");
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        throw new HyphenateException("block lists are not kept");
    }

    public void blockUser(String groupId, String username) throws HyphenateException {
        throw new HyphenateException("block lists are not kept");
    }

    public void unblockUser(String groupId, String username) throws HyphenateException {
        throw new HyphenateException("block lists are not kept");
    }

    public List<String> getBlockedUsers(String groupId) throws HyphenateException {
        throw new HyphenateException("block lists are not kept");
    }

    /** The in-process service raises no group events. */
    public void addGroupChangeListener(EMGroupChangeListener listener) {
    }
}
