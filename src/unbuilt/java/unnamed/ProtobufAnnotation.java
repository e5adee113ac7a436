package unnamed;

public final class ProtobufAnnotation
        implements Protobuf {
    public final byte tag;

    public ProtobufAnnotation(int tag) {
        // The tag is narrowed to a byte, so values above 127 wrap, e.g. 200 becomes -56.
        this.tag = (byte) tag;
    }

    public final Class annotationType() {
        return Protobuf.class;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Protobuf) {
                Protobuf other = (Protobuf) obj;
                // Compares through the interface, so any Protobuf with the same tag and the
                // default encoding counts as equal.
                if (this.tag == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return (this.tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    public final IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    public final int tag() {
        return this.tag;
    }

    public final String toString() {
        int i = this.tag;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("@com.google.firebase.encoders.proto.Protobuf(tag=");
        stringBuilder.append(i);
        stringBuilder.append("intEncoding=");
        stringBuilder.append(IntEncoding.DEFAULT);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
