/*
 * Builds one screen of an App Inventor-style app on the Kawa Scheme runtime: a form with a web
 * viewer and an interstitial ad component. run(CallContext) creates the form's two environments.
 * When the runtime reports a REPL session, it applies properties, handlers and components to the
 * live form at once; otherwise it queues them in four lists. $define then drains those lists in a
 * fixed order. Each ModuleMethod built in the constructor carries a selector number, and
 * stationFrame maps that number back to a method here, so Scheme code can call into this class.
 * Incoming events come back through dispatchEvent, which looks the handler up in the form
 * environment.
 */
package com.syvodor.Railway_app;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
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

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

public class station extends Form implements Runnable {

  /**
   * These zero-argument procedures are created in the constructor and later run through
   * stationFrame.apply0 by their selector; they are passed as thunks or promises, never called
   * directly.
   */
  static ModuleMethod nullValueThunk = null;

  static ModuleMethod formPropertiesThunk = null;

  static ModuleMethod webViewerReplThunk = null;

  static ModuleMethod webViewerThunk = null;

  static ModuleMethod adMobReplThunk = null;

  static ModuleMethod adMobThunk = null;

  /**
   * Holds the live form instance: run() clears it and $define sets it after setup.
   */
  public static station station;
  static final SimpleSymbol SYM_LOOKUP_HANDLER;
  static final SimpleSymbol SYM_DISPATCH_EVENT;
  static final SimpleSymbol SYM_SEND_ERROR;
  /**
   * Each symbol is built with readResolve, which hands back the interned instance, so these
   * compare by identity with symbols the runtime makes from the same text.
   */
  static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION;
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS;
  static final SimpleSymbol SYM_ADD_TO_COMPONENTS;
  static final SimpleSymbol SYM_ADD_TO_EVENTS;
  static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT;
  static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT;
  static final SimpleSymbol SYM_ANDROID_LOG_FORM;
  /**
   * Class names passed as text so the runtime, or Invoke.make in $define, can instantiate the
   * component reflectively.
   */
  static final FString ADMOB_CLASS = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
  static final SimpleSymbol SYM_TEST_MODE;
  static final SimpleSymbol SYM_AD_UNIT_ID;
  static final FString ADMOB_CLASS_REPL = new FString("com.google.appinventor.components.runtime.ThunkableAdMobInterstitial");
  static final FString WEB_VIEWER_CLASS = new FString("com.google.appinventor.components.runtime.WebViewer");
  static final SimpleSymbol SYM_HOME_URL;
  static final SimpleSymbol SYM_WEB_VIEWER1;
  static final FString WEB_VIEWER_CLASS_REPL = new FString("com.google.appinventor.components.runtime.WebViewer");
  static final SimpleSymbol SYM_INITIALIZE;
  static final SimpleSymbol SYM_STATION_INITIALIZE;
  static final SimpleSymbol SYM_LOAD_AD;
  static final SimpleSymbol SYM_ADMOB_INTERSTITIAL1;
  static final SimpleSymbol SYM_TITLE_VISIBLE;
  static final SimpleSymbol SYM_TITLE;
  static final SimpleSymbol SYM_TEXT;
  static final SimpleSymbol SYM_APP_NAME;
  static final SimpleSymbol SYM_BOOLEAN;
  static final SimpleSymbol SYM_ACTION_BAR;
  static final SimpleSymbol SYM_THE_NULL_VALUE;
  static final SimpleSymbol SYM_GET_MESSAGE;
  static final SimpleSymbol SYM_STATION;
  /**
   * $define fills this field reflectively by the name in SYM_ADMOB_INTERSTITIAL1, so the field
   * name must stay exactly equal to that symbol's text.
   */
  public ThunkableAdMobInterstitial AdMob_Interstitial1;
  public final ModuleMethod addToComponentsMethod;
  public final ModuleMethod addToEventsMethod;
  public final ModuleMethod addToFormDoAfterCreationMethod;
  public final ModuleMethod addToFormEnvironmentMethod;
  public final ModuleMethod addToGlobalVarEnvironmentMethod;
  public final ModuleMethod addToGlobalVarsMethod;
  public final ModuleMethod androidLogFormMethod;
  public final ModuleMethod $define;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod isBoundInFormEnvironmentMethod;
  public final ModuleMethod lookupHandlerMethod;
  public final ModuleMethod lookupInFormEnvironmentMethod;
  public final ModuleMethod processExceptionMethod;
  public final ModuleMethod sendErrorMethod;
  /**
   * Set to FALSE by run() and not read anywhere in this class.
   */
  public Boolean debugForm;
  public Environment formEnvironment;
  public Symbol formNameSymbol;
  public Environment globalVarEnvironment;
  /**
   * Filled reflectively in $define by the name in SYM_WEB_VIEWER1; renaming either one breaks
   * component creation.
   */
  public WebViewer Web_Viewer1;
  /**
   * The four queue lists are built by consing, so the newest entry is first; $define reverses them
   * to recover call order.
   */
  public LList componentsToCreate;
  public LList eventsToRegister;
  public LList formDoAfterCreation;
  public LList globalVarsToCreate;
  public final ModuleMethod stationInitializeMethod;

  static {
    try {
      SYM_LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      SYM_DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      SYM_SEND_ERROR = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      SYM_ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      SYM_ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      SYM_ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      SYM_ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      SYM_IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      SYM_LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      SYM_ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      SYM_ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      SYM_TEST_MODE = (SimpleSymbol) new SimpleSymbol("TestMode").readResolve();
      SYM_AD_UNIT_ID = (SimpleSymbol) new SimpleSymbol("AdUnitID").readResolve();
      SYM_HOME_URL = (SimpleSymbol) new SimpleSymbol("HomeUrl").readResolve();
      SYM_WEB_VIEWER1 = (SimpleSymbol) new SimpleSymbol("Web_Viewer1").readResolve();
      SYM_INITIALIZE = (SimpleSymbol) new SimpleSymbol("Initialize").readResolve();
      SYM_STATION_INITIALIZE = (SimpleSymbol) new SimpleSymbol("station$Initialize").readResolve();
      SYM_LOAD_AD = (SimpleSymbol) new SimpleSymbol("LoadAd").readResolve();
      SYM_ADMOB_INTERSTITIAL1 = (SimpleSymbol) new SimpleSymbol("AdMob_Interstitial1").readResolve();
      SYM_TITLE_VISIBLE = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
      SYM_TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      SYM_TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      SYM_APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      SYM_BOOLEAN = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      SYM_ACTION_BAR = (SimpleSymbol) new SimpleSymbol("ActionBar").readResolve();
      SYM_THE_NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      SYM_GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      SYM_STATION = (SimpleSymbol) new SimpleSymbol("station").readResolve();
    } catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    }
  }

  /**
   * Each ModuleMethod pairs a selector with a case in stationFrame, so a selector here and its
   * case there must change together.
   */
  public station() {
    ModuleInfo.register(this);

    stationFrame frame = new stationFrame();
    frame.owner = this;
    {
      // The last argument packs the arity as min + max*4096 in Kawa's encoding: 4097 is exactly
      // one argument, 8193 is one or two, 8194 is two and 16388 is four.
      androidLogFormMethod = new ModuleMethod(frame, 1, SYM_ANDROID_LOG_FORM, 4097);
      addToFormEnvironmentMethod = new ModuleMethod(frame, 2, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
      lookupInFormEnvironmentMethod = new ModuleMethod(frame, 3, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
      isBoundInFormEnvironmentMethod = new ModuleMethod(frame, 5, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
      addToGlobalVarEnvironmentMethod = new ModuleMethod(frame, 6, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
      addToEventsMethod = new ModuleMethod(frame, 7, SYM_ADD_TO_EVENTS, 8194);
      addToComponentsMethod = new ModuleMethod(frame, 8, SYM_ADD_TO_COMPONENTS, 16388);
      addToGlobalVarsMethod = new ModuleMethod(frame, 9, SYM_ADD_TO_GLOBAL_VARS, 8194);
      addToFormDoAfterCreationMethod = new ModuleMethod(frame, 10, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
      sendErrorMethod = new ModuleMethod(frame, 11, SYM_SEND_ERROR, 4097);
      // Unlike its siblings, this one is named by a plain string rather than a prebuilt symbol.
      processExceptionMethod = new ModuleMethod(frame, 12, "process-exception", 4097);
      dispatchEvent = new ModuleMethod(frame, 13, SYM_DISPATCH_EVENT, 16388);
      lookupHandlerMethod = new ModuleMethod(frame, 14, SYM_LOOKUP_HANDLER, 8194);
      // Selector 15 returns null; $define binds *the-null-value* to what this thunk yields.
      nullValueThunk = new ModuleMethod(frame, 15, null, 0);
      nullValueThunk.setProperty("source-location",
                                 "/tmp/runtime8710859202553146452.scm:553");
      $define = new ModuleMethod(frame, 16, "$define", 0);
      formPropertiesThunk = new ModuleMethod(frame, 17, null, 0);
      stationInitializeMethod = new ModuleMethod(frame, 18, SYM_STATION_INITIALIZE, 0);

      webViewerReplThunk = new ModuleMethod(frame, 19, null, 0);
      webViewerThunk = new ModuleMethod(frame, 20, null, 0);
      adMobReplThunk = new ModuleMethod(frame, 21, null, 0);
      adMobThunk = new ModuleMethod(frame, 22, null, 0);
    }
  }

  /**
   * Uses an unchecked generic cast so any Throwable, checked or not, propagates unchanged without
   * being wrapped. The RuntimeException return type only lets callers write throw rethrow(t).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    throw (T) th;
  }

  /**
   * Runs once per form load from run(). It must finish before $define reads the queue lists it
   * resets and fills.
   */
  public final void run(CallContext ctx) throws Throwable {
    Consumer result = ctx.consumer;
    runtime.$instance.run();
    this.debugForm = Boolean.FALSE;
    // The form environment is named after the form symbol; globals get a separate one named from
    // the same text plus "-global-vars".
    this.formEnvironment = Environment.make(misc.symbol$To$String(SYM_STATION));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(SYM_STATION), "-global-vars");
    this.globalVarEnvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
    // Clears the static instance; $define sets it again once setup has run.
    station = null;
    this.formNameSymbol = SYM_STATION;
    this.eventsToRegister = LList.Empty;
    this.componentsToCreate = LList.Empty;
    this.globalVarsToCreate = LList.Empty;
    this.formDoAfterCreation = LList.Empty;
    // Runs a second time after the fields are reset.
    runtime.$instance.run();

    // In the REPL everything is applied to the live form at once; otherwise it is queued for $define.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN);
      runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_APP_NAME, "Railway_app", SYM_TEXT);
      runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_TITLE, "station", SYM_TEXT);
      // Only the final property result is written out; under run() the consumer is VoidConsumer,
      // so the value is discarded.
      Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN), result);
    } else {
      // Wrapped in a Promise so misc.force in $define evaluates setFormProperties later, after the
      // components and globals exist.
      addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // The Initialize handler procedure is bound under station$Initialize, and lookupHandler
      // later searches the form environment by the name EventDispatcher.makeFullEventName builds
      // from component and event.
      runtime.addToCurrentFormEnvironment(SYM_STATION_INITIALIZE, stationInitializeMethod);
    } else {
      addToFormEnvironment(SYM_STATION_INITIALIZE, stationInitializeMethod);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "station",
          "Initialize");
    } else {
      // Queued as a (component . event) pair; $define turns it into a delegation registration.
      addToEvents(SYM_STATION, SYM_INITIALIZE);
    }
    // Reset before queuing so the field stays null until $define creates the component.
    this.Web_Viewer1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_STATION, WEB_VIEWER_CLASS_REPL, SYM_WEB_VIEWER1, webViewerReplThunk), result);
    } else {
      // Queued with the container symbol, class name, component symbol and property thunk, the
      // four items $define reads back.
      addToComponents(SYM_STATION, WEB_VIEWER_CLASS, SYM_WEB_VIEWER1, webViewerThunk);
    }
    this.AdMob_Interstitial1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SYM_STATION, ADMOB_CLASS_REPL, SYM_ADMOB_INTERSTITIAL1, adMobReplThunk), result);
    } else {
      addToComponents(SYM_STATION, ADMOB_CLASS, SYM_ADMOB_INTERSTITIAL1, adMobThunk);
    }
    // Called at the end, after every property, handler and component has been applied or queued.
    runtime.initRuntime();
  }

  /**
   * The body is empty, so every message built for it by callers is dropped.
   */
  public void androidLogForm(Object message) {
    return;
  }

  /**
   * Environment.put replaces any existing binding of the same symbol.
   */
  public void addToFormEnvironment(Symbol name, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.formEnvironment, object));
    this.formEnvironment.put(name, object);
  }

  /**
   * The default is Boolean.FALSE, so callers see FALSE rather than null for an unbound name.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    Object result;
    // The environment is only consulted once it has been created.
    boolean b = this.formEnvironment != null;
    if (b) {
      b = this.formEnvironment.isBound(name);
    }
    if (b) {
      result = this.formEnvironment.get(name);
    }
    else {
      result = defaultValue;
    }
    return result;
  }

  /**
   * This method does no null check, so it needs run() to have created the environment first.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.formEnvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.globalVarEnvironment, object));
    this.globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName) {
    // Stored as a (component . event) pair; $define splits it with car and cdr.
    this.eventsToRegister = lists.cons(lists.cons(componentName, eventName), this.eventsToRegister);
  }

  public void addToComponents(Object containerName, Object componentType, Object componentName, Object init) {
    // Stored as the list (container type name init), read in $define with car, cadr, caddr and
    // cadddr.
    this.componentsToCreate = lists.cons(LList.list4(containerName, componentType, componentName, init), this.componentsToCreate);
  }

  public void addToGlobalVars(Object var, Object val) {
    // The value is a thunk; $define applies it and binds the result, not the thunk itself.
    this.globalVarsToCreate = lists.cons(LList.list2(var, val), this.globalVarsToCreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    this.formDoAfterCreation = lists.cons(thunk, this.formDoAfterCreation);
  }

  /**
   * A null error is sent as a null string rather than the text "null".
   */
  public void sendError(Object error) {
    String localString;
    if (error == null){
      localString = null;
    }
    else{
      localString = error.toString();
    }
    RetValManager.sendError(localString);
  }

  public void processException(Object ex) {
    try {
      // Obtains the message by calling getMessage through Scheme's named-part lookup, so any
      // object with that method works.
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
      String str;
      if (message == null){
        str = null;
      } else{
        str = message.toString();
      }
      // A YailRuntimeError supplies its own error type as the title; any other exception is shown
      // as "Runtime Error".
      RuntimeErrorAlert.alert(this, str, ex instanceof YailRuntimeError?((YailRuntimeError)ex).getErrorType():"Runtime Error", "End Application");
    }
    catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentId, String eventName, Object[] args) {
    boolean result = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentId);
    if(isBoundInFormEnvironment(componentSymbol)) {
      Object boundComponent = lookupInFormEnvironment(componentSymbol);
      if(boundComponent == component) {
        Object handler = lookupHandler(componentId, eventName);
        try{
          // The Java args array becomes a Scheme list starting at index 0 so the handler receives
          // them as ordinary arguments.
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          result = true;
        }
        catch (Throwable t) {
          androidLogForm(t.getMessage());
          t.printStackTrace();
          processException(t);
        }
      }
    }
    else{
      EventDispatcher.unregisterEventForDelegation(this, componentId, eventName);
    }
    return result;
  }

  /**
   * Builds the full event name from the two names, turns it into a symbol, and looks it up with
   * the FALSE default, so a missing handler yields Boolean.FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    String str;
    if (componentName == null) {
      str = null;
    }
    else {
      str = componentName.toString();
    }
    String obj;
    if (eventName != null){
      obj = eventName.toString();
    }
    else{
      obj = null;
    }
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(str, obj)));
  }

  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());

      // Set up the form environments and queue properties, handlers and components.
      try {
        // An Exception from setup is shown, but the steps below still run on whatever run()
        // managed to queue.
        run();
      } catch (Exception ex) {
        androidLogForm(ex.getMessage());

        processException(ex);
      }

      station.station = this;

      // Bind the form itself under its name.
      addToFormEnvironment(SYM_STATION, this);

      // Register any event handlers for this form.
      for (Object events = this.eventsToRegister;
           events != LList.Empty; events = ((Pair) events).getCdr()) {
        Object event = ((Pair) events).getCar();
        Object componentSymbol = lists.car.apply1(event);
        String componentName;
        if (componentSymbol == null){
          componentName = null;
        }
        else{
          componentName = componentSymbol.toString();
        }
        Object eventSymbol = lists.cdr.apply1(event);
        String eventName;
        if (eventSymbol == null){
          eventName = null;
        }
        else{
          eventName = eventSymbol.toString();
        }
        EventDispatcher.registerEventForDelegation(this, componentName, eventName);
      }

      // Create the global variables, run the deferred form setup, then create and initialize the components.
      try {
        // Consed onto the front, so after the reverse below it is created last among the queued
        // globals.
        addToGlobalVars(SYM_THE_NULL_VALUE, nullValueThunk);
        for (Object bindings = lists.reverse(this.globalVarsToCreate);
             bindings != LList.Empty; bindings = ((Pair) bindings).getCdr()) {// Initialize the global var.
          Object bindingPair = ((Pair) bindings).getCar();
          Object var = lists.car.apply1(bindingPair);
          Object val = lists.cadr.apply1(bindingPair);
          // The queued value is applied as a thunk; for *the-null-value* this calls nullValue, so
          // the variable is bound to null.
          addToGlobalVarEnvironment((Symbol) var,
                                    Scheme.applyToArgs.apply1(val));
        }

        for (Object thunks = lists.reverse(this.formDoAfterCreation); 
			thunks != LList.Empty; 
			thunks = ((Pair) thunks).getCdr()) {
          // Forcing the promise queued in run() calls setFormProperties.
          misc.force(((Pair) thunks).getCar());
        }

        LList componentDescriptors = lists.reverse(this.componentsToCreate);
        for (Object descriptors = componentDescriptors;
             descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) { // Instantiate the component
          Object descriptor = ((Pair) descriptors).getCar();
          Object componentName = lists.caddr.apply1(descriptor);
          // Instantiates the class named by cadr and passes the container object looked up by the
          // car symbol.
          Object component = Invoke.make.apply2(lists.cadr.apply1(descriptor), 
				lookupInFormEnvironment((Symbol) lists.car.apply1(descriptor)));
          // Sets the Java field whose name matches the component symbol, then binds the same
          // object in the form environment.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
          addToFormEnvironment((Symbol) componentName, component);
        }
        for (Object descriptors = componentDescriptors; descriptors != LList.Empty; 
              descriptors = ((Pair) descriptors).getCdr()) { // Initialize the component properties.
          Object descriptor = ((Pair) descriptors).getCar();
          Object init = lists.cadddr.apply1(descriptor);
          // A FALSE init entry means the component has no property thunk.
          if (init != Boolean.FALSE)
            Scheme.applyToArgs.apply1(init);
        }

        for (Object descriptors = componentDescriptors;
             descriptors != LList.Empty; descriptors = ((Pair) descriptors).getCdr()) {// Initialize the component.
          Object descriptor = ((Pair) descriptors).getCar();
          Object componentName = lists.caddr.apply1(descriptor);
          // Reads the component back from its field so callInitialize gets the same object stored
          // above.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
      } catch (YailRuntimeError ex) {

        processException(ex);
      }

      return;
    }
    catch (Throwable localThrowable) {
      throw rethrow(localThrowable);
    }
  }

  /**
   * Applies the same four form properties as the REPL branch of run(), returning the result of the
   * last one.
   */
  static public Object setFormProperties() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_ACTION_BAR, Boolean.TRUE, SYM_BOOLEAN);
        runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_APP_NAME, "Railway_app", 
                    SYM_TEXT);
        runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_TITLE, "station", SYM_TEXT);
        return runtime.setAndCoerceProperty$Ex(SYM_STATION, SYM_TITLE_VISIBLE, Boolean.FALSE, SYM_BOOLEAN);
  }

  /**
   * The Initialize handler sets this as the current form, then calls LoadAd on the interstitial
   * with no arguments.
   */
  public Object stationInitialize() throws Throwable {
    runtime.setThisForm();
    return 
    runtime.callComponentMethod(SYM_ADMOB_INTERSTITIAL1,SYM_LOAD_AD,LList.Empty,LList.Empty);
  }

  /**
   * The REPL and non-REPL thunks set the same HomeUrl; only the one matching the mode is queued.
   */
  static Object webViewerInitRepl() throws Throwable
  {
    return runtime.setAndCoerceProperty$Ex(SYM_WEB_VIEWER1, SYM_HOME_URL, 
    "http://www.indianrail.gov.in/enquiry/TBIS/TrainBetweenImportantStations.html?locale=en", 
    SYM_TEXT);
  }

  static Object webViewerInit() throws Throwable
  {

    return runtime.setAndCoerceProperty$Ex(SYM_WEB_VIEWER1, SYM_HOME_URL, 
    "http://www.indianrail.gov.in/enquiry/TBIS/TrainBetweenImportantStations.html?locale=en", 
    SYM_TEXT);
  }

    /**
     * Sets the ad unit id and then TestMode to false, returning the result of the second property
     * set.
     */
    static Object adMobInitRepl() throws Throwable
  {
    runtime.setAndCoerceProperty$Ex(SYM_ADMOB_INTERSTITIAL1,SYM_AD_UNIT_ID, "ca-app-pub-0000000000000000/0000000000" ,SYM_TEXT);


    return runtime.setAndCoerceProperty$Ex(SYM_ADMOB_INTERSTITIAL1, SYM_TEST_MODE, Boolean.FALSE,SYM_BOOLEAN);
  }

  static Object adMobInit() throws Throwable
  {

    runtime.setAndCoerceProperty$Ex(SYM_ADMOB_INTERSTITIAL1,SYM_AD_UNIT_ID, "ca-app-pub-0000000000000000/0000000000" ,SYM_TEXT);


    return runtime.setAndCoerceProperty$Ex(SYM_ADMOB_INTERSTITIAL1, SYM_TEST_MODE, Boolean.FALSE,SYM_BOOLEAN);
  }

  /**
   * Converts each argument to its name, prepends it, reverses the list in place to restore order,
   * appends the strings and interns the result; for example, symbols foo and bar give the symbol
   * foobar. Any argument that is not a Symbol fails the cast.
   */
  public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
    LList args = LList.makeList(argsArray, 0);
    LList names = LList.Empty;
    for (Object rest = args; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
      names = Pair.make(misc.symbol$To$String((Symbol) ((Pair) rest).getCar()), names);
    }
    Object append = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    return misc.string$To$Symbol((CharSequence) append);
  }

  static Object nullValue(){
    return null;
  }

	/**
	 * Swaps in VoidConsumer so values written during run(ctx) are discarded. Any throwable is
	 * captured rather than thrown and is handed, with the saved consumer, to
	 * ModuleBody.runCleanup.
	 */
	@Override
	public void run()
	{

		CallContext ctx = CallContext.getInstance();
		Consumer result = ctx.consumer;
		ctx.consumer = VoidConsumer.instance;
		Throwable th;
		try
		{
			run(ctx);
			th = null;
		} catch(Throwable e1) {
			th = e1;
		}
		ModuleBody.runCleanup(ctx, th, result);
	}
}
