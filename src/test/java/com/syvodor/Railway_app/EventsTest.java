/*
 * Checks, on both screens, how fired events reach the screens' handlers and how failures are
 * reported. start already fires Initialize once, so each test reads the ad-load count after
 * starting and measures every later step as an increase on it. Events go either through
 * EventDispatcher, which offers them to each registered (screen, component, event) triple, or
 * straight into the form's own dispatch procedure.
 */
package com.syvodor.Railway_app;

import static com.syvodor.Railway_app.ScreensTest.AD_LOADED;
import static com.syvodor.Railway_app.StartScreen.adLines;
import static com.syvodor.Railway_app.StartScreen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Looper;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import java.util.Collections;
import java.util.List;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
  private static final Object[] NO_ARGS = {};

  /**
   * Robolectric keeps the log for the whole test, so this count only means something compared with
   * one taken earlier.
   */
  private static int adLoads() {
    return Collections.frequency(adLines(), AD_LOADED);
  }

  /** Binds name to value, and name$Initialize to the screen's own Initialize handler. */
  private static void bindWithHandler(Form form, String screen, String name, Object value) {
    // The name$Initialize binding follows EventDispatcher.makeFullEventName's component$event
    // form, and it gets the screen's own handler, so each successful dispatch logs one more ad
    // load.
    Symbol handler = misc.string$To$Symbol(screen + "$Initialize");
    form.addToFormEnvironment(misc.string$To$Symbol(name), value);
    form.addToFormEnvironment(misc.string$To$Symbol(name + "$Initialize"), form.lookupInFormEnvironment(handler));
  }

  @Test
  public void eventsReachTheHandlerOfTheComponentBoundUnderTheirName() throws Throwable {
    for (String screen : List.of("station", "train")) {
      Form form = start(screen);
      int loads = adLoads();
      assertTrue(EventDispatcher.dispatchEvent(form, "Initialize"));
      assertEquals(loads + 1, adLoads());
      // The same check again without EventDispatcher: the form's dispatch procedure called with
      // four arguments returns TRUE and loads one more ad.
      ModuleMethod dispatch = form instanceof station ? ((station) form).dispatchEvent : ((train) form).dispatchEvent;
      assertSame(Boolean.TRUE, dispatch.applyN(new Object[] {form, screen, "Initialize", NO_ARGS}));
      assertEquals(loads + 2, adLoads());

      // Not bound: refused and unregistered, so binding it later brings no more events.
      EventDispatcher.registerEventForDelegation(form, "Unbound", "Initialize");
      // Nothing is bound under Unbound, so the form refuses it. Binding it afterwards adds no
      // load: only the screen's own registration fires, giving loads + 3.
      assertFalse(form.dispatchEvent(form, "Unbound", "Initialize", NO_ARGS));
      bindWithHandler(form, screen, "Unbound", form);
      EventDispatcher.dispatchEvent(form, "Initialize");
      assertEquals(loads + 3, adLoads());

      // Bound to another object: refused, but still registered.
      EventDispatcher.registerEventForDelegation(form, "Other", "Initialize");
      bindWithHandler(form, screen, "Other", new Object());
      // Other is bound to an object other than the firing form, so it is refused, yet its
      // registration stays. After rebinding it to the form, both registrations run the handler:
      // loads + 3 + 2 = loads + 5.
      assertFalse(form.dispatchEvent(form, "Other", "Initialize", NO_ARGS));
      bindWithHandler(form, screen, "Other", form);
      EventDispatcher.dispatchEvent(form, "Initialize");
      assertEquals(loads + 5, adLoads());
    }
  }

  @Test
  public void failuresShowTheErrorAlertThatEndsTheScreen() throws Throwable {
    for (String screen : List.of("station", "train")) {
      Form form = start(screen);
      // The screen is expected to have no Click handler, so the dispatch fails and opens the
      // runtime error alert. Its message is expected to name java.lang.Boolean.
      EventDispatcher.registerEventForDelegation(form, screen, "Click");
      assertFalse(EventDispatcher.dispatchEvent(form, "Click"));
      AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
      ShadowAlertDialog shown = Shadows.shadowOf(alert);
      assertEquals("Runtime Error", shown.getTitle().toString());
      assertTrue(shown.getMessage().toString().contains("java.lang.Boolean"));
      assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
      alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      // Idling the main looper runs any work the click posted before isFinishing is read.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      assertTrue(form.isFinishing());

      // The screens name their exception procedure differently. Applied to a YailRuntimeError, it
      // shows an alert titled with the error type and holding the message.
      YailRuntimeError error = new YailRuntimeError("No such page", "Web Error");
      (form instanceof station ? ((station) form).processExceptionMethod : ((train) form).process$Mnexception).apply1(error);
      shown = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
      assertEquals("Web Error", shown.getTitle().toString());
      assertEquals("No such page", shown.getMessage().toString());
    }
  }

  @Test
  public void sendErrorHandsTheErrorToTheResultChannel() throws Exception {
    station stationForm = (station) start("station");
    train trainForm = (train) start("train");
    // Four calls give four log lines under the RetValManager tag, in call order. 42 arrives as
    // "42" and null stays null.
    stationForm.sendError("station failed");
    trainForm.sendError(42);
    stationForm.sendError(null);
    trainForm.sendError(null);
    List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("RetValManager");
    assertEquals(4, sent.size());
    assertEquals("station failed", sent.get(0).msg);
    assertEquals("42", sent.get(1).msg);
    assertNull(sent.get(2).msg);
    assertNull(sent.get(3).msg);
  }
}
