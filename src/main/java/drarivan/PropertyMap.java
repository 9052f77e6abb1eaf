package drarivan;

import java.util.LinkedHashMap;

/**
 * The named parameters of a chart drawing, in insertion order.
 */
@SuppressWarnings("serial")
public final class PropertyMap extends LinkedHashMap<String, Parameter>
{
   /**
    * The value of the named parameter, or defaultValue when it is absent or has no value.
    */
   public Object get(String name, Object defaultValue)
   {
      Parameter p=get(name);
      return p==null || p.getValue()==null ? defaultValue : p.getValue();
   }
}
