// Stand-in for App Inventor's Form, written from this app's calls: a screen, as an Activity whose
// content is a vertical layout of its components' views.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import gnu.mapping.Symbol;
import java.lang.reflect.Method;

public abstract class Form extends Activity implements Component, HandlesEventDispatching {
  private static Form activeForm;

  LinearLayout layout;

  public static Form getActiveForm() {
    return activeForm;
  }

  /** Defines the screen, then fires its Initialize event. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    activeForm = this;
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  public abstract void $define();

  public abstract Object lookupInFormEnvironment(Symbol name);

  public abstract void addToFormEnvironment(Symbol name, Object value);

  /** Runs the component's own Initialize(), where its class has one. */
  public void callInitialize(Object component) throws Throwable {
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals("Initialize") && method.getParameterCount() == 0) {
        method.invoke(component);
      }
    }
  }

  public void ActionBar(boolean enabled) {
    showTitleBar(enabled);
  }

  /** The app's name is the manifest's label: a running screen has nothing to change. */
  public void AppName(String name) {
  }

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    showTitleBar(visible);
  }

  private void showTitleBar(boolean shown) {
    if (shown) {
      getActionBar().show();
    } else {
      getActionBar().hide();
    }
  }
}
