// Stand-in for Kawa's gnu.expr.ModuleInfo, written from this app's calls. Kawa keeps a table of the
// module instances it has loaded; nothing in this app reads it back, so register keeps nothing.
package gnu.expr;

public class ModuleInfo {
  public static void register(Object module) {
  }
}
