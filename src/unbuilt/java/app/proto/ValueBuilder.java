/*
 * Protobuf lite builder over the given message instance, adding nothing beyond the inherited
 * GeneratedMessageLite.Builder behavior.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
  public ValueBuilder(GeneratedMessageLite generatedMessageLite) {
    super(generatedMessageLite);
  }
}
