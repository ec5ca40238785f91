/*
 * Round-trips a JSON request body through ByteUtil and checks how decode reports failure. Each
 * test either encodes the JSON first or feeds raw bytes straight in, sharing no state. It then
 * reads decode's int result, 0 on success, and the text decode appends to the StringBuffer.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.util.CryptoUtil.ByteUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The body encoding of every request and answer: what HttpPoster2 sends and accepts.
 */
public class WireCodecTest {

    private static final String JSON = "{\"service\":\"account.login\",\"data\":{\"nickname\":\"买家\"}}";

    @Test
    public void encodedBodyDecodesToTheSameJson() throws Exception {
        byte[] body = ByteUtil.encode(JSON.getBytes("UTF-8"));
        assertTrue(ByteUtil.isValid(body));
        StringBuffer sb = new StringBuffer();
        assertEquals(0, ByteUtil.decode(body, sb));
        assertEquals(JSON, sb.toString());
    }

    @Test
    public void alteredBodyFailsItsChecksum() throws Exception {
        byte[] body = ByteUtil.encode(JSON.getBytes("UTF-8"));
        // Flipping one bit of byte 20 leaves the body's length alone, yet decode returns -3 rather
        // than the -2 given for an unencoded body.
        body[20] ^= 0x01;
        assertEquals(-3, ByteUtil.decode(body, new StringBuffer()));
    }

    @Test
    public void plainOrShortBodiesAreNotAccepted() throws Exception {
        assertFalse(ByteUtil.isValid(null));
        assertFalse(ByteUtil.isValid(JSON.getBytes("UTF-8")));
        assertFalse(ByteUtil.isValid("jhw".getBytes("UTF-8")));
        assertEquals(-2, ByteUtil.decode(JSON.getBytes("UTF-8"), new StringBuffer()));
        assertEquals(-1, ByteUtil.decode(null, new StringBuffer()));
    }
}
