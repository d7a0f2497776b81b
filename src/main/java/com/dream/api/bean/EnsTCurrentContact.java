/*
 * Groups a contact's index and alias with the index and alias of the subgroup it belongs to; the
 * constructor assigns all four fields, and toString prints them in one line for logging.
 */
package com.dream.api.bean;

public class EnsTCurrentContact
{
    public int subGroupIndex;

    public int contactIndex;

    public String subGroupAlias;

    public String contactAlias;

    /**
     * @param subGroupIndex
     * @param contactIndex
     * @param subGroupAlias
     * @param contactAlias
     */
    public EnsTCurrentContact(int subGroupIndex, int contactIndex, String subGroupAlias, String contactAlias)
    {
        super();
        this.subGroupIndex = subGroupIndex;
        this.contactIndex = contactIndex;
        this.subGroupAlias = subGroupAlias;
        this.contactAlias = contactAlias;
    }

    @Override
    public String toString()
    {
        return "EnsTCurrentContact  [subGroupIndex=" + subGroupIndex + ", contactIndex=" + contactIndex + ", subGroupAlias=" + subGroupAlias + ", contactAlias=" + contactAlias;
    }

}
