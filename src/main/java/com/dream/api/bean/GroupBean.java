/*
 * Pairs a number string with an allowed flag, exposed both as public fields and through getters
 * and setters.
 */
package com.dream.api.bean;

public class GroupBean
{
    public String num;

    public boolean isAllowed;

    /**
     * Takes the flag first and the number second, the reverse of the field declaration order.
     */
    public GroupBean(boolean isAllowed, String num)
    {
        super();
        this.num = num;
        this.isAllowed = isAllowed;
    }

    public String getNum()
    {
        return num;
    }

    public boolean isAllowed()
    {
        return isAllowed;
    }

    public void setAllowed(boolean isAllowed)
    {
        this.isAllowed = isAllowed;
    }

    public void setNum(String num)
    {
        this.num = num;
    }


}
