/*
 * Makes a codec tolerate null. Reading yields null when the reader reports no value and otherwise
 * defers to the wrapped codec, while writing emits an explicit null for a null value. The schema
 * is the wrapped codec's schema marked nullable. Two adapters are equal when they wrap equal
 * codecs, and hashCode comes from the delegate to match.
 */
package unnamed;

public final class ValueAdapter implements ValueCodec {
	public final ValueCodec delegate;
	public final NullableSchema schema;

	public ValueAdapter(ValueCodec codec) {
		// A null codec fails here with a NullPointerException rather than later.
		codec.getClass();
		this.delegate = codec;
		this.schema = new NullableSchema(codec.getSchema());
	}

	@Override // unnamed.ValueCodec
	public final Object read(ValueReader reader) {
		return reader.hasValue() ? reader.read(this.delegate) : null;
	}

	@Override // unnamed.ValueCodec
	public final void write(ValueWriter writer, Object obj) {
		Object value = obj;
		if (value != null) {
			writer.write(this.delegate, value);
		} else {
			writer.writeNull();
		}
	}

	@Override // unnamed.ValueCodec
	public final Schema getSchema() {
		return this.schema;
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		return obj != null && ValueAdapter.class == obj.getClass() && ArgumentChecks.areEqual(this.delegate, ((ValueAdapter) obj).delegate);
	}

	@Override // java.lang.Object
	public final int hashCode() {
		return this.delegate.hashCode();
	}
}
