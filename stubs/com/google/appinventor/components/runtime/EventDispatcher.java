// Stand-in for App Inventor's EventDispatcher, written from this app's calls: keeps which screen
// handles which component's events, and hands each fired event to them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EventDispatcher {
  /** Each registration is (screen, component name, event name). */
  private static final Set<List<Object>> registrations = new LinkedHashSet<>();

  public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName,
      String eventName) {
    registrations.add(Arrays.asList(dispatcher, componentName, eventName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName,
      String eventName) {
    registrations.remove(Arrays.asList(dispatcher, componentName, eventName));
  }

  /** Offers the event to each screen registered for it; true when one of them ran a handler. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    for (List<Object> registration : new ArrayList<>(registrations)) {
      if (registration.get(2).equals(eventName) && ((HandlesEventDispatching) registration.get(0))
          .dispatchEvent(component, (String) registration.get(1), eventName, args)) {
        handled = true;
      }
    }
    return handled;
  }

  /** The name a handler is bound under. */
  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }
}
