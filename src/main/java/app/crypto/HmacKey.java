/*
 * Holds an HMAC key: its parameters, its secret bytes and an output prefix derived from the key
 * ID. The nested builder checks that parameters, secret length and ID requirement agree, computes
 * the prefix from the variant and ID, and creates the key. The key returns that prefix through
 * getKeyMaterial and its parameters through getParameters.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import app.crypto.HmacParameters.Variant;
import consumer.Parameters;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

public final class HmacKey extends DispatcherStateSource {
    /**
     * The builder passes the output prefix here, not secret bytes: empty for NO_PREFIX, five bytes
     * for the other variants.
     */
    public final Bytes keyMaterial;
    public final SecretBytes secretKey;
    public final HmacParameters parameters;

    public HmacKey(HmacParameters hmacParameters, SecretBytes secretKey, Bytes keyBytes) {
        this.parameters = hmacParameters;
        this.secretKey = secretKey;
        this.keyMaterial = keyBytes;
    }

    @Override // app.crypto.DispatcherStateSource
    public final Bytes getKeyMaterial() {
        return this.keyMaterial;
    }

    @Override // app.crypto.DispatcherStateSource
    public final Parameters getParameters() {
        return this.parameters;
    }

    public static final class HmacKeyBuilder {
        public SecretBytes keyMaterial;
        public HmacParameters parameters;
        public Integer idRequirement;

        public HmacKeyBuilder() {
            this.parameters = null;
            this.keyMaterial = null;
            this.idRequirement = null;
        }

        public final HmacKey build() throws GeneralSecurityException {
            HmacParameters hmacParameters = this.parameters;
            // Both parameters and secret bytes must be set before building; the ID requirement
            // alone may be null.
            if (hmacParameters == null || this.keyMaterial == null) {
                throw new GeneralSecurityException("Cannot build without parameters and/or key material");
            }
            // A secret whose length differs from the declared key size is rejected; for example,
            // parameters for 32 bytes reject a 20-byte secret.
            if (hmacParameters.keySizeBytes != this.keyMaterial.size()) {
                throw new GeneralSecurityException("Key size mismatch");
            }
            Variant variant = this.parameters.variant;
            // A variant with a prefix needs an ID and NO_PREFIX forbids one, so the builder can
            // never produce a prefix without an ID.
            if ((variant != Variant.NO_PREFIX) && this.idRequirement == null) {
                throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
            } else if (!(variant != Variant.NO_PREFIX) && this.idRequirement != null) {
                throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
            } else {
                // TINK and CRUNCHY share marker byte 0 and LEGACY uses 1, followed by the
                // big-endian ID; ID 7 under LEGACY gives 01 00 00 00 07.
                Bytes outputPrefix = variant == Variant.NO_PREFIX ? Bytes.copyFrom(new byte[0]) : (variant == Variant.TINK || variant == Variant.CRUNCHY) ? Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(this.idRequirement.intValue()).array()) : variant == Variant.LEGACY ? Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(this.idRequirement.intValue()).array()) : null;
                if (outputPrefix != null) {
                    return new HmacKey(this.parameters, this.keyMaterial, outputPrefix);
                }
                // Thrown only when the variant matches none of the branches above.
                throw new IllegalStateException(new StringBuilder("Unknown HmacParameters.Variant: ")
                        .append(this.parameters.variant).toString());
            }
        }
    }
}
