/*
 * Carries the custom part of a push message: an integer that selects the screen to open, and a
 * JSON string with that screen's parameters, which this class leaves unparsed.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 推送的自定义参数（custom）
 */
public class ExdParamBean {

	/** (int, 打开类型：0消息中心,1会话消息,2车辆,3会务,4用餐,5办公用品,6设备维修,11~14外部版消息)*/
	public int openType;

	/** (String, 对应类型的参数json)*/
	public String exdParam;

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}

	public String getExdParam() {
		return exdParam;
	}

	public void setExdParam(String exdParam) {
		this.exdParam = exdParam;
	}
}
