package unnamed;

/**
 * Continuation that stores a suspended step's locals and resumes SuspendingTask.process from where
 * it stopped.
 */
public final class ResumeContinuation extends Continuation3 {
    public final SuspendingTask owner;
    public TaskResource resourceRef;
    public TaskStep stepRef;
    public TaskInput inputRef;
    public SuspendingTask taskRef;
    public Object result;
    public int labelBits;

    public ResumeContinuation(SuspendingTask owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // Sign bit marks this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        // Re-enters process with this continuation and returns its result, which is
        // COROUTINE_SUSPENDED when the result comes later.
        return SuspendingTask.process(this.owner, null, this);
    }
}
