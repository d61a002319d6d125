/*
 * Turns a byte array into hex text: bytes 0x0a and 0xff become 0aff, and an empty array gives "".
 */
package solvedex.domod.hashimpl;

import java.util.HexFormat;
import java.util.function.Function;

/**
 * Bytes as lower-case hex, two digits a byte.
 */
public class ToHex implements Function<byte[], String> {
    @Override
    public String apply(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}
