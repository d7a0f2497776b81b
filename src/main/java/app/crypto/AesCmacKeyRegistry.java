/*
 * Creates, once at class load, the Tink serializer and parser objects for the AES-CMAC key type
 * and its parameters, keyed by the AES-CMAC type URL. It also converts a proto OutputPrefixType
 * into the matching AES-CMAC parameters variant, rejecting types that have no variant.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.util.Bytes;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;

public final class AesCmacKeyRegistry {
    public static final KeySerializer keyManager;
    public static final KeyParser keyCreator;
    public static final ParametersParser keyRegistration;
    public static final ParametersSerializer parametersRegistration;

    static {
        // Converted to bytes once and shared by the parameters parser and the key parser, so both
        // are registered under the same type URL.
        Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesCmacKey");
        parametersRegistration = new ParametersSerializer(AesCmacParameters.class);
        keyRegistration = new ParametersParser(typeUrl);
        keyManager = new KeySerializer(AesCmacKey.class);
        KeyParser.KeyParsingFunction parseFunction = com.google.android.exoplayer2.extractor.mp4.a_2.a;
        keyCreator = new KeyParser(typeUrl, parseFunction);
    }

    /**
     * Maps by enum ordinal, not by number: 1 TINK, 2 LEGACY, 3 RAW to NO_PREFIX, 4 CRUNCHY. Any
     * other ordinal, including 0 (UNKNOWN_PREFIX), throws.
     */
    public static AesCmacParameters.Variant variantFromPrefix(OutputPrefixType callStartConsumer) throws GeneralSecurityException {
        // Because the mapping goes by ordinal, it depends on the declaration order of
        // OutputPrefixType constants; reordering that enum would change which variant each type
        // maps to.
        int ordinal = callStartConsumer.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        return AesCmacParameters.Variant.CRUNCHY;
                    }
                    // The message shows the proto number, not the ordinal used for the switch.
                    throw new GeneralSecurityException(new StringBuilder("Unable to parse OutputPrefixType: ")
                            .append(callStartConsumer.getNumber()).toString());
                }
                return AesCmacParameters.Variant.NO_PREFIX;
            }
            return AesCmacParameters.Variant.LEGACY;
        }
        return AesCmacParameters.Variant.TINK;
    }
}
