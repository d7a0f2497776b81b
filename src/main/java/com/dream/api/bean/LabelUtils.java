/*
 * Static helpers that map integer codes to fixed display names and append text pieces to a
 * StringBuilder.
 */
package com.dream.api.bean;

public final class LabelUtils {

    /**
     * Appends value, closeChar and nextLabelStart in that order, with no quoting or escaping; a
     * null value or nextLabelStart is written as the text "null".
     */
    public static void appendQuotedValue(StringBuilder builder, String value, char closeChar, String nextLabelStart) {
        builder.append(value).append(closeChar).append(nextLabelStart);
    }

    /**
     * Only 2 and 3 have names, and 1, negatives and all other codes give "Unknown"; 0 throws a
     * NullPointerException because the thrown value is null.
     */
    public static final String getModeName(int modeType){
        // 0 不是有效取值
        if(modeType==0){
            throw null;
        }
        switch(modeType){
            case 2:
                return "Foreground";
            case 3:
                return "Background";
            default:
                return "Unknown";
        }
    }

    public static String toStateName(int state){
        if(state==1){
            return "UNKNOWN";
        }

        if(state==2){
            return "FOREGROUND";
        }

        if(state == 3){
            return "BACKGROUND";
        }
        // Any code other than 1 to 3 returns the four-letter text "null", not a null reference.
        return "null";
    }

    public static String toRegisterStatusName(int state){

        if(state==1){
            return "ATTEMPT_MIGRATION";
        }

        if(state==2){
            return "NOT_GENERATED";
        }

        if(state==3){
            return "UNREGISTERED";
        }

        if(state==4){
            return "REGISTERED";
        }

        if(state==5){
            return "REGISTER_ERROR";
        }
        // Codes outside 1 to 5 also fall through to the text "null".
        return "null";
    }
}
