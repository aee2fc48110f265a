/*
 * Checks that TemplateUtil.processTemplate fills ${...} placeholders from an optional map and from
 * product, customer and licence objects, rendering codes as display names. When no customer or
 * licence is given, it fills in sample ones. A template syntax error surfaces as a
 * RuntimeException.
 */
package com.jp.protection.priv.pro.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.LicenseWriterFacade;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.LicenseImpl;

import dev.entities.Customer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class TemplateUtilTest {
  private Product fProduct;

  @Before
  public void setUp() {
    fProduct = new Product();
    fProduct.setID("editor");
    fProduct.setName("Editor");
    ProductEdition edition = new ProductEdition("pro");
    edition.setName("Professional");
    fProduct.getProductEditions().add(edition);
  }

  @Test
  public void rendersProductLicenceAndCustomer() {
    LicenseImpl license = LicenseWriterFacade.createLicense(fProduct, "pro", 1);
    // User licensing model 1 renders as "Per computer". The licence type renders as "Standard",
    // and the product and edition IDs render as their names.
    license.setUserLicensingModel(1);
    Customer customer = new Customer();
    customer.setFirstName("Ada");
    customer.setCity("London");
    String text = TemplateUtil.processTemplate(Map.of("greeting", "Hello"),
        "${greeting} ${product.name}|${license.licenseType}|${license.userLicensingModel}|${license.product}|"
            + "${license.productEdition}|${customer.firstName}|${customer.city}|${unset}", fProduct, customer, license);
    // The unset name renders as empty text and does not fail.
    assertEquals("Hello Editor|Standard|Per computer|Editor|Professional|Ada|London|", text);
  }

  @Test
  public void rendersTheSampleLicenceAndCustomer() {
    // Only the product is passed, so the sample licence and customer fill in: the licence type is
    // "Number of copies" and the licence number starts with SAMPLE-.
    String text = TemplateUtil.processTemplate(null,
        "${license.licenseType}|${license.productEdition}|${license.licenseNumber}|${customer.firstName} ${customer.lastName}, "
            + "${customer.city}", fProduct);
    assertTrue(text, text.startsWith("Number of copies|Professional|SAMPLE-"));
    assertTrue(text, text.endsWith("|John Doe, Springfield"));

    fProduct.getProductEditions().clear();
    // With the editions cleared the licence has no edition, so the ! default is used.
    assertEquals("none", TemplateUtil.processTemplate(null, "${license.productEdition!'none'}", fProduct, new Customer()));
  }

  @Test(expected = RuntimeException.class)
  public void syntaxErrorThrows() {
    // The placeholder is never closed.
    TemplateUtil.processTemplate(null, "${product.name", fProduct, new Customer(), new LicenseImpl());
  }
}
