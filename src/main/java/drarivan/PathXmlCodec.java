package drarivan;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Writes and reads the properties of a drawing as Properties/Property elements.
 */
public final class PathXmlCodec
{
   /**
    * Appends one Properties element with a Property (name, type, label, value) per entry.
    */
   public void write(Element drawing, PropertyMap map)
   {
      Element props=(Element) drawing.appendChild(drawing.getOwnerDocument().createElement("Properties"));
      for (Map.Entry<String, Parameter> entry : map.entrySet()) {
         Parameter p=entry.getValue();
         Element e=(Element) props.appendChild(drawing.getOwnerDocument().createElement("Property"));
         e.setAttribute("name", entry.getKey());
         e.setAttribute("type", p.getType().name());
         e.setAttribute("label", p.getLabel());
         e.setAttribute("value", String.valueOf(p.getValue()));
      }
   }

   /**
    * One map per direct Properties child; each value is converted from its text by its type.
    */
   public PropertyMap[] read(Element drawing)
   {
      List<Element> sets=DomUtil.childElements(drawing, "Properties");
      PropertyMap[] result=new PropertyMap[sets.size()];
      for (int i=0; i<result.length; i++) {
         result[i]=new PropertyMap();
         for (Element e : DomUtil.childElements(sets.get(i), "Property")) {
            Parameter p=new Parameter(ParamType.valueOf(e.getAttribute("type")), e.getAttribute("label"), null);
            p.setValue(e.getAttribute("value"));
            result[i].put(e.getAttribute("name"), p);
         }
      }
      return result;
   }
}
