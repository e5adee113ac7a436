/*
 * Marker interface extending MessageLiteOrBuilder, declaring no methods of its own.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface OptionOrBuilder extends MessageLiteOrBuilder {
}
