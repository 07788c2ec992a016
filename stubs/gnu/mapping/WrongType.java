// Stand-in for Kawa's gnu.mapping.WrongType, written from this app's calls: a value of the wrong
// type given to a procedure.
package gnu.mapping;

public class WrongType extends RuntimeException {
  /** argNo counts from 1; a smaller one names no argument. */
  public WrongType(ClassCastException cause, String procName, int argNo, Object argValue) {
    super((argNo > 0 ? "Argument #" + argNo + " (" : "Value (") + argValue + ") to '" + procName
        + "' has wrong type", cause);
  }
}
