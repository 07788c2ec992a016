// Stand-in for Kawa's gnu.kawa.reflect.Invoke, written from this app's calls: (make type arg)
// constructs the class named by type through its public constructor that takes arg.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;

public class Invoke {
  public static final Procedure make = args -> {
    for (Constructor<?> constructor : Class.forName(args[0].toString()).getConstructors()) {
      if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(args[1])) {
        return constructor.newInstance(args[1]);
      }
    }
    throw new NoSuchMethodException(args[0] + " has no constructor taking " + args[1]);
  };
}
