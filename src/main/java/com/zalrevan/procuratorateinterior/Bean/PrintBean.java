/*
 * Maps the reply to a print-form request: a success flag, a message for the user and, in obj, the
 * path of the generated file. Check success before using obj, since obj is only meaningful for a
 * successful result.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 打印表单生成结果
 */
public class PrintBean {

	/** (boolean, 是否生成成功)*/
	public boolean success;

	/** (String, 提示信息)*/
	public String msg;

	/** (String, 生成的文件路径)*/
	public String obj;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}
}
