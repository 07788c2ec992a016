// Stand-in for App Inventor's HandlesEventDispatching, written from this app's calls: a screen that
// events are delegated to.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  /** Runs the handler for componentName's event when component is the one bound under that name. */
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
