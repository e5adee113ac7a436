/*
 * Forwards a stored pair, the options and the listener to the DispatchListener it is handed,
 * choosing the callback by the mode byte fixed at construction.
 */
package unnamed;

public final class ResultDispatcher implements ObjectConsumer
{

    public final byte mode;
    public final DispatchPair holder;
    public final EventInfo options;
    public final EventData listener;

    public ResultDispatcher(DispatchPair holder, EventInfo options, EventData listener, byte mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj)
    {
        // Only mode 0 calls onPrimaryEvent; every other value, not just 1, calls onSecondaryEvent.
        // obj must be a DispatchListener and holder.second an EventKey, or a ClassCastException
        // follows.
        switch(this.mode)
        {
            case 0:
            {
                ((DispatchListener) obj).onPrimaryEvent(this.holder.first, (EventKey) holder.second, options, listener);
                break;
            }
            default:
            {
                ((DispatchListener) obj).onSecondaryEvent(this.holder.first, (EventKey) holder.second, options, listener);
                break;
            }
        }
    }
}
