// Stand-in for Kawa's gnu.kawa.functions.Format, written from this app's calls: formats with the
// ~A directive, each ~A standing for the next argument as displayed.
package gnu.kawa.functions;

public class Format {
  /** column is where the output starts on its line, which ~A does not depend on. */
  public static String formatToString(int column, Object format, Object... args) {
    String[] parts = format.toString().split("~A", -1);
    StringBuilder out = new StringBuilder(parts[0]);
    for (int i = 1; i < parts.length; i++) {
      out.append(args[i - 1]).append(parts[i]);
    }
    return out.toString();
  }
}
