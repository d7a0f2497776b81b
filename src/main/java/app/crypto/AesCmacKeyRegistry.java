package app.crypto;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.proto.OutputPrefixType;
import serialization.KeyClassRegistration;
import serialization.KeyCreatorRegistration;
import serialization.KeyRegistration;
import serialization.ParametersRegistration;
import unnamed.LogBuilder;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;

public final class AesCmacKeyRegistry {
    public static final KeyClassRegistration keyManager;
    public static final KeyCreatorRegistration keyCreator;
    public static final KeyRegistration keyRegistration;
    public static final ParametersRegistration parametersRegistration;

    static {
        // The same encoded type URL feeds both the key registration and the key creator, so they
        // stay matched.
        Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesCmacKey");
        parametersRegistration = new ParametersRegistration(AesCmacParameters.class);
        keyRegistration = new KeyRegistration(typeUrl);
        keyManager = new KeyClassRegistration(AesCmacKey.class);
        com.google.android.exoplayer2.extractor.mp4.a_2 parseFunction = com.google.android.exoplayer2.extractor.mp4.a_2.a;
        keyCreator = new KeyCreatorRegistration(typeUrl, parseFunction);
    }

    /**
     * Maps by enum ordinal, not by number: 1 TINK, 2 LEGACY, 3 RAW to NO_PREFIX, 4 CRUNCHY. Any
     * other ordinal, including 0 (UNKNOWN_PREFIX), throws.
     */
    public static AesCmacParameters.Variant variantFromPrefix(OutputPrefixType callStartConsumer) throws GeneralSecurityException {
        int ordinal = callStartConsumer.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        return AesCmacParameters.Variant.CRUNCHY;
                    }
                    // The message reports the prefix number, not the ordinal used for matching.
                    throw new GeneralSecurityException(LogBuilder.of("Unable to parse OutputPrefixType: ")
                            .append(callStartConsumer.getNumber()).toString());
                }
                return AesCmacParameters.Variant.NO_PREFIX;
            }
            return AesCmacParameters.Variant.LEGACY;
        }
        return AesCmacParameters.Variant.TINK;
    }
}
