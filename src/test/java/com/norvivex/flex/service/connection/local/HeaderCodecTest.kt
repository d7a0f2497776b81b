package com.norvivex.flex.service.connection.local

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * Framing of the local (multicast) link: a signalling frame is a 0x00 marker before the header;
 * frames without the marker, such as voice, are refused.
 */
class HeaderCodecTest {

    @Test
    fun presenceFrameRoundTripsAndOtherFramesAreRefused() {
        val header = Local.Header.newBuilder().setSession(7).setTimestamp(1000L)
            .setReg(Local.Registration.newBuilder().setName("alice").setFirstReg(5L)).build()
        val frame = HeaderCodec.encode(header)

        assertEquals(0, frame[0].toInt())
        assertEquals(header, HeaderCodec.decode(frame))
        assertThrows(RuntimeException::class.java) { HeaderCodec.decode(byteArrayOf(1) + frame.copyOfRange(1, frame.size)) }
        assertThrows(RuntimeException::class.java) { HeaderCodec.decode(ByteArray(0)) }
    }
}
