/*
 * Holds one user's profile: identifiers, name and contact strings, department and post, qq,
 * birthday and sex as numbers, plus room, phones, sign and position. setInfo overwrites every
 * field from another instance, setInfoNo merges in only the values that are set, and clear resets
 * every field to null or 0. getPost is the only accessor that changes a value, returning "0" for a
 * missing post, and setInfo stores that converted value. The class is Serializable, and every
 * field is a String, int or long, so all of them go through Java serialization.
 */
package com.zalrevan.procuratorateinterior.Bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String openIdent;
    public String user_id;
    public String username;
    public String mobilePhone;
    public String realname;
    public String avatar;
    public String depart;
    public String post;
    /**
     * qq is an int, so it holds values up to 2147483647 only, and 0 doubles as "not set" in
     * setInfoNo.
     */
    public int qq;
    public String wx;
    /**
     * birthday is a raw long with no unit conversion here. As with qq and sex, setInfoNo treats 0
     * as unset.
     */
    public long birthday;
    public int sex;
    public String room_num;
    public String inside_phone;
    public String outside_phone;
    public String sign;
    public String position;
    public String email;

    /**
     * Full copy of all eighteen fields, nulls and zeros included, so it can clear values the
     * target had. post is read through getPost, so a source post of null or "null" arrives here as
     * "0" and is never stored as null. A null info leaves the bean untouched.
     */
    public void setInfo(UserInfo info) {
        if (info != null) {
            this.openIdent = info.getOpenIdent();
            this.user_id = info.getUser_id();
            this.username = info.getUsername();
            this.mobilePhone = info.getMobilePhone();
            this.realname = info.getRealname();
            this.avatar = info.getAvatar();
            this.depart = info.getDepart();
            this.post = info.getPost();
            this.email = info.getEmail();
            this.qq = info.getQq();
            this.wx = info.getWx();
            this.birthday = info.getBirthday();
            this.sex = info.getSex();
            this.room_num = info.getRoom_num();
            this.inside_phone = info.getInside_phone();
            this.outside_phone = info.getOutside_phone();
            this.sign = info.getSign();
            this.position = info.getPosition();
        }
    }

    /**
     * Merges instead of overwriting: a String field is copied only when the source's value is
     * non-null, and qq, birthday and sex only when they are non-zero, so a partial update keeps
     * the existing values. It follows that this method cannot set a field back to null or 0; use
     * clear or the setters for that.
     */
    public void setInfoNo(UserInfo info) {
        if (info != null) {
            if (info.getOpenIdent() != null) {
                this.openIdent = info.getOpenIdent();
            }
            if (info.getUser_id() != null) {
                this.user_id = info.getUser_id();
            }
            if (info.getUsername() != null) {
                this.username = info.getUsername();
            }
            if (info.getMobilePhone() != null) {
                this.mobilePhone = info.getMobilePhone();
            }
            if (info.getRealname() != null) {
                this.realname = info.getRealname();
            }
            if (info.getAvatar() != null) {
                this.avatar = info.getAvatar();
            }
            if (info.getDepart() != null) {
                this.depart = info.getDepart();
            }
            // The field itself, since getPost() turns a null post into "0".
            if (info.post != null) {
                // The check tests the raw field, but the copy goes through getPost, so a source
                // post of "NULL" or "null" passes the check and is stored as "0". A source post of
                // "12" is stored as "12".
                this.post = info.getPost();
            }
            if (info.getEmail() != null) {
                this.email = info.getEmail();
            }
            // Example: with this.qq at 12345 and info.qq at 0, the check fails and 12345 stays.
            if (info.getQq() != 0) {
                this.qq = info.getQq();
            }
            if (info.getWx() != null) {
                this.wx = info.getWx();
            }
            if (info.getBirthday() != 0) {
                this.birthday = info.getBirthday();
            }
            if (info.getSex() != 0) {
                this.sex = info.getSex();
            }

            if (info.getRoom_num() != null) {
                this.room_num = info.getRoom_num();
            }
            if (info.getInside_phone() != null) {
                this.inside_phone = info.getInside_phone();
            }
            if (info.getOutside_phone() != null) {
                this.outside_phone = info.getOutside_phone();
            }
            if (info.getSign() != null) {
                this.sign = info.getSign();
            }
            if (info.getPosition() != null) {
                this.position = info.getPosition();
            }
        }
    }

    /**
     * Resets all eighteen fields. post becomes null here, though getPost will then report "0".
     */
    public void clear() {
        this.user_id = null;
        this.username = null;
        this.mobilePhone = null;
        this.openIdent = null;
        this.realname = null;
        this.avatar = null;
        this.depart = null;
        this.post = null;
        this.email = null;
        this.qq = 0;
        this.wx = null;
        this.birthday = 0;
        this.sex = 0;

        this.room_num = null;
        this.inside_phone = null;
        this.outside_phone = null;
        this.sign = null;
        this.position = null;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOpenIdent() {
        return openIdent;
    }

    public void setOpenIdent(String openIdent) {
        this.openIdent = openIdent;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    /**
     * A null post, or the text "null" in any case, is reported as "0"; any other value, even an
     * empty string, is returned unchanged. Code that reads the public field directly sees the raw
     * value instead.
     */
    public String getPost() {
        if (post != null && !post.equalsIgnoreCase("null")) {
            return post;
        }
        return "0";
    }

    public void setPost(String post) {
        this.post = post;
    }

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getInside_phone() {
        return inside_phone;
    }

    public void setInside_phone(String inside_phone) {
        this.inside_phone = inside_phone;
    }

    public String getOutside_phone() {
        return outside_phone;
    }

    public void setOutside_phone(String outside_phone) {
        this.outside_phone = outside_phone;
    }
}
