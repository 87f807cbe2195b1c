package oracle.express.olapi.replay;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method by its name on an object, choosing among the object's
 * public methods of that name the one whose parameters take the arguments
 * (a wrapper object for a primitive parameter): how a replayed definition
 * calls the data provider's factory methods.
 */
final class MethodExecutor
{
  private MethodExecutor()
  {
  }

  /**
   * @return what the method returns
   * @exception NoSuchMethodException if no method of the name takes the arguments
   * @exception Exception what the method throws
   */
  static Object invoke(Object target, String name, Object[] args) throws Exception
  {
    Method[] methods = target.getClass().getMethods();
    for (int i = 0; i < methods.length; i++)
    {
      if (methods[i].getName().equals(name) && accepts(methods[i].getParameterTypes(), args))
      {
        try
        {
          methods[i].setAccessible(true);
          return methods[i].invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
          Throwable cause = e.getCause();
          if (cause instanceof Exception)
            throw (Exception)cause;
          throw e;
        }
      }
    }
    throw new NoSuchMethodException(target.getClass().getName() + "." + name);
  }

  private static boolean accepts(Class[] types, Object[] args)
  {
    if (types.length != args.length)
      return false;
    for (int i = 0; i < types.length; i++)
    {
      if (null == args[i])
      {
        if (types[i].isPrimitive())
          return false;
      }
      else if (!box(types[i]).isInstance(args[i]))
      {
        return false;
      }
    }
    return true;
  }

  private static Class box(Class type)
  {
    if (!type.isPrimitive())
      return type;
    if (type == Integer.TYPE)
      return Integer.class;
    if (type == Boolean.TYPE)
      return Boolean.class;
    if (type == Double.TYPE)
      return Double.class;
    if (type == Float.TYPE)
      return Float.class;
    if (type == Long.TYPE)
      return Long.class;
    if (type == Short.TYPE)
      return Short.class;
    if (type == Byte.TYPE)
      return Byte.class;
    return Character.class;
  }
}
