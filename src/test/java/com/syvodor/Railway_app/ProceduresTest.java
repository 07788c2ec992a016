/*
 * Checks the procedures each screen exposes as ModuleMethod fields. Each one runs through the
 * screen's frame, whose match step accepts or refuses the arguments before its apply step runs
 * them. The two screens name the same procedures differently, so one helper runs the same checks
 * on each.
 */
package com.syvodor.Railway_app;

import static com.syvodor.Railway_app.StartScreen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import gnu.expr.ModuleMethod;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProceduresTest {
  /**
   * Key is bound by the checks. Unbound is never bound on either screen, so it probes the
   * not-found results.
   */
  private static final SimpleSymbol KEY = misc.string$To$Symbol("Key");
  private static final SimpleSymbol UNBOUND = misc.string$To$Symbol("Unbound");

  @Test
  public void framesDispatchTheFormProcedures() throws Throwable {
    station stationForm = (station) start("station");
    checkProcedures(stationForm.addToFormEnvironmentMethod, stationForm.lookupInFormEnvironmentMethod,
        stationForm.isBoundInFormEnvironmentMethod, stationForm.lookupHandlerMethod, "station",
        stationForm.stationInitializeMethod);
    train trainForm = (train) start("train");
    checkProcedures(trainForm.add$Mnto$Mnform$Mnenvironment, trainForm.lookup$Mnin$Mnform$Mnenvironment,
        trainForm.is$Mnbound$Mnin$Mnform$Mnenvironment, trainForm.lookup$Mnhandler, "train",
        trainForm.train$Initialize);
  }

  private static void checkProcedures(ModuleMethod add, ModuleMethod lookup, ModuleMethod isBound,
      ModuleMethod lookupHandler, String screen, ModuleMethod initializeHandler) throws Throwable {
    add.apply2(KEY, "value");
    assertEquals("value", lookup.apply1(KEY));
    // With two arguments, lookup gives the second as the default for an unbound name. With one
    // argument it gives Boolean FALSE instead.
    assertEquals("default", lookup.apply2(UNBOUND, "default"));
    assertSame(Boolean.FALSE, lookup.apply1(UNBOUND));
    assertSame(Boolean.TRUE, isBound.apply1(KEY));
    assertSame(Boolean.FALSE, isBound.apply1(UNBOUND));
    // lookupHandler returns the very handler object held in the screen's field.
    assertSame(initializeHandler, lookupHandler.apply2(screen, "Initialize"));
    // Strings are refused where symbols are expected: the frame rejects the argument and the call
    // throws WrongType.
    assertThrows(WrongType.class, () -> lookup.apply1("Key"));
    assertThrows(WrongType.class, () -> add.apply2("Key", "value"));
  }

  @Test
  public void symbolAppendJoinsSymbolsIntoTheInternedOne() throws Throwable {
    Object[] parts = {misc.string$To$Symbol("Web"), misc.string$To$Symbol("_Viewer1")};
    station stationForm = (station) start("station");
    // Web and _Viewer1 join into the symbol that the screen's Web_Viewer1 component is bound
    // under.
    assertSame(stationForm.Web_Viewer1, stationForm.lookupInFormEnvironment(station.symbolAppend(parts)));
    // The screens reject a non-symbol part differently: station's symbolAppend throws
    // ClassCastException, and train's throws WrongType.
    assertThrows(ClassCastException.class, () -> station.symbolAppend(new Object[] {"Web"}));

    train trainForm = (train) start("train");
    assertSame(trainForm.Web_Viewer1, trainForm.lookupInFormEnvironment(train.symbolAppend$V(parts)));
    assertThrows(WrongType.class, () -> train.symbolAppend$V(new Object[] {"Web"}));
  }
}
