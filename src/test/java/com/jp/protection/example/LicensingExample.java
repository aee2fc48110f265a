/*
 * Builds a product with one feature and one edition, opens a LocalLicensingFacade whose extension
 * comes from MemoryExtensionFactory, and then logs in, issues, delivers and renders a text for one
 * licence. MemoryExtension holds the bookkeeping the facade's hooks ask for. Its four collections
 * are its only state: the log callbacks fill them, and the isLicenseAlready checks read them back
 * by the session's serial number. The calls must go login, onGetLicense, deliver, because delivery
 * takes the delivery type that issuing returned. Closing the facade comes last and hands the
 * extension back to the factory.
 */
package com.jp.protection.example;

import com.jp.protection.priv.LicenseWriterFacade;
import com.jp.protection.priv.pro.integration.LicensingFacadeExtension;
import com.jp.protection.priv.pro.integration.LicensingFacadeExtensionSupport;
import com.jp.protection.priv.pro.integration.LicensingFacadePlugin;
import com.jp.protection.priv.pro.integration.LicensingFacadePluginFactory;
import com.jp.protection.priv.pro.integration.LicensingFacadeSession;
import com.jp.protection.priv.pro.integration.LocalLicensingFacade;
import com.jp.protection.priv.pro.integration.TemplateUtil;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.entities.Customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Issues a licence through the licensing facade, delivers it online and renders a text for it.
 * Run with: mvn -B -q test-compile exec:java
 */
public class LicensingExample {

    /**
     * A caller's extension: keeps its audit log and the serial numbers it issued, activated and deactivated in memory.
     */
    public static class MemoryExtension extends LicensingFacadeExtensionSupport {
        /**
         * Each log callback appends one "<operation> <outcome>" entry, failed attempts included,
         * so the list keeps every attempt in call order; the tests compare it whole.
         */
        public final List<String> audit = new ArrayList<>();
        /**
         * Keyed by the session's serial number. A number enters a set only when the matching log
         * callback reports success, so a refused attempt adds nothing.
         */
        public final Set<String> issued = new HashSet<>();
        public final Set<String> activated = new HashSet<>();
        public final Set<String> deactivated = new HashSet<>();

        public boolean isLicenseAlreadyIssued(LicensingFacadeSession session, LicenseImpl license, Customer clientAddress,
                StringBuffer dbMessage) {
            return issued.contains(session.getSerialNumber());
        }

        public boolean isLicenseAlreadyActivated(LicensingFacadeSession session, LicenseImpl license, Customer clientAddress,
                String serialNumber, StringBuffer dbMessage) {
            // The serialNumber argument is not consulted; only the session's serial number
            // decides.
            return activated.contains(session.getSerialNumber());
        }

        public boolean isLicenseAlreadyDeactivated(LicensingFacadeSession session, LicenseImpl license, StringBuffer dbMessage) {
            return deactivated.contains(session.getSerialNumber());
        }

        public void logIssuedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customerAddress,
                boolean returnValue, LicensingFacadeResultBase result) {
            audit.add("issued " + returnValue);
            if (returnValue) {
                issued.add(session.getSerialNumber());
            }
        }

        public void logActivatedLicense(LicensingFacadeSession session, LicenseImpl license, Customer customerAddress,
                String result, boolean success, LicensingFacadeResultBase status) {
            audit.add("activated " + success);
            if (success) {
                activated.add(session.getSerialNumber());
            }
        }

        public void logDeactivatedLicense(LicensingFacadeSession session, LicenseImpl license, String result, boolean state,
                LicensingFacadeResultBase status) {
            // Unlike the other callbacks, success here comes from the status result code 1, not
            // from the boolean argument. In LicensingFacadeTest a call with state false gets
            // result 2 and is recorded as "deactivated false".
            audit.add("deactivated " + (status.getResult() == 1));
            if (status.getResult() == 1) {
                deactivated.add(session.getSerialNumber());
            }
        }

        public void logLicenseDelivery(LicensingFacadeSession session, int deliveryType, License license, Customer customerAddress,
                LicensingFacadeResult result, boolean deliveryStatus) {
            // Deliveries are only audited and kept in no set, so this extension never refuses a
            // repeated delivery.
            audit.add("delivered " + deliveryStatus);
        }
    }

    /**
     * Creates the MemoryExtension for the facade.
     */
    public static class MemoryExtensionFactory implements LicensingFacadePluginFactory {
        /**
         * open follows init and close. released keeps the last plugin passed to release;
         * LicensingFacadeTest expects it to be the extension once the facade closes.
         */
        public boolean open;
        public LicensingFacadePlugin released;

        public LicensingFacadePlugin create(LocalLicensingFacade localLicensingFacade) {
            // Each call returns a new MemoryExtension, so the bookkeeping belongs to that instance
            // and not to the factory.
            return new MemoryExtension();
        }

        public void release(LicensingFacadePlugin plugin) {
            released = plugin;
        }

        public void init() {
            open = true;
        }

        public void close() {
            open = false;
        }
    }

    public static void main(String[] args) {
        Product product = new Product();
        product.setID("editor");
        product.setName("Editor");
        ProductFeature printing = new ProductFeature();
        printing.setID("print");
        printing.setName("Printing");
        product.getProductFeatures().add(printing);
        ProductEdition edition = new ProductEdition("pro");
        edition.setName("Professional");
        edition.getProductFeatures().add(printing);
        product.getProductEditions().add(edition);

        // The factory's create supplies the extension that getExtension returns. addLogin
        // registers the credentials that login checks; LicensingFacadeTest shows that a wrong
        // password makes login return null.
        LocalLicensingFacade facade = new LocalLicensingFacade(new MemoryExtensionFactory());
        facade.addLogin("reseller", "secret");
        LicensingFacadeExtension extension = facade.getExtension();

        // TemplateUtilTest renders a licence made with these same arguments with the licence type
        // "Standard".
        LicenseImpl license = LicenseWriterFacade.createLicense(product, "pro", 1);
        license.setSerialNumber("SN-0001");
        license.setLicenseNumber("L-0001");
        Customer customer = new Customer();
        customer.setFirstName("Ada");
        customer.setLastName("Lovelace");

        // The session keeps the login and the serial number set above. Every lookup the extension
        // makes uses that serial number.
        LicensingFacadeSession session = extension.login(license, "reseller", "secret", new HashMap(), LicensingFacadeSession.OPERATION_GET);
        LicensingFacadeResultBase issued = extension.onGetLicense(session, license, customer);
        // The delivery type comes from the issue result. It is 1 by default, and an unknown type
        // makes deliver throw IllegalStateException, as LicensingFacadeTest shows.
        LicensingFacadeResult delivered = extension.deliver(session, issued.getDeliveryType(), license, customer);
        // Closing releases the extension to the factory; the delivered result is still read
        // afterwards.
        facade.close();

        // The bytes are the Java-serialized licence, which LicensingFacadeTest reads back with
        // ObjectInputStream.
        System.out.println("Delivered licence: " + delivered.getLicense().length + " bytes");
        // A null first argument gives no extra template values. Each ${...} name resolves against
        // the product, customer and licence, passed in that order.
        System.out.println(TemplateUtil.processTemplate(null,
                "${customer.firstName} ${customer.lastName} holds a ${license.licenseType} licence of ${product.name} "
                        + "${license.productEdition}.", product, customer, license));
    }
}
