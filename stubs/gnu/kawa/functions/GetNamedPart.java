// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart, written from this app's calls:
// (object:name) gives a procedure that calls the object's public no-argument method of that name.
package gnu.kawa.functions;

import gnu.mapping.Procedure;
import java.lang.reflect.Method;

public class GetNamedPart {
  public static final Procedure getNamedPart = args -> {
    Method method = args[0].getClass().getMethod(args[1].toString());
    return (Procedure) none -> method.invoke(args[0]);
  };
}
