package solvedex.domod.hashimpl;

import java.util.function.Function;

/**
 * Bytes as lower-case hex, two digits a byte.
 */
public class ToHex implements Function<byte[], String> {
    @Override
    public String apply(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }
}
