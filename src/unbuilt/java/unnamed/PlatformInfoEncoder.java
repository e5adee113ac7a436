/*
 * Encodes a PlatformInfo into an encoder context as four named fields: platform, version,
 * buildVersion and jailbroken. The single shared instance and the four field descriptors are
 * created once, in the static initializer.
 */
package unnamed;

import java.io.IOException;

public final class PlatformInfoEncoder implements ObjectEncoder {
    public static final PlatformInfoEncoder INSTANCE;
    public static final FieldDescriptor PLATFORM;
    public static final FieldDescriptor VERSION;
    public static final FieldDescriptor BUILD_VERSION;
    public static final FieldDescriptor JAILBROKEN;

    static {
        INSTANCE = new PlatformInfoEncoder();
        PLATFORM = FieldDescriptor.of("platform");
        VERSION = FieldDescriptor.of("version");
        BUILD_VERSION = FieldDescriptor.of("buildVersion");
        JAILBROKEN = FieldDescriptor.of("jailbroken");
    }

    @Override
    public final void encode(Object data, Object encoder) throws IOException {
        // The data must be a PlatformInfoImpl and the encoder an EncoderContext; other types throw
        // ClassCastException.
        final PlatformInfo platformInfo = (PlatformInfo) data;
        final EncoderContext encoderContext = (EncoderContext) encoder;
        // Each value is written under its matching descriptor, in the same order the descriptors
        // are declared.
        encoderContext.add(PlatformInfoEncoder.PLATFORM, ((PlatformInfoImpl) platformInfo).platform);
        final PlatformInfoImpl platformInfoImpl = (PlatformInfoImpl) platformInfo;
        encoderContext.add(PlatformInfoEncoder.VERSION, platformInfoImpl.version);
        encoderContext.add(PlatformInfoEncoder.BUILD_VERSION, platformInfoImpl.buildVersion);
        encoderContext.add(PlatformInfoEncoder.JAILBROKEN, platformInfoImpl.jailbroken);
    }
}
