/*
 * Routes calls on train's ModuleMethods back to the single train instance held in form, choosing
 * the target by each method's selector. A matchN method checks argument types for its arity and
 * stores the arguments in the CallContext, returning 0 on acceptance; the applyN of the same arity
 * then makes the call. Selector 3 appears at two arities because lookup-in-form-environment takes
 * one or two arguments. Calls with no Scheme result return Values.empty, and boolean results are
 * boxed as Boolean.TRUE or Boolean.FALSE. Selectors not listed fall through to ModuleBody.
 */
package com.syvodor.Railway_app;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

// Dispatches the form's ModuleMethods to train by selector.
public class trainFrame
  extends ModuleBody
{
  /**
   * Set by train's constructor right after this frame is created; every apply method dereferences
   * it, so it must be set before any call arrives.
   */
  train form;
  
  /**
   * Accepts each zero-argument selector, 15 to 22, without checks.
   */
  @Override
  public int match0(ModuleMethod method, CallContext context)
  {
    switch (method.selector)
    {
    case 15: 
    case 16: 
    case 17: 
    case 18: 
    case 19: 
    case 20: 
    case 21: 
    case 22: 
      context.proc = method;
      context.pc = 0;
      return 0;
    }
    
    return super.match0(method, context);
  }
  

  /**
   * Only process-exception (12), which needs a Throwable, and the two environment queries (3 and
   * 5), which need a Symbol, check their argument. A failed check returns a nonzero code before
   * anything is stored in the context.
   */
  @Override
  public int match1(ModuleMethod method, Object arg, CallContext context)
  {
    switch (method.selector)
    {
    case 12: 
      if (!(arg instanceof Throwable)) {
        return -786431;
      }
      
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    
    case 11: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    
    case 10: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    
    case 5: 
      if (!(arg instanceof Symbol)) {
        return -786431;
      }
      
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    
    case 3: 
      if (!(arg instanceof Symbol)) {
        return -786431;
      }
      
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    
    case 1: 
      context.value1 = arg;
      context.proc = method;
      context.pc = 1;
      return 0;
    }
    
    return super.match1(method, arg, context);
  }
  

  /**
   * Selectors 2, 3 and 6 require a Symbol as the first argument; 7, 9 and 14 accept any values.
   */
  @Override
  public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context)
  {
    switch (method.selector)
    {
    case 14: 
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    
    case 9: 
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    
    case 7: 
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    
    case 6: 
      if (!(arg1 instanceof Symbol)) {
        return -786431;
      }
      
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    
    case 3: 
      if (!(arg1 instanceof Symbol)) {
        return -786431;
      }
      
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    
    case 2: 
      if (!(arg1 instanceof Symbol)) {
        return -786431;
      }
      
      context.value1 = arg1;
      context.value2 = arg2;
      context.proc = method;
      context.pc = 2;
      return 0;
    }
    
    return super.match2(method, arg1, arg2, context);
  }
  

  /**
   * dispatchEvent's four arguments are checked in order, and each mismatch returns its own code.
   * Values accepted before the failing argument stay in the context.
   */
  @Override
  public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context)
  {
    switch (method.selector)
    {
    case 13: 
      if (!(arg1 instanceof Component)) {
        return -786431;
      }
      
      context.value1 = arg1;
      if (!(arg2 instanceof String)) {
        return -786430;
      }
      
      context.value2 = arg2;
      if (!(arg3 instanceof String)) {
        return -786429;
      }
      
      context.value3 = arg3;
      if (!(arg4 instanceof Object[])) {
        return -786428;
      }
      
      context.value4 = arg4;
      context.proc = method;
      context.pc = 4;
      return 0;
    
    // add-to-components accepts any four values.
    case 8: 
      context.value1 = arg1;
      context.value2 = arg2;
      context.value3 = arg3;
      context.value4 = arg4;
      context.proc = method;
      context.pc = 4;
      return 0;
    }
    
    return super.match4(method, arg1, arg2, arg3, arg4, context);
  }
  

  /**
   * The casts below repeat the match checks, so a direct apply call with a wrong type still gets a
   * WrongType naming the procedure and argument position.
   */
  @Override
  public Object apply1(ModuleMethod method, Object arg) throws Throwable
  {
    switch (method.selector)
    {
    case 12: 
      this.form.processException(arg);
      return Values.empty;
    
    case 11: 
      form.sendError(arg);
      return Values.empty;
    
    case 10: 
      form.addToFormDoAfterCreation(arg);
      return Values.empty;
    
    case 5: 
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
      }
      
      // Boxes the Java boolean as a Scheme true or false value.
      return form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
    }

    case 3: 
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg);
      }
      
      return form.lookupInFormEnvironment(symbol);
    }

    case 1: 
      form.androidLogForm(arg);
      return Values.empty;
    }
    
    return super.apply1(method, arg);
  }
  

  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    switch (method.selector)
    {
    // Returns the bound handler, or #f when no handler is bound under that full event name.
    case 14: 
      return form.lookupHandler(arg1, arg2);
    
    case 9: 
      this.form.addToGlobalVars(arg1, arg2);
      return Values.empty;
    
    case 7: 
      this.form.addToEvents(arg1, arg2);
      return Values.empty;
    
    case 6: 
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
      }
      
      form.addToGlobalVarEnvironment(symbol, arg2);
      return Values.empty;
    }

    case 3: 
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
      }
      
      // Two-argument form, so the caller's default replaces Boolean.FALSE.
      return form.lookupInFormEnvironment(symbol, arg2);
    }

    case 2: 
    {
      Symbol symbol;
      try
      {
        symbol = (Symbol)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "add-to-form-environment", 1, arg1);
      }
      
      form.addToFormEnvironment(symbol, arg2);
      return Values.empty;
    }
    }
    
    return super.apply2(method, arg1, arg2);
  }
  

  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    switch (method.selector)
    {
    case 8: 
      form.addToComponents(arg1, arg2, arg3, arg4);
      return Values.empty;
    
    // Each argument is cast in turn; the first one that fails gives a WrongType with its position,
    // 1 to 4.
    case 13: 
    {
      Component component;
      try
      {
        component = (Component)arg1;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 1, arg1);
      }
      
      String componentName;
      try
      {
        componentName = (String)arg2;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 2, arg2);
      }
      
      String eventName;
      try
      {
        eventName = (String)arg3;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 3, arg3);
      }
      
      Object[] args;
      try
      {
        args = (Object[])arg4;
      }
      catch (ClassCastException e)
      {
        throw new WrongType(e, "dispatchEvent", 4, arg4);
      }
      
      return form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
    }
    }
    
    return super.apply4(method, arg1, arg2, arg3, arg4);
  }
  

  /**
   * Only selectors 16 and 18 need the form instance; the others call static train methods.
   */
  @Override
  public Object apply0(ModuleMethod method) throws Throwable
  {
    switch (method.selector)
    {
    case 22: 
      return train.admobSetup();
    
    case 21: 
      return train.admobSetupRepl();
    
    case 20: 
      return train.webViewerHomeUrl();
    
    case 19: 
      return train.webViewerHomeUrlRepl();
    
    case 18: 
      return this.form.train$Initialize();
    
    case 17: 
      return train.formStartup();
    
    case 16: 
      // $define has no result, so Values.empty is returned in its place.
      form.$define();
      return Values.empty;

    case 15: 
      return train.nullValue();
    }
    
    return super.apply0(method);
  }
}
