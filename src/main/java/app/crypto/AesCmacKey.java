/*
 * Holds an AES-CMAC key: its parameters, its secret bytes and an output prefix derived from the
 * key ID. The nested builder collects parameters, secret bytes and an optional ID requirement,
 * checks that they agree, computes the prefix and creates the key. The key then hands back that
 * prefix through getKeyMaterial and its parameters through getParameters.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import app.crypto.AesCmacParameters.Variant;
import consumer.Parameters;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.util.SecretBytes;

public final class AesCmacKey extends DispatcherStateSource {
    /**
     * Despite its name, build fills this with the computed output prefix, not secret bytes: empty
     * for NO_PREFIX, five bytes otherwise.
     */
    public final Bytes keyMaterial;
    public final SecretBytes secretKey;
    public final AesCmacParameters parameters;

    public AesCmacKey(AesCmacParameters aesCmacParameters, SecretBytes secretKey, Bytes keyBytes) {
        this.parameters = aesCmacParameters;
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

    public static final class AesCmacKeyBuilder {
        public SecretBytes keyMaterial;
        public AesCmacParameters parameters;
        public Integer idRequirement;

        public AesCmacKeyBuilder() {
            this.parameters = null;
            this.keyMaterial = null;
            this.idRequirement = null;
        }

        public final AesCmacKey build() throws GeneralSecurityException {
            AesCmacParameters aesCmacParameters = this.parameters;
            // Parameters and secret bytes are both required; the ID requirement is checked
            // separately below because it may legitimately be null.
            if (aesCmacParameters == null || this.keyMaterial == null) {
                throw new GeneralSecurityException("Cannot build without parameters and/or key material");
            }
            // The declared size must equal the actual secret length; for example, parameters for
            // 32 bytes reject a 16-byte secret.
            if (aesCmacParameters.keySizeBytes != this.keyMaterial.size()) {
                throw new GeneralSecurityException("Key size mismatch");
            }
            Variant variant = this.parameters.variant;
            // Every variant except NO_PREFIX needs an ID, and NO_PREFIX must have none, so the ID
            // and the prefix type always agree.
            if ((variant != Variant.NO_PREFIX) && this.idRequirement == null) {
                throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
            } else if (!(variant != Variant.NO_PREFIX) && this.idRequirement != null) {
                throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
            } else {
                // The prefix is one marker byte followed by the ID as a big-endian int
                // (ByteBuffer's default order). For ID 258, TINK or CRUNCHY gives 00 00 00 01 02
                // and LEGACY gives 01 00 00 01 02.
                Bytes outputPrefix = variant == Variant.NO_PREFIX ? Bytes.copyFrom(new byte[0]) : (variant == Variant.TINK || variant == Variant.CRUNCHY) ? Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(this.idRequirement.intValue()).array()) : variant == Variant.LEGACY ? Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(this.idRequirement.intValue()).array()) : null;
                if (outputPrefix != null) {
                    return new AesCmacKey(this.parameters, this.keyMaterial, outputPrefix);
                }
                // Reached only for a variant that matches none of the four branches above.
                throw new IllegalStateException(new StringBuilder("Unknown AesCmacParametersParameters.Variant: ")
                        .append(this.parameters.variant).toString());
            }
        }
    }
}
