/*
 * Describes one online-office attachment by id, name, type and file path, all Strings kept as
 * given through plain getters and setters.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 *      在线办公 附件 Bean类
 */

public class OnlineAdjunctBean {
    /**
     * The id is a String, so ids are kept as text and never parsed as numbers here.
     */
    public String id ;//附件id
    public String adjunct_name;//附件名字
    public String adjunct_type;//附件类型
    public String path;//文件路径
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getAdjunct_name() {
        return adjunct_name;
    }
    
    public void setAdjunct_name(String adjunct_name) {
        this.adjunct_name = adjunct_name;
    }
    
    public String getAdjunct_type() {
        return adjunct_type;
    }
    
    public void setAdjunct_type(String adjunct_type) {
        this.adjunct_type = adjunct_type;
    }
    
    public String getPath() {
        return path;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
}
