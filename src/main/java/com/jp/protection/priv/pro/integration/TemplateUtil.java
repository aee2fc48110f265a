package com.jp.protection.priv.pro.integration;

import com.jp.protection.priv.LicenseWriterFacade;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseBase;
import com.jp.protection.pub.LicenseImpl;

import dev.beans.presentation.BeanPresentationService;
import dev.beans.presentation.PropertyPresentation;
import dev.beans.presentation.freemarker.BeanPresentationTemplateHashModel;
import dev.beans.presentation.freemarker.SilentSimpleHash;
import dev.entities.Customer;

import freemarker.core.ParseException;
import freemarker.template.SimpleHash;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;

public class TemplateUtil {
  public static boolean flag;
  private static final String[] STRINGS = {decode(toChars("c-o\\huA")),
                                              decode(toChars("S\u0019QxK]\u0009P")),
                                              decode(toChars("`\u001eMoAC\u001fKbC\u0010\u0018Ji\u0004D\u0009O|HQ\u0018G,BQ\u0005Ni@")),
                                              decode(toChars("@\u001eMhQS\u0018")),
                                              decode(toChars("\\\u0005AiJC\u0009")),
                                              decode(toChars("s-")),
                                              decode(toChars("z\u0003Jb")),
                                              decode(toChars("c\u001cPeJW\nKiHT")),
                                              decode(toChars("\u0001LomM^LqxVU\u0009V")),
                                              decode(toChars("e?c")),
                                              decode(toChars("\u0001^\u00118\u0011")),
                                              decode(toChars("t\u0003G")),
                                              decode(toChars("Z\u0003Jb\nT\u0003GLAH\rO|HUBAcI")),
                                              decode(toChars("\u0005Y\u0017!\u0014\u0001\\\u0012"))};

  static {
    BeanPresentationService.getInstance().registerPropertyPresentation(License.class, decode(toChars("\\\u0005AiJC\u0009vuTU")), LicenseType_PP.class);
    BeanPresentationService.getInstance().registerPropertyPresentation(License.class, decode(toChars("E\u001fG~hY\u000fGbWY\u0002EAKT\u0009N")), UserLicensingModel_PP.class);
    BeanPresentationService.getInstance().registerPropertyPresentation(License.class, decode(toChars("@\u001eMhQS\u0018")), LicenseProduct_PP.class);
    BeanPresentationService.getInstance().registerPropertyPresentation(License.class, decode(toChars("@\u001eMhQS\u0018ghMD\u0005Mb")), LicenseProductEdition_PP.class);
  }

  public static String processTemplate(Map pPreProcessValues, String pTemplateStr, Product pProduct, Customer pCustomer, LicenseBase pLicense) {
    StringWriter stringWriter = new StringWriter();
    SimpleHash root = pPreProcessValues != null ? new SilentSimpleHash(pPreProcessValues) : new SilentSimpleHash();
    if (pProduct != null) {
      BeanPresentationTemplateHashModel hashModel = new BeanPresentationTemplateHashModel(Product.class);
      hashModel.setBean(pProduct);
      root.put(STRINGS[3], hashModel);
    }
    if (pLicense != null) {
      BeanPresentationTemplateHashModel hashModel = new BeanPresentationTemplateHashModel(License.class, pProduct);
      hashModel.setBean(pLicense);
      root.put(STRINGS[4], hashModel);
    }
    if (pCustomer != null) {
      BeanPresentationTemplateHashModel hashModel = new BeanPresentationTemplateHashModel(Customer.class);
      hashModel.setBean(pCustomer);
      root.put(STRINGS[1], hashModel);
    }
    try {
        Template template = new Template("", new StringReader(pTemplateStr));
        template.process(root, stringWriter);
        return stringWriter.toString();}
      catch (TemplateException te) {
        throw new RuntimeException(te.getMessage());}
      catch (ParseException te) {
        throw new RuntimeException(te.getMessage());}
      catch (Error e) {
        throw new RuntimeException(e.getMessage());}
    catch (Throwable t) {
      t.printStackTrace();
      throw new RuntimeException(STRINGS[2]);
    }
  }

  public static String processTemplate(Map pPreProcessValues, String pTemplateStr, Product pProduct, Customer pCustomer) {
    LicenseImpl license = LicenseWriterFacade.createLicense(pProduct, pProduct.getProductEditionsSize() > 0? pProduct.getProductEdition(0).getID() : null,
                                                              3);
    license.setLicenseNumber(STRINGS[0] + new Date());
    return processTemplate(pPreProcessValues, pTemplateStr, pProduct, pCustomer, license);
  }

  public static String processTemplate(Map pPreProcessValues, String pTemplateStr, Product pProduct) {
    Customer customer = new Customer();
    customer.setFirstName(STRINGS[6]);
    customer.setLastName(STRINGS[11]);
    customer.setAddress(STRINGS[8]);
    customer.setCity(STRINGS[7]);
    customer.setCountry(STRINGS[9]);
    customer.setState(STRINGS[5]);
    customer.setZip(STRINGS[10]);
    customer.setPhone(STRINGS[13]);
    customer.setEmail(STRINGS[12]);
    return processTemplate(pPreProcessValues, pTemplateStr, pProduct, customer);
  }

  // First step of decoding the string constants: single-char strings get their char flipped.
  private static char[] toChars(String pStr) {
    char[] chars = pStr.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x24;
    }
    return chars;
  }

  // Second step of decoding the string constants: XOR with a rotating five-value key.
  private static String decode(char[] pChars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 48;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 34;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 36;
          break;
      }
      pChars[i] = (char)(pChars[i] ^ key);
      i++;
    } while (i < pChars.length);
    return new String(pChars).intern();
  }

  public static class LicenseType_PP implements PropertyPresentation {
    public Object getPropertyValue(Object pBean) {
      return LicenseImpl.getLicenseTypeStr(((License)pBean).getLicenseType());
    }

    public void setPropertyValue(Object pBean, Object pPresentationValue) {
    }

    public void init(Object pBusinessObject, PropertyDescriptor pPropDesc) {
    }
  }

  public static class UserLicensingModel_PP implements PropertyPresentation {
    public Object getPropertyValue(Object pBean) {
      return LicenseImpl.getUserLicensingModelStr(((License)pBean).getUserLicensingModel());
    }

    public void setPropertyValue(Object pBean, Object pPresentationValue) {
    }

    public void init(Object pBusinessObject, PropertyDescriptor pPropDesc) {
    }
  }

  public static class LicenseProduct_PP implements PropertyPresentation {
    protected Product fProduct;

    public Object getPropertyValue(Object pBean) {
      return fProduct.getName();
    }

    public void setPropertyValue(Object pBean, Object pPresentationValue) {
    }

    public void init(Object pBusinessObject, PropertyDescriptor pPropDesc) {
      fProduct = (Product)pBusinessObject;
    }
  }

  public static class LicenseProductEdition_PP implements PropertyPresentation {
    protected Product fProduct;

    public Object getPropertyValue(Object pBean) {
      License license = (License)pBean;
      String str = null;
      if (license.getProductEdition() != null && fProduct.getProductEdition(license.getProductEdition()) != null) {
        str = fProduct.getProductEdition(license.getProductEdition()).getName();
      }
      return str;
    }

    public void setPropertyValue(Object pBean, Object pPresentationValue) {
    }

    public void init(Object pBusinessObject, PropertyDescriptor pPropDesc) {
      fProduct = (Product)pBusinessObject;
    }
  }
}
