/*
 * Plain holder that pairs a contact id with an alias, read and changed through getters and
 * setters. Unlike the other beans, it is not Parcelable and it carries a TAG constant.
 */
package com.dream.api.bean;

public class DefaultGroupInfo {
    public static final String TAG = "DefaultGroupInfo";
    public String contactId;
    public String contactAlias;

    public DefaultGroupInfo(String id, String alias) {
        this.contactId = id;
        this.contactAlias = alias;
    }

    public String getContactAlias() {
        return this.contactAlias;
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactAlias(String alias) {
        this.contactAlias = alias;
    }

    public void setContactId(String id) {
        this.contactId = id;
    }
}
