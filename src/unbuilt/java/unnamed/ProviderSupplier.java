/*
 * InstanceProvider whose get reads source.key on every call: mode 0 returns a new StateWrapper
 * around it as a StateProvider, and any other mode returns ClockFactory.create with it as a
 * TimeSource.
 */
package unnamed;

public final class ProviderSupplier implements InstanceProvider {
    public final InstanceFactory source;
    public final byte mode;

    public ProviderSupplier(InstanceFactory factory, byte mode) {
        this.mode = mode;
        this.source = factory;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0: {
                StateProvider stateProvider = (StateProvider) source.key;
                return new StateWrapper(stateProvider);
            }
            default: {
                TimeSource clock = (TimeSource) source.key;
                ClockFactory metadata = ClockFactory.INSTANCE;
                return ClockFactory.create(clock);
            }
        }
    }
}
