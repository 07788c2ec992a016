// Stand-in for Kawa's gnu.expr.ModuleBody, written from this app's calls: the frame that a
// module's procedures are dispatched through by selector. A frame's matchN accepts a call or
// refuses it with a negative code; its applyN then runs it. What a frame does not take falls
// through to these, which refuse.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public abstract class ModuleBody {
  /** Refuses the call as a whole; NO_MATCH + n blames argument n. */
  static final int NO_MATCH = -786432;

  public int match0(ModuleMethod proc, CallContext ctx) {
    return NO_MATCH;
  }

  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
    return NO_MATCH;
  }

  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
    return NO_MATCH;
  }

  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4,
      CallContext ctx) {
    return NO_MATCH;
  }

  public Object apply0(ModuleMethod proc) throws Throwable {
    throw unmatched(proc);
  }

  public Object apply1(ModuleMethod proc, Object arg1) throws Throwable {
    throw unmatched(proc);
  }

  public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable {
    throw unmatched(proc);
  }

  public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4)
      throws Throwable {
    throw unmatched(proc);
  }

  private static WrongType unmatched(ModuleMethod proc) {
    return new WrongType(null, proc.toString(), 0, proc.selector);
  }

  /** Ends a module body's run: the saved consumer is put back and the body's failure rethrown. */
  public static void runCleanup(CallContext ctx, Throwable failure, Consumer saved) {
    ctx.consumer = saved;
    if (failure != null) {
      throw ModuleBody.<RuntimeException>rethrow(failure);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T rethrow(Throwable failure) throws T {
    throw (T) failure;
  }
}
