// Stand-in for the maker's dev.* utility library (not served by any registry):
// written from its callers in com.jp.protection.
package dev.beans.presentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the PropertyPresentation classes, by bean class and property name.
 */
public class BeanPresentationService {
  private static final BeanPresentationService INSTANCE = new BeanPresentationService();
  private final Map fPresentations = new HashMap();

  public static BeanPresentationService getInstance() {
    return INSTANCE;
  }

  public synchronized void registerPropertyPresentation(Class pBeanClass, String pProperty, Class pPresentationClass) {
    fPresentations.put(pBeanClass.getName() + '#' + pProperty, pPresentationClass);
  }

  public synchronized Class getPropertyPresentation(Class pBeanClass, String pProperty) {
    return (Class)fPresentations.get(pBeanClass.getName() + '#' + pProperty);
  }
}
