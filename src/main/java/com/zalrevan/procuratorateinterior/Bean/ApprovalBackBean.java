/*
 * Holds one row of an application's approval record, with the approver's post code, name, avatar,
 * status, opinion and signature image all kept as strings. ProcessActivity fills a list of these
 * from the approval-detail reply. It then matches approvers against the current user's real name
 * and checks approval_status to decide whether that user has already voted.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 审批记录（approvalDetail）
 */
public class ApprovalBackBean {

	/** (String, 审批人岗位编码，申请人为"申请人")*/
	public String post;

	/** (String, 审批人姓名)*/
	public String approvers;

	/** (String, 审批人头像)*/
	public String avatar;

	/** (String, 审批状态：0进行中,1同意,2不同意,3待处理)*/
	public String approval_status;

	/** (String, 审批意见)*/
	public String suggestion;

	/** (String, 电子签名图片)*/
	public String sign;

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getApprovers() {
		return approvers;
	}

	public void setApprovers(String approvers) {
		this.approvers = approvers;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * The status is text, so callers compare it with equals against "1" or "2" rather than as a
	 * number; a null value throws there once the name has matched.
	 */
	public String getApproval_status() {
		return approval_status;
	}

	public void setApproval_status(String approval_status) {
		this.approval_status = approval_status;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
