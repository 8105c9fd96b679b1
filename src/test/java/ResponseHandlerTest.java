/*
 * Checks that hexToBytes turns each pair of hex digits into one byte in either letter case. It
 * throws on an odd length, a sign, or a character that is not a hex digit.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class ResponseHandlerTest {

    @Test
    public void hexToBytesReadsPairsOfDigitsAndRejectsBadInput() throws Exception {
        assertArrayEquals(new byte[] {10, -1}, ResponseHandler.hexToBytes("0aFF"));
        assertThrows(Exception.class, () -> ResponseHandler.hexToBytes("0aF"));
        assertThrows(Exception.class, () -> ResponseHandler.hexToBytes("-1"));
        assertThrows(Exception.class, () -> ResponseHandler.hexToBytes("0g"));
    }
}
