/*
 * Fallback SecurityManager with no key source, so every key request returns null whatever its
 * type.
 */
package com.dream.api.manager.common;

import com.dream.api.infc.SecurityManager;

class SecurityManagerImpl_Default implements SecurityManager {

    public SecurityManagerImpl_Default() {
    }

    @Override
    public byte[] getDecryptedKeyByType(int keyType) {
        return null;
    }
}
