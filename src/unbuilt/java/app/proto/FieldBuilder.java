/*
 * Protobuf lite builder over the given message instance, adding nothing beyond the inherited
 * GeneratedMessageLite.Builder behavior.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FieldBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
  public FieldBuilder(GeneratedMessageLite generatedMessageLite) {
    super(generatedMessageLite);
  }
}
