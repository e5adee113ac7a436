/*
 * Provides two shared continuation instances told apart by a state byte: state 0 rejects use, and
 * any other state accepts results silently.
 */
package unnamed;

public final class EmptyContinuation implements Continuation2 {
   public static final EmptyContinuation COMPLETE = new EmptyContinuation((byte)0);
   public static final EmptyContinuation ACTIVE = new EmptyContinuation((byte)1);
   /**
    * 0 marks the completed instance; every other value behaves as active.
    */
   public final byte state;

   public EmptyContinuation(byte state) {
      this.state = state;
   }

   private final void discard(Object value) {
   }

   @Override
   public final wa0 getContext() {
      // Active instances report DispatcherDefault.INSTANCE as their context, while the completed
      // one throws IllegalStateException.
      switch (state) {
         case 0:
            throw new IllegalStateException("This continuation is already complete");
         default:
            return DispatcherDefault.INSTANCE;
      }
   }

   @Override
   public final void resumeWith(Object result) {
      // On active instances the result is simply dropped, so resuming does nothing further.
      switch (state) {
         case 0:
            throw new IllegalStateException("This continuation is already complete");
         default:
            return;
      }
   }

   @Override
   public String toString() {
      switch (state) {
         case 0:
            return "This continuation is already complete";
         default:
            return super.toString();
      }
   }
}
