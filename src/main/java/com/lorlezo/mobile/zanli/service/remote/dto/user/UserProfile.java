/*
 * Holds profile data: birthday, gender id, nickname, income id, icon path and a nested
 * PersonalAddress. Gender is a string code, and isFemale and isMale test it against "2" and "1".
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.io.Serializable;

public class UserProfile implements Serializable {

    public String birthday;
    public String genderId; //1,男，2,女
    public String nick;
    /**
     * Stored as a string id, not as an amount.
     */
    public String personalIncomeId;

    public String iconPath;

    public PersonalAddress personalAddress;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPersonalIncomeId() {
        return personalIncomeId;
    }

    public void setPersonalIncomeId(String personalIncomeId) {
        this.personalIncomeId = personalIncomeId;
    }

    public PersonalAddress getPersonalAddress() {
        return personalAddress;
    }

    public void setPersonalAddress(PersonalAddress personalAddress) {
        this.personalAddress = personalAddress;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Calling "2".equals means a null genderId gives false instead of throwing. Any code other
     * than "1" or "2" makes both isFemale and isMale return false.
     */
    public Boolean isFemale(){
        return "2".equals(genderId);
    }

    public Boolean isMale(){
        return "1".equals(genderId);
    }
}
