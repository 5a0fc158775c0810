/*
 * Maps the system version reply: version number, release time, change notes and download address,
 * all kept as strings. Release time is stored as text and is never parsed, so any comparison or
 * formatting is left to the caller.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 系统版本信息（sysVersion）
 */
public class SystemVersionBean {

	/** (String, 版本号)*/
	public String version;

	/** (String, 发布时间)*/
	public String release_time;

	/** (String, 更新内容)*/
	public String content;

	/** (String, 下载地址)*/
	public String download_addr;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRelease_time() {
		return release_time;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDownload_addr() {
		return download_addr;
	}

	public void setDownload_addr(String download_addr) {
		this.download_addr = download_addr;
	}
}
