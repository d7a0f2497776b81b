package com.dream.api.infc;

/**
 * 查看设置云账号的设置信息
 * POC必备MDM配置
 */
public interface MdmManger {
    /**
     * 获取配置信息
     * @return MdmCpsParameters
     */
    String getPocConfigInfo();
    /**
     * 查询maks值获取CPS具体参数
     * 注意！此处maks非服务端返回的maks
     * @return 返回对应的参数值，默认则为空
     */
    String getMdmCPSParam(int maks);
    /**
     * 写认证参数等配置参数相关
     * MdmCpsParameters
     * @return 设置是否成功
     */
    boolean setPocConfigInfo(String CpsListJson);
}
