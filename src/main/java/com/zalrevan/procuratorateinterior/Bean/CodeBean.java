/*
 * Holds the status code and message of a server reply, both as strings.
 */
package com.zalrevan.procuratorateinterior.Bean;

public class CodeBean {
    public String code; //code(0：正确返回数据，-1:错误返回数据，-2:签名错误)
    public String msg; //-1错误返回对应的错误信息，正确返回json
}
