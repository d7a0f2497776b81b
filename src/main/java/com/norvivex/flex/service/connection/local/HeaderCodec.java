/*
 * Frames a Local.Header protobuf message for the local connection. encode writes a single 0x00
 * marker byte and then the serialized header. decode checks for that marker, skips it, and parses
 * the rest of the bytes as the header.
 */
package com.norvivex.flex.service.connection.local;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HeaderCodec {

    // a leading 0x00 byte marks a signaling message
    public static Local.Header decode(final byte[] input) throws IOException {
        if(input.length < 1){
            throw new RuntimeException("not enough input");
        }
        if(input[0] != 0x00){
            throw new RuntimeException("not signaling message");
        }

        final ByteArrayInputStream bais = new ByteArrayInputStream(input);
        bais.skip(0x01);
        return Local.Header.parseFrom(bais);
    }

    public static byte[] encode(final Local.Header header) {
        // Sized to the marker byte plus the serialized header, so the buffer never has to grow.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(1 + header.getSerializedSize());

        baos.write(0x00);
        try {
            header.writeTo(baos);
        } catch(final IOException e){
            e.printStackTrace();
        }

        return baos.toByteArray();
    }
}
