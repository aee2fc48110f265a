// Stand-in for the maker's dev.* utility library (not served by any registry):
// written from its callers in com.jp.protection.
package dev.beans.presentation.freemarker;

import dev.beans.presentation.BeanPresentationService;
import dev.beans.presentation.PropertyPresentation;

import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Shows a bean to FreeMarker: a property with a registered PropertyPresentation reads through it,
 * any other through the bean's read method of the given bean class.
 */
public class BeanPresentationTemplateHashModel implements TemplateHashModel {
  protected Class fBeanClass;
  protected Object fBusinessObject;
  protected Object fBean;

  public BeanPresentationTemplateHashModel(Class pBeanClass) {
    this(pBeanClass, null);
  }

  public BeanPresentationTemplateHashModel(Class pBeanClass, Object pBusinessObject) {
    fBeanClass = pBeanClass;
    fBusinessObject = pBusinessObject;
  }

  public void setBean(Object pBean) {
    fBean = pBean;
  }

  public TemplateModel get(String pKey) throws TemplateModelException {
    try {
      PropertyDescriptor propDesc = null;
      PropertyDescriptor[] descriptors = Introspector.getBeanInfo(fBeanClass).getPropertyDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        if (descriptors[i].getName().equals(pKey)) {
          propDesc = descriptors[i];
        }
      }
      Class presentationClass = BeanPresentationService.getInstance().getPropertyPresentation(fBeanClass, pKey);
      Object value;
      if (presentationClass != null) {
        PropertyPresentation presentation = (PropertyPresentation)presentationClass.getDeclaredConstructor().newInstance();
        presentation.init(fBusinessObject, propDesc);
        value = presentation.getPropertyValue(fBean);
      } else if (propDesc != null && propDesc.getReadMethod() != null) {
        value = propDesc.getReadMethod().invoke(fBean);
      } else {
        return null;
      }
      return ObjectWrapper.DEFAULT_WRAPPER.wrap(value);
    }
    catch (Exception e) {
      throw new TemplateModelException(e);
    }
  }

  public boolean isEmpty() {
    return fBean == null;
  }
}
