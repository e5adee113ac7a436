/*
 * Writes a NativeBuildInfo into an EncoderContext as three named fields: arch, libraryName and
 * buildId, in that order. One shared INSTANCE and field keys created once are reused on every
 * call.
 */
package unnamed;

import java.io.IOException;

public final class NativeBuildInfoEncoder implements ObjectEncoder {
	public static final NativeBuildInfoEncoder INSTANCE = new NativeBuildInfoEncoder();
	public static final FieldKey archDescriptor = FieldKey.of("arch");
	public static final FieldKey libraryNameDescriptor = FieldKey.of("libraryName");
	public static final FieldKey buildIdDescriptor = FieldKey.of("buildId");

	@Override // unnamed.ObjectEncoder
	public final void encode(Object obj, Object obj2) throws IOException {
		// The object must also be a BuildIdMapping, because each field is read through that cast;
		// otherwise a ClassCastException is thrown.
		NativeBuildInfo buildInfo = (NativeBuildInfo) obj;
		EncoderContext context = (EncoderContext) obj2;
		context.add(archDescriptor, ((BuildIdMapping) buildInfo).arch);
		context.add(libraryNameDescriptor, ((BuildIdMapping) buildInfo).libraryName);
		context.add(buildIdDescriptor, ((BuildIdMapping) buildInfo).buildId);
	}
}
