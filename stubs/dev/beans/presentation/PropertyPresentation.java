// Stand-in for the maker's dev.* utility library (not served by any registry):
// written from its callers in com.jp.protection.
package dev.beans.presentation;

import java.beans.PropertyDescriptor;

/**
 * Presents one property of a bean, in place of the bean's own value.
 */
public interface PropertyPresentation {
  Object getPropertyValue(Object pBean);

  void setPropertyValue(Object pBean, Object pPresentationValue);

  void init(Object pBusinessObject, PropertyDescriptor pPropDesc);
}
