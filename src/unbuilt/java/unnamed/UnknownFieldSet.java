/*
 * Growable list of protobuf-style unknown fields, kept as parallel tag and value arrays, where
 * each tag packs the field number above three wire-type bits. addField appends only while mutable.
 * getSerializedSize sums the encoded size of each field and memoizes the total, and writeTo emits
 * the fields to a ProtoOutput taken from the delegate, recursing into groups. equals and hashCode
 * look only at the first count entries. EMPTY is a shared, non-mutable instance with no fields.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    public static final UnknownFieldSet EMPTY;

    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    /**
     * The value -1 marks the size as not yet computed.
     */
    public int memoizedSize;

    static {
        EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSet createMutable() {
        // A mutable set starts with room for 8 fields.
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    /**
     * Growth is 1.5 times count, raised to the requested capacity and to at least 8; e.g. count 8
     * and capacity 9 give 8/2+8 = 12 slots.
     */
    public final void ensureCapacity(int capacity) {
        if (capacity > this.tags.length) {
            int newSize = this.count / 2 + this.count;
            if (newSize < capacity) {
                newSize = capacity;
            }
            if (newSize < 8) {
                newSize = 8;
            }
            this.tags = Arrays.copyOf(this.tags, newSize);
            this.values = Arrays.copyOf(this.values, newSize);
        }
    }

    public final int getSerializedSize() {
        int result = this.memoizedSize;
        if (result != -1) {
            return result;
        }
        result = 0;
        for (int i = 0; i < this.count; ++i) {
            int tag = this.tags[i];
            // The low three bits hold the wire type and the rest the field number; e.g. tag 21 is
            // field 2 with type 5.
            int fieldNumber = tag >>> 3;
            switch (tag & 7) {
                // Wire types 4, 6 and 7 are rejected as an invalid wire type.
                default: {
                    Logger3.throwUnchecked(InvalidProtoException.invalidWireType());
                    return 0;
                }
                // Fixed32 costs the tag size plus 4; the cast and getClass make a null or
                // non-Integer value fail here.
                case 5: {
                    int n = result;
                    ((Integer) this.values[i]).getClass();
                    result = ProtoOutput.tagSize(fieldNumber);
                    result = result + 4 + n;
                    break;
                }
                case 2: {
                    int n = result;
                    result = ProtoOutput.bytesFieldSize(fieldNumber, (ByteSource) this.values[i]);
                    result += n;
                    break;
                }
                case 3: {
                    // A group counts its tag twice, once for the start marker and once for the
                    // end, plus the nested set's own size.
                    result = ProtoOutput.tagSize(fieldNumber) * 2 + ((UnknownFieldSet) this.values[i]).getSerializedSize() + result;
                    break;
                }
                case 1: {
                    ((Long) this.values[i]).getClass();
                    // Fixed64 costs the tag size plus 8; a null or non-Long value fails on the
                    // cast.
                    result += ProtoOutput.tagSize(fieldNumber) + 8;
                    break;
                }
                case 0: {
                    // A varint costs the tag size plus the encoded length of the Long value.
                    result += ProtoOutput.tagSize(fieldNumber) + ProtoOutput.varint64Size((Long) this.values[i]);
                }
            }
        }
        this.memoizedSize = result;
        return result;
    }

    public final void addField(int tag, Object value) {
        // A non-mutable set such as EMPTY hands an addition to Logger3.throwUnsupported instead of
        // storing it.
        if (this.mutable) {
            this.ensureCapacity(this.count + 1);
            this.tags[this.count] = tag;
            this.values[this.count] = value;
            ++this.count;
        } else {
            Logger3.throwUnsupported();
        }
    }

    public final void writeTo(EmojiHelperDelegate emojiHelperDelegate) {
        if (this.count != 0) {
            // The delegate's output must hold a ProtoOutput, and it is fetched only when there is
            // at least one field.
            ProtoOutput output = (ProtoOutput) emojiHelperDelegate.output;
            for (int i = 0; i < this.count; ++i) {
                int tag = this.tags[i];
                Object object = this.values[i];
                int fieldNumber = tag >>> 3;
                switch (tag & 7) {
                    case 5: {
                        output.writeFixed32(fieldNumber, (Integer)object);
                        break;
                    }
                    case 3: {
                        // A group is written as a start tag of type 3, then the nested fields
                        // through the same delegate, then an end tag of type 4.
                        output.writeTag(fieldNumber, 3);
                        ((UnknownFieldSet)object).writeTo(emojiHelperDelegate);
                        output.writeTag(fieldNumber, 4);
                        break;
                    }
                    case 2: {
                        output.writeBytes(fieldNumber, (ByteSource)object);
                        break;
                    }
                    case 1: {
                        output.writeFixed64(fieldNumber, (Long)object);
                        break;
                    }
                    case 0: {
                        output.writeUInt64(fieldNumber, (Long)object);
                        break;
                    }
                    default: {
                        // Wire types 4, 6 and 7 stop writing with an invalid wire type error.
                        CollectionChecks.throwUnchecked(InvalidProtoException.invalidWireType());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet)object;
        // Arrays may be longer than count, so only the first count slots are compared: tags first,
        // then values by equals. Order matters, so the same fields in a different order are not
        // equal.
        if (this.count == unknownFieldSet.count) {
            int[] ownTags = this.tags;
            int[] otherTags = unknownFieldSet.tags;
            for (int i = 0; i < this.count; ++i) {
                if (ownTags[i] == otherTags[i]) {
                    continue;
                }
                return false;
            }
            Object[] ownValues = this.values;
            Object[] otherValues = unknownFieldSet.values;
            for (int i = 0; i < this.count; ++i) {
                if (ownValues[i].equals(otherValues[i])) {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash mixes count, a 17-seeded base-31 sum over the tags and another over the value
        // hashes, ignoring spare capacity; an empty set gives 16337, then 506974, and returns
        // 506991.
        int hash = (527 + this.count) * 31;
        int[] ownTags = this.tags;
        int partial = 17;
        for (int i = 0; i < this.count; ++i) {
            partial = partial * 31 + ownTags[i];
        }
        partial = (hash + partial) * 31;
        Object[] ownValues = this.values;
        hash = 17;
        for (int i = 0; i < this.count; ++i) {
            hash = hash * 31 + ownValues[i].hashCode();
        }
        return partial + hash;
    }
}
