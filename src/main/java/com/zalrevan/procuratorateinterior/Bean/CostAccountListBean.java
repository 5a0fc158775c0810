/*
 * Describes one approval entry in a cost record: post, approval status, approver flag, avatar,
 * suggestion, sign and an int seq, all public fields with plain accessors.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class CostAccountListBean {
	/*
	 * approval_status	string	审核状态 0未审核   1已审核
	approvers	string	是否有审核人权限的人 1是  0否
	*/
	public String post;
	/**
	 * The status and approver flag are held as Strings, so the 0/1 codes above arrive as text and
	 * no value outside them is rejected.
	 */
	public String approval_status;
	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public String getApproval_status() {
		return approval_status;
	}
	public void setApproval_status(String approval_status) {
		this.approval_status = approval_status;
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
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String approvers;
	public String avatar;
	public String suggestion;
	public String sign;
	/**
	 * seq is stored as given; nothing here sorts entries by it.
	 */
	public int seq;
}
