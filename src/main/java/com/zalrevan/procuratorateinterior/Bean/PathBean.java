/*
 * Wraps the single server path string that a file upload returns.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 上传文件后返回的路径
 */
public class PathBean {

	/** (String, 文件在服务器上的路径)*/
	public String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
