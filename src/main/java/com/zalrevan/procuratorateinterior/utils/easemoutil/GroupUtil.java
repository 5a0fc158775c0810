package com.zalrevan.procuratorateinterior.utils.easemoutil;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * 环信群操作
 */
public class GroupUtil {
    /**
     * 创建群组
     *
     * @param groupName  群组名称
     * @param desc       群组简介
     * @param allMembers 群组初始成员
     * @param reason     邀请成员加入的reason
     * @param maxUsers   群组人数上限
     * @param type       群组类型
     * @throws HyphenateException
     */
    public void createGroup(String groupName, String desc, String[] allMembers, String reason, int maxUsers, EMGroupManager.EMGroupStyle type) throws HyphenateException {
        // 创建群组
        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        // Only the member limit and the style are set. All other options keep the SDK defaults.
        option.maxUsers = maxUsers;//群组人数上限
        option.style = type;//群组属性
        // The group calls in this class are synchronous server requests that throw
        // HyphenateException on failure. Run them off the UI thread and handle the exception. The
        // created group is not returned here.
        EMClient.getInstance().groupManager().createGroup(groupName, desc, allMembers, reason, option);
    }

    /**
     * 向群组添加成员
     *
     * @param groupId    群组的ID
     * @param newmembers 用户的ID
     * @throws HyphenateException
     */
    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
    }

    /**
     * 邀请用户加入群组
     *
     * @param groupId    群组的ID。
     * @param newmembers 被邀请的人。
     * @throws HyphenateException
     */
    public void inviteUser(String groupId, String[] newmembers) throws HyphenateException {
        // The invitation is sent without any reason text.
        EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
    }

    /**
     * 从群组中移除成员
     *
     * @param groupId  要删除成员的群组的ID
     * @param username 要被删除成员的用户的用户名
     * @throws HyphenateException
     */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        // username is the chat account id, the same kind of id passed in the member arrays above.
        EMClient.getInstance().groupManager().removeUserFromGroup(groupId, username);
    }

    /**
     * 加入到一个开放群组中
     *
     * @param groupid 群组的ID。
     * @throws HyphenateException
     */
    public void joinGroup(String groupid) throws HyphenateException {
        EMClient.getInstance().groupManager().joinGroup(groupid);
    }


    /**
     * 申请加入需要审批的群组
     *
     * @param groupid 要加入的群ID
     * @param reseon  申请的reason
     * @throws HyphenateException
     */

    public void applyJoinToGroup(String groupid, String reseon) throws HyphenateException {
        // Membership follows only if the request is approved. This call returns once the request
        // is sent.
        EMClient.getInstance().groupManager().applyJoinToGroup(groupid, reseon);

    }

    /**
     * 离开群组
     *
     * @param groupId 离开的群组ID。
     * @throws HyphenateException
     */
    public void leaveGroup(String groupId) throws HyphenateException {
        EMClient.getInstance().groupManager().leaveGroup(groupId);
    }

    /**
     * 销毁群组
     *
     * @param groupId 要删除的群组ID。
     * @throws HyphenateException
     */
    public void destroyGroup(String groupId) throws HyphenateException {
        // Destroying the group removes it for every member, unlike leaveGroup, which affects only
        // the current user.
        EMClient.getInstance().groupManager().destroyGroup(groupId);
    }

    /**
     * 从服务器获得当前用户加入的群组。
     *
     * @param groupId
     * @throws HyphenateException
     */
    public void getJoinedGroupsFromServer(String groupId) throws HyphenateException {
        EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
    }

    /**
     * 获取所有群组。
     *
     * @param groupId
     * @throws HyphenateException
     */
    public void getAllGroups(String groupId) throws HyphenateException {
        EMClient.getInstance().groupManager().getAllGroups();
    }

    /**
     * 分页从远端加载公开群的群信息。
     *
     * @throws HyphenateException
     */
    public void getJoinedGroupsFromServer(String groupId, int pageSize, String cursor) throws HyphenateException {
//        pageSize群列表每页取多少条
//        cursor游标，若传递""或null默认从头开始
        EMCursorResult<EMGroupInfo> result = EMClient.getInstance().groupManager().getPublicGroupsFromServer(pageSize, cursor);
        // This loads public groups, pageSize at a time, not only groups the user has joined.
        List<EMGroupInfo> list = result.getData();
        // Pass this value back as cursor to fetch the following page.
        String Cursor = result.getCursor();//指针，用于下次加载
    }

    /**
     * 修改群名称
     *
     * @param groupId          要修改名称的群组的ID
     * @param changedGroupName 改变后的名字
     * @throws HyphenateException
     */
    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        EMClient.getInstance().groupManager().changeGroupName(groupId, changedGroupName);
    }

    /**
     * 根据群组id获取本地群组信息
     *
     * @param groupId
     * @throws HyphenateException
     */
    public void getGroup(String groupId) throws HyphenateException {
        // Reads only the local copy, so members and owner reflect the last sync.
        // getGroupFromServer below fetches current data.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null) return;

        List<String> members = group.getMembers();//现有成员列表
        String owner = group.getOwner();//群主
    }

    /**
     * 从服务器获取群组信息  根据群组id你获取一个EMGroup.
     *
     * @param groupId
     * @throws HyphenateException
     */
    public void getGroupFromServer(String groupId) throws HyphenateException {
        // Makes a server round trip and returns the group's current state.
        EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);

        List<String> members = group.getMembers();//现有成员列表
        String owner = group.getOwner();//群主
    }

    /**
     * 屏蔽群消息
     */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        // Stops this group's messages reaching the current user. unblockGroupMessage reverses it.
        EMClient.getInstance().groupManager().blockGroupMessage(groupId);
    }

    /**
     * 取消屏蔽群组的群消息
     *
     * @param groupId
     * @throws HyphenateException
     */
    public void unblockGroupMessage(String groupId) throws HyphenateException {
        EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
    }

    /**
     * 屏蔽群成员
     *
     * @param groupId
     * @param username 要屏蔽的成员id
     * @throws HyphenateException
     */
    public void blockUser(String groupId, String username) throws HyphenateException {
        // Puts username on the group's block list, which getBlockedUsers reads back. unblockUser
        // reverses it.
        EMClient.getInstance().groupManager().blockUser(groupId, username);
    }

    /**
     * 取消屏蔽群成员
     *
     * @param groupId
     * @param username 要取消屏蔽的成员id
     * @throws HyphenateException
     */
    public void unblockUser(String groupId, String username) throws HyphenateException {
        EMClient.getInstance().groupManager().unblockUser(groupId, username);
    }

    /**
     * 加载群组的屏蔽名单
     *
     * @param groupId
     * @throws HyphenateException
     */
    public void getBlockedUsers(String groupId) throws HyphenateException {
        EMClient.getInstance().groupManager().getBlockedUsers(groupId);
    }

    /**
     * 群组信息变化监听事件
     */
    public void addGroupChangeListener() {
        // Each call registers one more listener. Every callback is empty, so events pass through
        // without any handling here.
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {//收到邀请
            }

            @Override
            public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {//收到加群申请
            }

            @Override
            public void onApplicationAccept(String groupId, String groupName, String accepter) {//申请被通过
            }

            @Override
            public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {//申请被拒绝
            }

            @Override
            public void onInvitationAccepted(String groupId, String inviter, String reason) {//邀请被接受
            }

            @Override
            public void onInvitationDeclined(String groupId, String invitee, String reason) {//邀请被拒绝
            }

            @Override
            public void onUserRemoved(String groupId, String groupName) {//成员被请出
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {//群被解散
            }

            @Override
            public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {//自动接收邀请
            }

        });
    }
}
