/*
 * Maps a city weather reply: a status code, its description and a nested Data object that carries
 * the list of daily forecasts. To reach a day's weather a caller goes through data, then forecast,
 * then an item. Any of these can be null, or the list empty, when the reply lacks them.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.util.List;

/**
 * 城市天气（status 1000 为成功）
 */
public class CityWeatherBean {

	/** (int, 状态码)*/
	public int status;

	/** (String, 状态说明)*/
	public String desc;

	/** (天气数据)*/
	public Data data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested class, so it can be created on its own without an outer instance; its only
	 * content is the forecast list.
	 */
	public static class Data {

		/** (预报列表，第一项为今天)*/
		public List<WeatherDayBean> forecast;

		public List<WeatherDayBean> getForecast() {
			return forecast;
		}

		public void setForecast(List<WeatherDayBean> forecast) {
			this.forecast = forecast;
		}
	}
}
