/*
 * Routes the station form's procedures: each ModuleMethod built in station's constructor carries a
 * selector, and this frame switches on it. The matchN methods check argument types and store the
 * arguments, the procedure and the count in the CallContext. The applyN methods then call the
 * matching station method, through owner for instance methods and directly for static ones.
 * Selectors not handled here fall through to ModuleBody's defaults.
 */
package com.syvodor.Railway_app;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class stationFrame extends ModuleBody
{
  /**
   * Assigned by the station constructor right after this frame is built; every instance-method
   * case dereferences it.
   */
  station owner;
  
  /**
   * Accepts the eight zero-argument selectors 15–22 with no checks, setting pc to 0, the argument
   * count.
   */
  public int match0(ModuleMethod proc, CallContext ctx){

    switch (proc.selector) {

      case 15:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

      case 16:
  
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;
    
      case 17:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

      case 18:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

      case 19:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

      case 20:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

      case 21:
      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

      case 22:

      ctx.proc = proc;
      ctx.pc = 0;
      return 0;

    default:
      return super.match0(proc, ctx);
    }
  

  }


   /**
    * Selector 16 runs $define, which returns nothing, so Values.empty is returned; the other cases
    * return whatever the station method returns.
    */
   public Object apply0(ModuleMethod proc)
    throws Throwable
  {

    Object obj;
    switch (proc.selector) {

        case 15:
        obj = station.nullValue();break;

        case 16:
        owner.$define();
        obj = Values.empty;
        break;

        case 17:
        obj = station.setFormProperties();break;

        case 18:
        obj = owner.stationInitialize();break;

        case 19:
        obj = station.webViewerInitRepl();break;

        case 20:
        obj = station.webViewerInit();break;

        case 21:
        obj = station.adMobInitRepl();break;

        case 22:
        obj = station.adMobInit();break;

    default: 
      obj = super.apply0(proc);
    
    }
    
    return obj;
  }



  /**
   * Selectors 3, 5 and 12 type-check their single argument; 1, 10 and 11 accept anything. Selector
   * 3 also appears in match2, since it was declared with one or two arguments.
   */
  public int match1(ModuleMethod proc, Object obj, CallContext ctx)
  {
    switch (proc.selector) 
    {
    case 1: 
      ctx.value1 = obj; ctx.proc = proc; ctx.pc = 1;
    return 0;

    case 5:
      if (!(obj instanceof Symbol)) {
        // A negative code reports a type mismatch; its last digit tracks the argument position, so
        // -786431 is the first argument and match4 uses -786430 for the second.
        return -786431;
      }
              ctx.value1 = obj; ctx.proc = proc; ctx.pc = 1;
      return 0;

    case 3:
      if (!(obj instanceof Symbol)) {
        return -786431;
      }
              ctx.value1 = obj; ctx.proc = proc; ctx.pc = 1;
      return 0;

    case 10:
              ctx.value1 = obj; ctx.proc = proc; ctx.pc = 1;
      return 0;

    case 12:
      if (!(obj instanceof Throwable)) {
        return -786431;
      }
                ctx.value1 = obj; ctx.proc = proc; ctx.pc = 1;
      return 0;

    case 11:
              ctx.value1 = obj; ctx.proc = proc; ctx.pc = 1;
    return 0;

    }

  return super.match1(proc, obj, ctx);
  }

  /**
   * The Symbol casts depend on match2 having rejected non-Symbol first arguments for selectors 2,
   * 3 and 6.
   */
  public Object apply2(ModuleMethod proc, Object obj1, Object obj2)
    throws Throwable
  {
    Object obj;
    switch (proc.selector) {

        case 2:
          owner.addToFormEnvironment((Symbol)obj1, obj2);obj = Values.empty;
          break;

        case 9:
          owner.addToGlobalVars(obj1, obj2);
          obj = Values.empty;
        break;

        case 6:
          owner.addToGlobalVarEnvironment((Symbol)obj1, obj2);obj = Values.empty;
          break;
    
        case 3:  
          obj = owner.lookupInFormEnvironment((Symbol)obj1, obj2);break;

        case  7:
          owner.addToEvents(obj1, obj2);
          obj = Values.empty;
          break;

        case 14:
          obj = owner.lookupHandler(obj1, obj2); break;

    default:
      obj = super.apply2(proc, obj1, obj2);
      break;
    }
  
    return obj;
  }

  /**
   * Selectors 7, 9 and 14 take any two values; 2, 3 and 6 need a Symbol first argument to match
   * their casts in apply2.
   */
  public int match2(ModuleMethod proc, Object obj1, Object obj2, CallContext ctx)
  {
   switch (proc.selector) 
    {    
    case 14: 
              ctx.value1 = obj1; ctx.value2 = obj2; ctx.proc = proc; ctx.pc = 2; return 0;
    case 7: 
              ctx.value1 = obj1; ctx.value2 = obj2; ctx.proc = proc; ctx.pc = 2; return 0;
    case 3:
         if (!(obj1 instanceof Symbol)) {
            return -786431;
          }
            ctx.value1 = obj1; ctx.value2 = obj2; ctx.proc = proc; ctx.pc = 2; return 0;
    case 2:
        if (!(obj1 instanceof Symbol)) {
            return -786431;
          }
            ctx.value1 = obj1; ctx.value2 = obj2; ctx.proc = proc; ctx.pc = 2; return 0;
    case 9: 
            ctx.value1 = obj1; ctx.value2 = obj2; ctx.proc = proc; ctx.pc = 2; return 0;
    case 6:
        if (!(obj1 instanceof Symbol)) {
            return -786431;
          }
            ctx.value1 = obj1; ctx.value2 = obj2; ctx.proc = proc; ctx.pc = 2; return 0;
    }
    
    return super.match2(proc, obj1, obj2, ctx);
  }

  /**
   * Selector 5 turns the Java boolean into Boolean.TRUE or Boolean.FALSE so Scheme receives an
   * object.
   */
  public Object apply1(ModuleMethod proc, Object obj)
    throws Throwable
  {
    Object obj1;
    switch (proc.selector) {

    case 11:
      owner.sendError(obj); obj1 = Values.empty;
    break;
    
      case 10:
          owner.addToFormDoAfterCreation(obj); obj1 = Values.empty; break;
    
      case 12:      
        owner.processException(obj); obj1 = Values.empty; break;
    
      case 5: {   
          obj1 = owner.isBoundInFormEnvironment((Symbol)obj) ? Boolean.TRUE : Boolean.FALSE;
          break;
        }
          
      case 3: {   
          obj1 = owner.lookupInFormEnvironment((Symbol)obj);
          break;
        }

     case 1: {
          owner.androidLogForm(obj); obj1 = Values.empty; break;
       }


    default: {
      obj1 = super.apply1(proc, obj); break;
       }
      
    }
    return obj1;
  }

  /**
   * Selector 13 casts the four arguments to the types match4 checked and boxes the boolean result.
   */
  public Object apply4(ModuleMethod proc, Object obj1, Object obj2, Object obj3, Object obj4)
    throws Throwable
  {
    Object obj;

    switch (proc.selector) 
    {
    case 8:
      owner.addToComponents(obj1, obj2, obj3, obj4); obj = Values.empty; 
    break;

    case 13:
      {
      Component component = (Component)obj1;
        String componentId = (String)obj2;
          String eventName = (String)obj3;
              Object[] args = (Object[])obj4;
            
              obj = owner.dispatchEvent(component, componentId, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
              break;
            }

    default: 
        obj = super.apply4(proc, obj1, obj2, obj3, obj4);
    break;
    }
    
    return obj;
  }

  /**
   * For selector 13 each argument is checked in order, and the first mismatch returns a code for
   * its position: -786431 for the first up to -786428 for the fourth.
   */
  public int match4(ModuleMethod proc, Object obj1, Object obj2, Object obj3, Object obj4, CallContext ctx)
  {
    switch (proc.selector) 
    {
      case 13:
      if (!(obj1 instanceof Component)) {
        return -786431;
      }
      ctx.value1 = obj1;
      if (!(obj2 instanceof String)) {
        return -786430;
      }
      ctx.value2 = obj2;
      if (!(obj3 instanceof String)) {
        return -786429;
      }
      ctx.value3 = obj3;
      if (!(obj4 instanceof Object[])) {
        return -786428;
      }
      ctx.value4 = obj4; ctx.proc = proc; ctx.pc = 4; return 0;
    case 8:
      ctx.value1 = obj1; ctx.value2 = obj2; ctx.value3 = obj3; ctx.value4 = obj4; ctx.proc = proc; ctx.pc = 4; return 0;
    }
    return super.match4(proc, obj1, obj2, obj3, obj4, ctx);
  }

  public stationFrame()
  {
  }
}
