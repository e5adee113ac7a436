/*
 * Continuation for a suspended emit call: invokeSuspend records the resumed value, sets the sign
 * bit of resultState, and calls the emitter's emit again with itself.
 */
package unnamed;

public final class EmitContinuation extends Continuation3 {
    public final ValueEmitter emitter;
    public int resultState;
    public Object value;

    public EmitContinuation(ValueEmitter emitter, Continuation2 continuation2) {
        super(continuation2);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
