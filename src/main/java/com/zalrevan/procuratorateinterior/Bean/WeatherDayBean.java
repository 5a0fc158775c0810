/*
 * Holds one day's forecast, and only the weather description text is mapped.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 一天的天气预报（forecast）
 */
public class WeatherDayBean {

	/** (String, 天气，如 晴、多云)*/
	public String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
