/*
 * Runtime instance of the Protobuf annotation carrying a tag and the fixed DEFAULT integer
 * encoding, so code can supply the annotation without reading it from a declaration. equals,
 * hashCode and toString all depend only on tagValue and that encoding, and annotationType reports
 * Protobuf.
 */
package unnamed;

public final class ProtobufAnnotation
        implements Protobuf {
    public final byte tag;

    private final int tagValue;

    public ProtobufAnnotation(int tag) {
        // The public field is narrowed to a byte, so values above 127 wrap, e.g. 200 becomes -56;
        // the full tag is kept in tagValue.
        this.tag = (byte) tag;
        this.tagValue = tag;
    }

    public final Class annotationType() {
        return Protobuf.class;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Protobuf) {
                Protobuf other = (Protobuf) obj;
                // Any Protobuf, whatever its class, is equal when its tag() matches tagValue and
                // its encoding is DEFAULT.
                if (this.tagValue == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes tagValue and the encoding's hash with fixed constants, so two instances with the
        // same tag hash alike, as equals requires.
        return (this.tagValue ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    public final IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    public final int tag() {
        return this.tagValue;
    }

    public final String toString() {
        int i = this.tagValue;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("@com.google.firebase.encoders.proto.Protobuf(tag=");
        stringBuilder.append(i);
        stringBuilder.append("intEncoding=");
        stringBuilder.append(IntEncoding.DEFAULT);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
