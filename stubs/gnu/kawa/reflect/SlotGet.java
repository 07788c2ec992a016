// Stand-in for Kawa's gnu.kawa.reflect.SlotGet, written from this app's calls: (field object name)
// reads the object's public field of that name.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

public class SlotGet {
  public static final Procedure field = args -> args[0].getClass().getField(args[1].toString()).get(args[0]);
}
