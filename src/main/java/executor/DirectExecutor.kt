package executor

import java.util.concurrent.Executor

// Runs each command right away on the calling thread
enum class DirectExecutor : Executor {
    INSTANCE;

    /**
     * Exceptions from the command reach the caller, and nested execute calls run deeper on the
     * same stack.
     */
    override fun execute(command: Runnable) {
        command.run()
    }

    override fun toString(): String {
        return "DirectExecutor"
    }
}
