/*
 * Groups a repair-cost record: a service application id, budget and suggestion text, and the list
 * of approval entries in costAccountDetail.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.util.List;

public class CostAccountBean {
	/**
	 * The budget is kept as a String, so no number parsing or range check happens here.
	 */
	public String maintenance_budget;//维修预算
	public String maintenance_suggest;//是否保修	
	public String getMaintenance_suggest() {
		return maintenance_suggest;
	}
	public void setMaintenance_suggest(String maintenance_suggest) {
		this.maintenance_suggest = maintenance_suggest;
	}
	public String getMaintenance_budget() {
		return maintenance_budget;
	}
	public void setMaintenance_budget(String maintenance_budget) {
		this.maintenance_budget = maintenance_budget;
	}
	public int apply_service_id;
	public int getApply_service_id() {
		return apply_service_id;
	}
	public void setApply_service_id(int apply_service_id) {
		this.apply_service_id = apply_service_id;
	}
	/**
	 * Returns the stored list itself, possibly null; changes made through it show in this bean.
	 */
	public List<CostAccountListBean> getCostAccountDetail() {
		return costAccountDetail;
	}
	public void setCostAccountDetail(List<CostAccountListBean> costAccountDetail) {
		this.costAccountDetail = costAccountDetail;
	}
	public List<CostAccountListBean> costAccountDetail;
}
