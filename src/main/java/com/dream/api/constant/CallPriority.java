package com.dream.api.constant;

/**
 * Priority codes: levels 1 to 3 grow less urgent as the number rises, then the COMMON_LEVEL values
 * 4 to 8 follow, and ENVIRONMENT sits apart at 20.
 */
public interface CallPriority {
    //通话优先级
    //无优先级
    int NONE = 0;
    //紧急呼叫 1级
    int EMERGENCY = 1;
    //高优先级 2级
    int ADVANCE = 2;
    //普通优先级 3级
    int COMMON = 3;
    //普通优先级等级1,对应应用层POCLevel2
    int COMMON_LEVEL1 = 4;
    //普通优先级等级2,对应应用层POCLevel3
    int COMMON_LEVEL2 = 5;
    //普通优先级等级3,对应应用层POCLevel4
    int COMMON_LEVEL3 = 6;
    //普通优先级等级4,对应应用层POCLevel5
    int COMMON_LEVEL4 = 7;
    //普通优先级等级5,对应应用层POCLevel6
    int COMMON_LEVEL5 = 8;
    //环境监听
    int ENVIRONMENT = 20;
}
