/*
 * Fixed-size list over a ByteSource array, with an int table stored alongside it. Size and get
 * read the array directly, and RandomAccess marks get as constant-time. The search methods answer
 * false or -1 for anything that is not a ByteSource and pass every other value to IndexedList.
 */
package unnamed;

import java.util.RandomAccess;

public final class ByteSourceList extends IndexedList implements RandomAccess {
	public final ByteSource[] items;
	public final int[] indexTable;

	public ByteSourceList(ByteSource[] sources, int[] table) {
		super(0);
		this.items = sources;
		this.indexTable = table;
	}

	@Override // unnamed.IndexedList
	public final int getSize() {
		return this.items.length;
	}

	@Override // unnamed.IndexedList
	public final boolean contains(Object obj) {
		if (!(obj instanceof ByteSource)) {
			return false;
		}
		return super.contains((ByteSource) obj);
	}

	@Override // unnamed.IndexedList
	public final Object get(int i) {
		// Throws ArrayIndexOutOfBoundsException for i outside 0 to size minus 1.
		return this.items[i];
	}

	@Override // unnamed.IndexedList
	public final int indexOf(Object obj) {
		if (!(obj instanceof ByteSource)) {
			return -1;
		}
		return super.indexOf((ByteSource) obj);
	}

	@Override // unnamed.IndexedList
	public final int lastIndexOf(Object obj) {
		if (!(obj instanceof ByteSource)) {
			return -1;
		}
		return super.lastIndexOf((ByteSource) obj);
	}
}
