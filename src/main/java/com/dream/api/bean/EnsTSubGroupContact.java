/*
 * Extends EnsTSubGroupContactInfo with public fields that describe one contact inside a subgroup:
 * both indexes, the contact's id and type, and both aliases. The constructor runs the parent's
 * no-argument constructor and then sets every field declared here from its six arguments, in
 * parameter order. toString prints those six values in bracketed form.
 */
package com.dream.api.bean;

import android.dsp.ensT.bean.EnsTSubGroupContactInfo;

public class EnsTSubGroupContact extends EnsTSubGroupContactInfo
{

    public int subGroupIndex;

    public int contactIndex;

    public String contactId;

    public int contacttype;

    public String subGroupAlias;

    public String contactAlias;

    public EnsTSubGroupContact(int subGroupIndex, int contactIndex, String contactId, int contacttype, String subGroupAlias, String contactAlias)
    {
        super();
        this.subGroupIndex = subGroupIndex;
        this.contactIndex = contactIndex;
        this.contactId = contactId;
        this.contacttype = contacttype;
        this.subGroupAlias = subGroupAlias;
        this.contactAlias = contactAlias;
    }

    @Override
    public String toString()
    {
        return "EnsTSubGroupContact [subGroupIndex=" + subGroupIndex + ", contactIndex=" 
        + contactIndex + ", contactId=" + contactId + ", contacttype=" + contacttype 
        + ", subGroupAlias=" + subGroupAlias + ", contactAlias=" + contactAlias + "]";
    }

}
