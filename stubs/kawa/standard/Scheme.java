// Stand-in for Kawa's kawa.standard.Scheme, written from this app's calls: the Scheme language and
// its two ways of applying a procedure.
package kawa.standard;

import gnu.expr.Language;
import gnu.lists.LList;
import gnu.mapping.Procedure;
import java.util.Arrays;

public class Scheme extends Language {
  private static final Scheme instance = new Scheme();

  /** (apply procedure list): the procedure applied to the list's elements. */
  public static final Procedure apply = args -> ((Procedure) args[0]).applyN(((LList) args[1]).toArray());

  /** (procedure arg ...): the first argument applied to the others. */
  public static final Procedure applyToArgs =
      args -> ((Procedure) args[0]).applyN(Arrays.copyOfRange(args, 1, args.length));

  public static Scheme getInstance() {
    return instance;
  }
}
