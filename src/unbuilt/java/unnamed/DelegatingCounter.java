/*
 * Forwards count() and getConfig() to the BasePayloadTask that subclasses return from
 * getDelegate(), constructing BaseTask with 0.
 */
package unnamed;

public abstract class DelegatingCounter extends BaseTask {
    public abstract BasePayloadTask getDelegate();

    @Override
    public final Integer count() {
        return getDelegate().count();
    }

    public final KeyFormatMap getConfig() {
        return getDelegate().getPayload();
    }

    public DelegatingCounter() {
        super(0);
    }
}
