/*
 * Holds one shared MapEntryLite default instance for maps with string keys and string values.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class EntryDefaults {
  public static final MapEntryLite defaultInstance = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
}
