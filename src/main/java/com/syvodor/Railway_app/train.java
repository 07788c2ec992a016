/*
 * Defines one screen, named train, that shows a web viewer and an interstitial ad component. At
 * class load the static block interns every symbol and class name the screen uses, and the
 * constructor builds twenty-one ModuleMethods on one trainFrame, which routes each call back to
 * this instance by selector. run(CallContext) resets the form state and, for each setup step,
 * either applies it at once when the runtime reports a REPL or queues it in a list. $define then
 * replays those lists in a fixed order. After that, dispatchEvent finds handlers in the form
 * environment by full event name and calls them.
 */
package com.syvodor.Railway_app;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * A Form that is also Runnable: run() executes the module body, and $define builds the screen from
 * what that body queued.
 */
public class train extends Form implements Runnable
{
  // Zero-argument thunks; each dispatches through trainFrame by its selector.
  static ModuleMethod nullValueThunk = null;
  /**
   * These thunks are static but assigned in the constructor, so each new train instance replaces
   * them with thunks bound to its own frame. The Repl variants are applied at once in REPL mode;
   * the others are queued for $define.
   */
  static ModuleMethod formStartupThunk = null;
  static ModuleMethod webViewerHomeUrlReplThunk = null;
  static ModuleMethod webViewerHomeUrlThunk = null;
  static ModuleMethod admobSetupReplThunk = null;
  static ModuleMethod admobSetupThunk = null;
  /**
   * run() sets this to null, and $define sets it to this instance just before binding the form
   * symbol.
   */
  public static train train;
  public Boolean $Stdebug$Mnform$St;
  /**
   * run() sets these component fields to null, and $define's first pass sets them by field name to
   * the objects it creates.
   */
  public ThunkableAdMobInterstitial AdMob_Interstitial1;
  public WebViewer Web_Viewer1;
  /**
   * run() resets these queues to empty, and each add method prepends to one of them, so each holds
   * its newest entry first. $define reverses them to get declaration order back, except the event
   * list, which it walks as built.
   */
  public LList components$Mnto$Mncreate;
  public LList events$Mnto$Mnregister;
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Binds the form symbol, each component name and each handler name; run() names this environment
   * after the form symbol.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Kept apart from the form environment, so a global variable and a component can share a name;
   * run() names it by appending "-global-vars" to the form name, giving train-global-vars.
   */
  public Environment global$Mnvar$Mnenvironment;
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Each public final ModuleMethod field wraps the method that follows it for Scheme callers;
   * trainFrame maps the field's selector back to that method.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public void androidLogForm(Object msg)
  {
  }
  
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  /**
   * Logs the binding, then puts it into the form environment, so a second call for the same symbol
   * replaces the first value.
   */
  public void addToFormEnvironment(Symbol symbol, Object value)
  {
    this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { symbol, form$Mnenvironment, value }));
    this.form$Mnenvironment.put(symbol, value);
  }
  
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  /**
   * A symbol bound to a value equal to the default cannot be told apart from an unbound one by the
   * caller.
   */
  public Object lookupInFormEnvironment(Symbol symbol, Object default$V)
  {
    {
      // The environment is only consulted once it exists.
      if (this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(symbol)) {
        return this.form$Mnenvironment.get(symbol);
      }
    }
    return default$V;
  }
  
  /**
   * Uses Boolean.FALSE as the default, so an unbound name yields #f rather than null.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }
  
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  /**
   * Unlike lookupInFormEnvironment, this reads form$Mnenvironment without a null check, so it
   * needs run() to have created the environment first.
   */
  public boolean isBoundInFormEnvironment(Symbol symbol)
  {
    return this.form$Mnenvironment.isBound(symbol);
  }
  
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  /**
   * Same as addToFormEnvironment but writes to the separate global-variable environment.
   */
  public void addToGlobalVarEnvironment(Symbol symbol, Object value)
  {
    this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", new Object[] { symbol, this.global$Mnvar$Mnenvironment, value }));
    this.global$Mnvar$Mnenvironment.put(symbol, value);
  }
  
  public final ModuleMethod add$Mnto$Mnevents;
  /**
   * Prepends a (component . event) pair; $define later registers each pair with the event
   * dispatcher.
   */
  public void addToEvents(Object componentName, Object eventName)
  {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }
  
  public final ModuleMethod add$Mnto$Mncomponents;
  /**
   * Prepends a four-element descriptor (container type name init); $define reads its parts with
   * car, cadr, caddr and cadddr.
   */
  public void addToComponents(Object container, Object componentType, Object componentName, Object init)
  {
    this.components$Mnto$Mncreate = lists.cons(LList.list4(container, componentType, componentName, init), this.components$Mnto$Mncreate);
  }
  
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  /**
   * Prepends a (name getter) list; $define calls the getter with no arguments to get the
   * variable's initial value.
   */
  public void addToGlobalVars(Object name, Object getter)
  {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(name, getter), this.global$Mnvars$Mnto$Mncreate);
  }
  
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  /**
   * Queued items are forced in $define after the global variables exist and before any component
   * is created.
   */
  public void addToFormDoAfterCreation(Object thunk)
  {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }
  
  public final ModuleMethod send$Mnerror;
  /**
   * Passes the error's text to RetValManager, or null when error is null.
   */
  public void sendError(Object error)
  {
    com.google.appinventor.components.runtime.util.RetValManager.sendError((error == null) ? null : error.toString());
  }
  
  public final ModuleMethod process$Mnexception;
  /**
   * Gets the message by looking up the getMessage part of the exception and calling it with no
   * arguments. It then shows an alert titled with the YailRuntimeError's error type, or "Runtime
   * Error" for any other exception. A failure inside is rethrown unchecked.
   */
  public void processException(Object exception) {
    try {
      Object message = Scheme.applyToArgs.apply1(gnu.kawa.functions.GetNamedPart.getNamedPart.apply2(exception, getMessageSymbol));
      RuntimeErrorAlert.alert(this, (message == null) ? null : message.toString(), (exception instanceof YailRuntimeError) ? ((YailRuntimeError)exception).getErrorType() : "Runtime Error", "End Application");
    }
    catch (Throwable exception2) {
      throw rethrow(exception2);
    }
  }
  
  /**
   * Runs the handler only when componentName is bound in the form environment to this exact
   * component object, compared by reference; a name bound to another object returns false and
   * leaves the registration alone. An unbound name unregisters the event, so later events of that
   * kind stop reaching this method. A handler that throws is logged and shown through
   * processException, and the result stays false.
   */
  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args)
  {
    boolean result = false;
    {
      Symbol componentSymb = misc.string$To$Symbol(componentName);
      if (isBoundInFormEnvironment(componentSymb)) {
        Object componentObject = lookupInFormEnvironment(componentSymb);
        if (componentObject == component) {
          Object dispatchHandler = lookupHandler(componentName, eventName);
          try {
            // Event arguments go to the handler as a Scheme list built from the whole array,
            // starting at index 0.
            Scheme.apply.apply2(dispatchHandler, LList.makeList(args, 0));
            result = true;
          } catch (Throwable exception) {
            androidLogForm(exception.getMessage());
            exception.printStackTrace();
            processException(exception);
          }
        }
      } else {
        com.google.appinventor.components.runtime.EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      }
      return result;
    }
  }
  
  public final ModuleMethod dispatchEvent;
  
  /**
   * Builds the full event name with EventDispatcher.makeFullEventName, interns it and looks it up.
   * A handler is found only if it was bound under that exact full name; otherwise the result is
   * #f.
   */
  public Object lookupHandler(Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(misc.string$To$Symbol(com.google.appinventor.components.runtime.EventDispatcher.makeFullEventName((componentName == null) ? null : componentName.toString(), (eventName == null) ? null : eventName.toString())));
  }
  
  public final ModuleMethod lookup$Mnhandler;
  
  /**
   * A failure in run() is reported but does not stop the steps after it. The form binds itself
   * under its own symbol first, so that property setters on formSymbol and descriptors whose
   * container is train can resolve. Global variables are created before the deferred thunks are
   * forced. Property thunks and Initialize run only after every component exists, so a thunk may
   * refer to any component.
   */
  @Override
  public void $define()
  {
    try {
      // Makes Scheme the default language before the module body runs.
      Language.setDefaults(Scheme.getInstance());
      try {
        run();
      } catch (Exception ex) {
        androidLogForm(ex.getMessage());
        processException(ex);
      }
      train = this;
      addToFormEnvironment(formSymbol, this);
      Object eventsToRegister = this.events$Mnto$Mnregister;

      Pair arg0;
      // Walks the event list as built, newest first. Each entry's component and event parts are
      // turned into strings for the dispatcher.
      for (; eventsToRegister != LList.Empty; eventsToRegister = arg0.getCdr()) {
        try {
          arg0 = (Pair)eventsToRegister;
        }
        catch (ClassCastException e) {
          // An event list that ends in anything other than the empty list throws WrongType here.
          throw new WrongType(e, "arg0", -2, eventsToRegister);
        }
        
        Object event = arg0.getCar();
        Object component = lists.car.apply1(event);
        String componentName = (component == null) ? null : component.toString();
        Object eventName = lists.cdr.apply1(event);
        com.google.appinventor.components.runtime.EventDispatcher.registerEventForDelegation(this, componentName, (eventName == null) ? null : eventName.toString());
      }
      try
      {
        // Prepended last, so after the reverse this variable is created after any variables queued
        // earlier. Its getter returns null, so *the-null-value* is bound to null.
        addToGlobalVars(nullValueSymbol, nullValueThunk);
        Object globalVars = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
        
        while (globalVars != LList.Empty)
        {
          try {
            arg0 = (Pair)globalVars;
          }
          catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, globalVars);
          }
          
          Object globalVar = arg0.getCar();
          Object globalVarName = lists.car.apply1(globalVar);
          Object globalVarGetter = lists.cadr.apply1(globalVar);
          Symbol sym;
          try {
            sym = (Symbol)globalVarName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, globalVarName);
          }
          
          // Each getter is called exactly once, here, in declaration order, and its result becomes
          // the variable's value.
          addToGlobalVarEnvironment(sym, Scheme.applyToArgs.apply1(globalVarGetter));
          
          globalVars = arg0.getCdr();
        }
        Object doAfterForm = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
        while (doAfterForm != LList.Empty)
        {
          try {
            arg0 = (Pair)doAfterForm;
          }
          catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, doAfterForm);
          }
          
          // In non-REPL mode the queued item is the Promise that run() made from formStartupThunk,
          // so forcing it sets the four form properties.
          misc.force(arg0.getCar());
          doAfterForm = arg0.getCdr();
        }
        // Reversed once and reused by all three passes, so every pass sees the components in
        // declaration order: Web_Viewer1, then AdMob_Interstitial1.
        LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
        Object descriptors = componentDescriptors;
        // First pass: create every component and bind it by name.
        while (descriptors != LList.Empty)
        {
          try {
            arg0 = (Pair)descriptors;
          }
          catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, descriptors);
          }
          
          Object component = arg0.getCar();
          Object componentName = lists.caddr.apply1(component);
          Object componentType = lists.cadr.apply1(component);
          Object componentContainerName = lists.car.apply1(component);
          
          Symbol containerSymbol;
          try
          {
            containerSymbol = (Symbol)componentContainerName;
          } catch (ClassCastException e) {
            // Container names must be symbols; here each descriptor's container is formSymbol,
            // which was bound to this form above.
            throw new WrongType(e, "lookup-in-form-environment", 0, componentContainerName);
          }
          
          Object componentContainer = lookupInFormEnvironment(containerSymbol);
          // Constructs an instance of the class named by the type string, passing the container as
          // the constructor argument; for example, the WebViewer descriptor gives a WebViewer
          // whose container is this form.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          
          // Stores the new object in the Java field with the same name as the component, so the
          // field and the environment binding refer to the same object.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          
          Symbol componentSymbol;
          try
          {
            componentSymbol = (Symbol)componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          
          // dispatchEvent compares against this binding by reference, so events from a component
          // are handled only if it was bound here.
          addToFormEnvironment(componentSymbol, componentObject);
          
          descriptors = arg0.getCdr();
        }
        descriptors = componentDescriptors;
        // Second pass: run each component's property thunk.
        while (descriptors != LList.Empty)
        {
          try {
            arg0 = (Pair)descriptors;
          }
          catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, descriptors);
          }
          
          Object component = arg0.getCar();
          Object init = lists.cadddr.apply1(component);
          // A descriptor whose init is #f has no property thunk, so it is skipped.
          if (init != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(init);
          }
          descriptors = arg0.getCdr();
        }
        descriptors = componentDescriptors;
        // Third pass: initialize each component.
        while (descriptors != LList.Empty)
        {
          try {
            arg0 = (Pair)descriptors;
          }
          catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, descriptors);
          }
          
          Object component = arg0.getCar();
          Object componentName = lists.caddr.apply1(component);
          // Reads each component back from its Java field and passes it to callInitialize, which
          // is inherited from Form.
          callInitialize(SlotGet.field.apply2(this, componentName));
          descriptors = arg0.getCdr();
        }
        return;
      }
      catch (YailRuntimeError ex) {
        // A YailRuntimeError thrown after event registration is shown as an alert and ends $define
        // without running the remaining passes. Any other throwable reaches the outer catch and is
        // rethrown unchecked.
        processException(ex);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * Joins the names of the given symbols and interns the result; for example, symbols a and bc
   * give abc. Names are collected in reverse with Pair.make, and reverseInPlace restores argument
   * order before string-append runs. An argument that is not a symbol throws WrongType.
   */
  public static SimpleSymbol symbolAppend$V(Object[] symbols) throws Throwable
  {
    LList l = LList.makeList(symbols, 0);
    Object lst = LList.Empty;
    
    Pair arg0Pair;
    for (Object arg0 = l; arg0 != LList.Empty; arg0 = arg0Pair.getCdr())
    {
      try {
        arg0Pair = (Pair)arg0;
      } catch (ClassCastException e) {
        throw new WrongType(e, "arg0", -2, arg0);
      }
      
      Object car = arg0Pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol)car;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, car);
      }
      lst = Pair.make(misc.symbol$To$String(symbol), lst);
    }
    
    Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(lst));
    CharSequence sequence;
    try {
      sequence = (CharSequence)appended;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, appended);
    }
    return misc.string$To$Symbol(sequence);
  }
  
  /**
   * Getter for *the-null-value*, called through nullValueThunk during $define's global-variable
   * step.
   */
  static Object nullValue()
  {
    return null;
  }
  
  /**
   * Sets four form properties, each coerced to the type named by the last argument, boolean or
   * text. In REPL mode run() applies the same four settings directly instead of queuing this.
   */
  static Object formStartup() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(formSymbol, actionBarSymbol, Boolean.TRUE, booleanTypeSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, appNameSymbol, "Railway_app", textTypeSymbol);
    runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "train", textTypeSymbol);
    return runtime.setAndCoerceProperty$Ex(formSymbol, titleVisibleSymbol, Boolean.FALSE, booleanTypeSymbol);
  }
  /**
   * Handler for the form's Initialize event, bound in run() under initializeHandlerSymbol. It
   * calls runtime.setThisForm(), then calls LoadAd on the interstitial component with empty
   * argument and type lists.
   */
  public Object train$Initialize() throws Throwable
  {
    runtime.setThisForm();
    return runtime.callComponentMethod(admobInterstitialSymbol, loadAdSymbol, LList.Empty, LList.Empty);
  }
  
  /**
   * Interned symbols and class-name strings, all set in the static block below and shared by every
   * instance.
   */
  static final SimpleSymbol initializeHandlerSymbol;
  static final SimpleSymbol lookupHandlerSymbol;
  static final SimpleSymbol dispatchEventSymbol;
  static final SimpleSymbol sendErrorSymbol;
  static final SimpleSymbol addToFormDoAfterCreationSymbol;
  static final SimpleSymbol addToGlobalVarsSymbol;
  static final SimpleSymbol addToComponentsSymbol;
  static final SimpleSymbol addToEventsSymbol;
  static final SimpleSymbol addToGlobalVarEnvironmentSymbol;
  static final SimpleSymbol isBoundInFormEnvironmentSymbol;
  static final SimpleSymbol lookupInFormEnvironmentSymbol;
  static final SimpleSymbol addToFormEnvironmentSymbol;
  static final SimpleSymbol androidLogFormSymbol;
  static final FString admobInterstitialType;
  static final SimpleSymbol testModeSymbol;
  static final SimpleSymbol adUnitIdSymbol;
  static final FString admobInterstitialTypeRepl;
  static final SimpleSymbol homeUrlSymbol;
  static final SimpleSymbol webViewerSymbol;
  static final FString webViewerTypeRepl;
  static final SimpleSymbol initializeEventSymbol;
  static final SimpleSymbol loadAdSymbol;
  static final SimpleSymbol admobInterstitialSymbol;
  static final SimpleSymbol titleVisibleSymbol;
  static final SimpleSymbol titleSymbol;
  static final SimpleSymbol textTypeSymbol;
  static final SimpleSymbol appNameSymbol;
  static final SimpleSymbol booleanTypeSymbol;
  static final SimpleSymbol actionBarSymbol;
  static final SimpleSymbol nullValueSymbol;
  static final SimpleSymbol getMessageSymbol;
  static final SimpleSymbol formSymbol;
  static final FString webViewerType;
  
  static {
    // readResolve yields the interned symbol of that name, so these fields match by identity any
    // other symbol with the same name. That identity is what the environment lookups rely on.
    try {
      lookupHandlerSymbol = (SimpleSymbol)new SimpleSymbol("lookup-handler").readResolve();
      dispatchEventSymbol = (SimpleSymbol)new SimpleSymbol("dispatchEvent").readResolve();
      sendErrorSymbol = (SimpleSymbol)new SimpleSymbol("send-error").readResolve();
      addToFormDoAfterCreationSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      addToGlobalVarsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-vars").readResolve();
      addToComponentsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-components").readResolve();
      addToEventsSymbol = (SimpleSymbol)new SimpleSymbol("add-to-events").readResolve();
      addToGlobalVarEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-global-var-environment").readResolve();
      isBoundInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("is-bound-in-form-environment").readResolve();
      lookupInFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("lookup-in-form-environment").readResolve();
      addToFormEnvironmentSymbol = (SimpleSymbol)new SimpleSymbol("add-to-form-environment").readResolve();
      androidLogFormSymbol = (SimpleSymbol)new SimpleSymbol("android-log-form").readResolve();
      admobInterstitialType = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
      testModeSymbol = (SimpleSymbol)new SimpleSymbol("TestMode").readResolve();
      adUnitIdSymbol = (SimpleSymbol)new SimpleSymbol("AdUnitID").readResolve();
      admobInterstitialTypeRepl = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
      webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
      homeUrlSymbol = (SimpleSymbol)new SimpleSymbol("HomeUrl").readResolve();
      webViewerSymbol = (SimpleSymbol)new SimpleSymbol("Web_Viewer1").readResolve();
      webViewerTypeRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
      initializeEventSymbol = (SimpleSymbol)new SimpleSymbol("Initialize").readResolve();
      initializeHandlerSymbol = (SimpleSymbol)new SimpleSymbol("train$Initialize").readResolve();
      loadAdSymbol = (SimpleSymbol)new SimpleSymbol("LoadAd").readResolve();
      admobInterstitialSymbol = (SimpleSymbol)new SimpleSymbol("AdMob_Interstitial1").readResolve();
      titleVisibleSymbol = (SimpleSymbol)new SimpleSymbol("TitleVisible").readResolve();
      titleSymbol = (SimpleSymbol)new SimpleSymbol("Title").readResolve();
      textTypeSymbol = (SimpleSymbol)new SimpleSymbol("text").readResolve();
      appNameSymbol = (SimpleSymbol)new SimpleSymbol("AppName").readResolve();
      booleanTypeSymbol = (SimpleSymbol)new SimpleSymbol("boolean").readResolve();
      actionBarSymbol = (SimpleSymbol)new SimpleSymbol("ActionBar").readResolve();
      nullValueSymbol = (SimpleSymbol)new SimpleSymbol("*the-null-value*").readResolve();
      getMessageSymbol = (SimpleSymbol)new SimpleSymbol("getMessage").readResolve();
      formSymbol = (SimpleSymbol)new SimpleSymbol("train").readResolve();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * Property thunk for Web_Viewer1 that sets HomeUrl as text; run() passes this variant to
   * addComponentWithinRepl.
   */
  static Object webViewerHomeUrlRepl() throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(webViewerSymbol, homeUrlSymbol, "http://www.indianrail.gov.in/enquiry/SCHEDULE/TrainSchedule.html?locale=en", textTypeSymbol);
  }
  
  /**
   * Same setting as the Repl variant; run() queues this one with the Web_Viewer1 descriptor for
   * $define's second pass.
   */
  static Object webViewerHomeUrl() throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(webViewerSymbol, homeUrlSymbol, "http://www.indianrail.gov.in/enquiry/SCHEDULE/TrainSchedule.html?locale=en", textTypeSymbol);
  }
  
  /**
   * Property thunk that sets AdUnitID as text and turns TestMode off; this variant is used in REPL
   * mode.
   */
  static Object admobSetupRepl() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(admobInterstitialSymbol, adUnitIdSymbol, "ca-app-pub-0000000000000000/0000000000", textTypeSymbol);
    return runtime.setAndCoerceProperty$Ex(admobInterstitialSymbol, testModeSymbol, Boolean.FALSE, booleanTypeSymbol);
  }
  
  /**
   * Queued with the interstitial's descriptor and run in $define's second pass after both
   * components exist.
   */
  static Object admobSetup() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(admobInterstitialSymbol, adUnitIdSymbol, "ca-app-pub-0000000000000000/0000000000", textTypeSymbol);
    return runtime.setAndCoerceProperty$Ex(admobInterstitialSymbol, testModeSymbol, Boolean.FALSE, booleanTypeSymbol);
  }
  
  /**
   * Module body. Each setup step branches on $Stthis$Mnis$Mnthe$Mnrepl$St: when it is not #f the
   * step acts on the live runtime at once and its results go to the consumer; otherwise it is
   * queued for $define. Because the queues are reset here, a second run discards anything queued
   * earlier.
   */
  public final void run(CallContext $ctx) throws Throwable
  {
    Consumer $result = $ctx.consumer;
    
    runtime.$instance.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(formSymbol));
    
    Object formName = strings.stringAppend(new Object[] { misc.symbol$To$String(formSymbol), "-global-vars" });
    this.global$Mnvar$Mnenvironment = Environment.make((formName == null) ? null : formName.toString());
    // Cleared here; $define sets it back to this instance after run() returns.
    train = null;
    this.form$Mnname$Mnsymbol = formSymbol;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {      runtime.setAndCoerceProperty$Ex(formSymbol, actionBarSymbol, Boolean.TRUE, booleanTypeSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, appNameSymbol, "Railway_app", textTypeSymbol);
      runtime.setAndCoerceProperty$Ex(formSymbol, titleSymbol, "train", textTypeSymbol);
      

      Values.writeValues(runtime.setAndCoerceProperty$Ex(formSymbol, titleVisibleSymbol, Boolean.FALSE, booleanTypeSymbol), $result); } else {
      // Wrapped in a Promise so that $define's misc.force runs formStartup.
      addToFormDoAfterCreation(new Promise(formStartupThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {      runtime.addToCurrentFormEnvironment(initializeHandlerSymbol, train$Initialize); } else {
      // dispatchEvent finds this handler only if initializeHandlerSymbol matches the full event
      // name that lookupHandler builds for train and Initialize.
      addToFormEnvironment(initializeHandlerSymbol, train$Initialize);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {      com.google.appinventor.components.runtime.EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "train", "Initialize"); } else {
      // Queued as the pair (train . Initialize), which $define turns into strings and registers.
      addToEvents(formSymbol, initializeEventSymbol);
    }
    this.Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, webViewerTypeRepl, webViewerSymbol, webViewerHomeUrlReplThunk), $result); } else {
      // Descriptor: container train, the WebViewer class name, name Web_Viewer1, and its property
      // thunk as init.
      addToComponents(formSymbol, webViewerType, webViewerSymbol, webViewerHomeUrlThunk);
    }
    this.AdMob_Interstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE)
    {
      Values.writeValues(runtime.addComponentWithinRepl(formSymbol, admobInterstitialTypeRepl, admobInterstitialSymbol, admobSetupReplThunk), $result);
    } else
      addToComponents(formSymbol, admobInterstitialType, admobInterstitialSymbol, admobSetupThunk);
    runtime.initRuntime();
  }
  
  /**
   * Registers the module, then makes one trainFrame that points back to this form and builds each
   * ModuleMethod on it with its own selector. trainFrame's switches use the same numbers, so a
   * selector changed here must be changed there too. Selector 4 is not used.
   */
  public train()
  {
    ModuleInfo.register(this);
    {
      trainFrame frame = new trainFrame();
      frame.form = this;
      this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, androidLogFormSymbol, 4097);
      this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, addToFormEnvironmentSymbol, 8194);
      this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, lookupInFormEnvironmentSymbol, 8193);
      this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, isBoundInFormEnvironmentSymbol, 4097);
      this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, addToGlobalVarEnvironmentSymbol, 8194);
      this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, addToEventsSymbol, 8194);
      this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, addToComponentsSymbol, 16388);
      this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, addToGlobalVarsSymbol, 8194);
      this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, addToFormDoAfterCreationSymbol, 4097);
      this.send$Mnerror = new ModuleMethod(frame, 11, sendErrorSymbol, 4097);
      // Named by a plain string rather than by one of the interned symbol fields.
      this.process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
      this.dispatchEvent = new ModuleMethod(frame, 13, dispatchEventSymbol, 16388);
      this.lookup$Mnhandler = new ModuleMethod(frame, 14, lookupHandlerSymbol, 8194);
      // Selectors 15 to 22 take no arguments; 15, 17 and 19 to 22 are built with no name.
      nullValueThunk = new ModuleMethod(frame, 15, null, 0);
      nullValueThunk.setProperty("source-location", "/tmp/runtime8710859202553146452.scm:553");
      
      this.$define = new ModuleMethod(frame, 16, "$define", 0);
      formStartupThunk = new ModuleMethod(frame, 17, null, 0);
      this.train$Initialize = new ModuleMethod(frame, 18, initializeHandlerSymbol, 0);
      webViewerHomeUrlReplThunk = new ModuleMethod(frame, 19, null, 0);
      webViewerHomeUrlThunk = new ModuleMethod(frame, 20, null, 0);
      admobSetupReplThunk = new ModuleMethod(frame, 21, null, 0);
      admobSetupThunk = new ModuleMethod(frame, 22, null, 0);
    }
  }
  
  public final ModuleMethod $define;
  public final ModuleMethod train$Initialize;
  
  /**
   * Runs the body with its output sent to VoidConsumer and keeps any throwable it raises. It then
   * passes that throwable, or null, with the saved consumer to ModuleBody.runCleanup.
   */
  @Override
  public void run()
  {
    CallContext instance = CallContext.getInstance();
    Consumer consumer = instance.consumer;
    instance.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(instance);
      failure = null;
    } catch (Throwable t) {
      failure = t;
    }
    ModuleBody.runCleanup(instance, failure, consumer);
  }
  
  /**
   * Throws any Throwable, checked or not, without declaring it, by casting to the type parameter.
   * No RuntimeException is ever returned; the return type lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T
  {
    throw (T) t;
  }
}
