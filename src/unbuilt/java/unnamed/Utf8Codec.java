/*
 * Encodes Java strings to UTF-8 bytes and decodes UTF-8 bytes back to strings, with the variant
 * byte choosing the path. Variant 0 hands encoding to dramerex.h.b and decodes with the platform
 * UTF-8 charset. Any other variant runs hand-written loops that copy a leading ASCII run first.
 * Both decode paths report malformed input by throwing dramerex.np1.d(), and a_8 returns true only
 * for variant 0.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Utf8Codec extends dramerex.h {
    public final byte variant;

    public Utf8Codec(byte b) {
        this.variant = b;
    }

    @Override
    public final int a(String in, byte[] out, int offset, int length) {
        switch (this.variant) {
            case 0:
                return dramerex.h.b(in, out, offset, length);
            default: {
                int inLength = in.length();
                int limit = offset + length;
                int j;
                // Fast path for leading ASCII characters
                for (j = 0; j < inLength; j++) {
                    int index = j + offset;
                    if (index >= limit) {
                        break;
                    }
                    char c = in.charAt(j);
                    if (c >= '\u0080') {
                        break;
                    }
                    out[index] = (byte) c;
                }
                int outIndex;
                if (j == inLength) {
                    outIndex = offset + inLength;
                } else {
                    outIndex = offset + j;
                    for (; j < inLength; j++) {
                        char c = in.charAt(j);
                        if (c < '\u0080' && outIndex < limit) {
                            out[outIndex] = (byte) c;
                            outIndex++;
                        } else if (c < '\u0800' && outIndex <= limit - 2) {
                            int next = outIndex + 1;
                            out[outIndex] = (byte) (c >>> 6 | 0x3c0);
                            outIndex += 2;
                            out[next] = (byte) (c & 0x3f | 0x80);
                        } else {
                            // Surrogates and chars without three free bytes land here. A valid
                            // surrogate pair with four free bytes becomes one four-byte sequence.
                            // An unpaired surrogate falls back to dramerex.h.b. A valid pair or a
                            // BMP char that lacks room throws.
                            if (c >= '\ud800' && '\udfff' >= c || outIndex > limit - 3) {
                                if (outIndex <= limit - 4) {
                                    j++;
                                    if (j != in.length()) {
                                        char low = in.charAt(j);
                                        if (Character.isSurrogatePair(c, low)) {
                                            int codePoint = Character.toCodePoint(c, low);
                                            // U+1F600 is written as F0 9F 98 80.
                                            out[outIndex] = (byte) (codePoint >>> 18 | 0xf0);
                                            out[outIndex + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                            int last = outIndex + 3;
                                            out[outIndex + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                            outIndex += 4;
                                            out[last] = (byte) (codePoint & 0x3f | 0x80);
                                            continue;
                                        }
                                    }
                                    return dramerex.h.b(in, out, offset, length);
                                }
                                if ('\ud800' <= c && c <= '\udfff') {
                                    j++;
                                    if (j == in.length() || !Character.isSurrogatePair(c, in.charAt(j))) {
                                        return dramerex.h.b(in, out, offset, length);
                                    }
                                }
                                // Reached by a valid pair with fewer than four free bytes, or by a
                                // BMP char with fewer than three.
                                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                            }
                            // The rest of the BMP takes three bytes: '€' (U+20AC) becomes E2 82
                            // AC.
                            out[outIndex] = (byte) (c >>> 12 | 0x1e0);
                            int next = outIndex + 2;
                            out[outIndex + 1] = (byte) (c >>> 6 & 0x3f | 0x80);
                            outIndex += 3;
                            out[next] = (byte) (c & 0x3f | 0x80);
                        }
                    }
                }
                return outIndex;
            }
        }
    }

    @Override
    public final String a(byte[] in, int offset, int length) throws dramerex.np1 {
        switch (this.variant) {
            case 0: {
                Charset charset = StandardCharsets.UTF_8;
                String str = new String(in, offset, length, charset);
                // The platform decoder puts U+FFFD in place of bad input instead of failing. So
                // when that char appears, the string is re-encoded and compared with the input
                // bytes. A mismatch means the input was malformed and throws, while a real encoded
                // U+FFFD round-trips and passes.
                if (str.indexOf(65533) >= 0 && !Arrays.equals(str.getBytes(charset), Arrays.copyOfRange(in, offset, length + offset))) {
                    throw dramerex.np1.d();
                }
                return str;
            }
            default:
                // The OR is negative exactly when offset, length or the bytes left after the
                // window is negative. For example, in.length 4, offset 2, length 3 gives -1, and
                // then it logs and returns null instead of throwing.
                if ((offset | length | in.length - offset - length) >= 0) {
                    int end = offset + length;
                    // length chars always suffice: one- to three-byte sequences give one char
                    // each, and four-byte sequences give two chars from four bytes.
                    char[] chars = new char[length];
                    int out = 0;
                    // Fast path for leading ASCII bytes
                    while (offset < end) {
                        byte b = in[offset];
                        // Java bytes are signed, so every byte from 0x80 up is negative and ends
                        // the ASCII run.
                        if (b < 0) {
                            break;
                        }
                        offset++;
                        chars[out] = (char) b;
                        out++;
                    }
                    while (offset < end) {
                        int next = offset + 1;
                        byte b = in[offset];
                        if (b >= 0) {
                            chars[out] = (char) b;
                            out++;
                            offset = next;
                            while (offset < end) {
                                byte b1 = in[offset];
                                if (b1 < 0) {
                                    break;
                                }
                                offset++;
                                chars[out] = (char) b1;
                                out++;
                            }
                            continue;
                        }
                        // A lead below 0xE0 starts a two-byte sequence. Leads 0x80 to 0xC1 (b <
                        // -62) are rejected, as stray continuation bytes or overlong forms. C3 A9
                        // decodes to 'é'.
                        if (b < -32) {
                            // Two-byte sequence
                            if (next >= end) {
                                throw dramerex.np1.d();
                            }
                            offset += 2;
                            byte b1 = in[next];
                            int nextOut = out + 1;
                            if (b < -62 || CollectionOverflow.isNotTrailingByte(b1)) {
                                throw dramerex.np1.d();
                            }
                            chars[out] = (char) (b1 & 0x3f | (b & 0x1f) << 6);
                            out = nextOut;
                            continue;
                        }
                        // Leads 0xE0 to 0xEF start a three-byte sequence.
                        if (b < -16) {
                            // Three-byte sequence
                            if (next >= end - 1) {
                                throw dramerex.np1.d();
                            }
                            int third = offset + 2;
                            byte b1 = in[next];
                            offset += 3;
                            byte b2 = in[third];
                            int nextOut = out + 1;
                            // Rejects E0 followed by a byte below 0xA0 (overlong), and ED followed
                            // by 0xA0 or above, which would encode a surrogate U+D800 to U+DFFF.
                            if (CollectionOverflow.isNotTrailingByte(b1) || b == -32 && b1 < -96 || b == -19 && b1 >= -96
                                    || CollectionOverflow.isNotTrailingByte(b2)) {
                                throw dramerex.np1.d();
                            }
                            chars[out] = (char) ((b1 & 0x3f) << 6 | (b & 0xf) << 12 | b2 & 0x3f);
                            out = nextOut;
                            continue;
                        }
                        // Four-byte sequence, written as a surrogate pair
                        if (next >= end - 2) {
                            throw dramerex.np1.d();
                        }
                        byte b1 = in[next];
                        int fourth = offset + 3;
                        byte b2 = in[offset + 2];
                        offset += 4;
                        byte b3 = in[fourth];
                        // The shifted sum is nonzero for an F0 lead followed by a byte below 0x90
                        // (overlong), for an F4 lead followed by 0x90 or above (past U+10FFFF),
                        // and for leads F5 and up. Example: F4 8F gives 0x3FFFFFFF >> 30 = 0,
                        // accepted; F4 90 gives 1, rejected.
                        if (CollectionOverflow.isNotTrailingByte(b1) || b1 + 112 + (b << 28) >> 30 != 0
                                || CollectionOverflow.isNotTrailingByte(b2) || CollectionOverflow.isNotTrailingByte(b3)) {
                            throw dramerex.np1.d();
                        }
                        int codePoint = (b1 & 0x3f) << 12 | (b & 7) << 18 | (b2 & 0x3f) << 6 | b3 & 0x3f;
                        // 55232 is 0xD800 minus (0x10000 >> 10) and 56320 is 0xDC00, so U+1F600
                        // becomes the pair D83D DE00.
                        chars[out] = (char) ((codePoint >>> 10) + 55232);
                        chars[out + 1] = (char) ((codePoint & 0x3ff) + 56320);
                        out += 2;
                    }
                    return new String(chars, 0, out);
                }
                Logger3.error("buffer length=%d, index=%d, size=%d", new Object[]{in.length, offset, length});
                return null;
        }
    }

    @Override
    public final boolean a_8() {
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }
}
