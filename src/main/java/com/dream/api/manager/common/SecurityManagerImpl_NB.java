/*
 * Supplies decrypted keys through the DSP security manager: initManager calls the base
 * initSecurityManager, and getDecryptedKeyByType passes the key type to
 * mDspSecurityManager.getSecurityKey and returns its bytes as given.
 */
package com.dream.api.manager.common;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.infc.SecurityManager;

class SecurityManagerImpl_NB extends BaseManagerImpl implements SecurityManager {

    public SecurityManagerImpl_NB() {
    }

    @Override
    public void initManager() {
        initSecurityManager();
    }


    /**
     * 获取指定类型解密的密钥
     *
     * @param KeyType 密钥类型
     * @return byte[] 获取到解密的密钥
     */
    public byte[] getDecryptedKeyByType(int KeyType) {
        return  mDspSecurityManager.getSecurityKey(KeyType);
    }
}
