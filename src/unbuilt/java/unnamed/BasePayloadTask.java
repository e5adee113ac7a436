/*
 * Abstract task that always passes 0 to the BaseTask constructor and leaves each subclass to
 * supply its payload map.
 */
package unnamed;

public abstract class BasePayloadTask extends BaseTask {
    public abstract KeyFormatMap getPayload();

    public BasePayloadTask() {
        super(0);
    }
}
