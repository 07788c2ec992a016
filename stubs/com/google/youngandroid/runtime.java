// Stand-in for App Inventor's YAIL runtime, written from this app's calls: the current form, REPL
// mode, and setting properties and calling methods of a form's components by name. It reaches a
// form's environment through the form's own lookupInFormEnvironment / addToFormEnvironment.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kawa.lib.misc;
import kawa.standard.Scheme;

public class runtime implements Runnable {
  public static final runtime $instance = new runtime();
  /** True while a live-editing REPL drives the app; an installed app runs with false. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;

  private static final SimpleSymbol TEXT = misc.string$To$Symbol("text");
  private static final SimpleSymbol BOOLEAN = misc.string$To$Symbol("boolean");

  /** The runtime's definitions are this class's statics: its module body has nothing left to run. */
  @Override
  public void run() {
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** Sets the named component's property, the value coerced to the type: 'text or 'boolean. */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
      throws Throwable {
    Object coerced = type == TEXT ? String.valueOf(value)
        : type == BOOLEAN ? Boolean.valueOf(String.valueOf(value)) : value;
    return invoke(component, property, coerced);
  }

  /** The types would coerce the arguments; this app's calls take none. */
  public static Object callComponentMethod(Object component, Object method, Object args, Object types)
      throws Throwable {
    return invoke(component, method, ((LList) args).toArray());
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    currentForm().addToFormEnvironment(name, value);
  }

  /** Creates the component in its container, binds it by name, then sets its properties and initializes it. */
  public static Object addComponentWithinRepl(Object containerName, Object type, Object componentName,
      Object initPropertiesThunk) throws Throwable {
    Object component = Invoke.make.apply2(type, lookupComponent(containerName));
    currentForm().addToFormEnvironment((Symbol) componentName, component);
    Scheme.applyToArgs.apply1(initPropertiesThunk);
    currentForm().callInitialize(component);
    return Values.empty;
  }

  private static Form currentForm() {
    return (Form) $Stthis$Mnform$St;
  }

  private static Object lookupComponent(Object name) {
    Object component = currentForm().lookupInFormEnvironment((Symbol) name);
    if (component == Boolean.FALSE) {
      throw new YailRuntimeError("Cannot find the component " + name, "Unknown component");
    }
    return component;
  }

  /** Calls the named component's public method of that name and arity. */
  private static Object invoke(Object componentName, Object member, Object... args) throws Throwable {
    Object component = lookupComponent(componentName);
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals(member.toString()) && method.getParameterCount() == args.length) {
        try {
          Object result = method.invoke(component, args);
          return method.getReturnType() == void.class ? Values.empty : result;
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError(componentName + " has no " + member, "Unknown property or method");
  }
}
