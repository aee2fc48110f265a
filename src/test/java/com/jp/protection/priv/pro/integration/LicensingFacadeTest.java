/*
 * Drives LocalLicensingFacade through the MemoryExtension from LicensingExample, so refusals come
 * from the in-memory sets and every outcome shows in the extension's audit list. setUp makes a new
 * factory, facade and extension for each test, registers one login and opens an OPERATION_GET
 * session for a licence with serial number SN-1. Every lookup in a test therefore uses that one
 * number. Result code 1 means success and 2 means refusal. A refusal carries the facade's fixed
 * message unless the extension writes its own into dbMessage.
 */
package com.jp.protection.priv.pro.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.example.LicensingExample.MemoryExtension;
import com.jp.protection.example.LicensingExample.MemoryExtensionFactory;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;

import dev.entities.Customer;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LicensingFacadeTest {
    private MemoryExtensionFactory factory;
    private LocalLicensingFacade facade;
    private MemoryExtension extension;
    private LicenseImpl license;
    private final Customer customer = new Customer();
    private LicensingFacadeSession session;

    @Before
    public void setUp() {
        factory = new MemoryExtensionFactory();
        facade = new LocalLicensingFacade(factory);
        facade.addLogin("reseller", "secret");
        // The cast holds because the factory's create returns a MemoryExtension.
        extension = (MemoryExtension) facade.getExtension();
        license = new LicenseImpl();
        license.setSerialNumber("SN-1");
        license.setLicenseNumber("L-1");
        // The session keeps the arguments map; the second test reads the locale back from it.
        session = extension.login(license, "reseller", "secret", Map.of("locale", "de_AT"), LicensingFacadeSession.OPERATION_GET);
    }

    @Test
    public void issuesAndDeliversALicenceOnline() throws Exception {
        LicensingFacadeResultBase issued = extension.onGetLicense(session, license, customer);
        assertEquals(1, issued.getResult());
        // With no default set on the facade, a successful issue gets delivery type 1.
        assertEquals(1, issued.getDeliveryType());

        LicensingFacadeResult delivered = extension.deliver(session, issued.getDeliveryType(), license, customer);
        assertEquals(1, delivered.getResult());
        assertEquals(1, delivered.getDeliveryType());
        // The delivered bytes are a Java-serialized LicenseImpl that carries the issued numbers.
        LicenseImpl read = (LicenseImpl) new ObjectInputStream(new ByteArrayInputStream(delivered.getLicense())).readObject();
        assertEquals("L-1", read.getLicenseNumber());
        assertEquals("SN-1", read.getSerialNumber());
        assertEquals(List.of("issued true", "delivered true"), extension.audit);

        // The factory was opened when the facade was built. Closing the facade hands back this
        // very extension and closes the factory.
        assertTrue(factory.open);
        facade.close();
        assertSame(extension, factory.released);
        assertFalse(factory.open);
    }

    @Test
    public void loginAndChecksFollowTheFacade() {
        assertEquals("reseller", session.getLogin());
        assertEquals("SN-1", session.getSerialNumber());
        assertEquals("de_AT", session.getArguments().get("locale"));
        assertEquals(LicensingFacadeSession.OPERATION_GET, session.getOperation());
        // A wrong password gives null rather than an exception.
        assertNull(extension.login(license, "reseller", "wrong", Map.of(), LicensingFacadeSession.OPERATION_GET));

        assertTrue(extension.checkGetLicenseEnabled(session, license));
        assertTrue(extension.checkActivateLicenseEnabled(session, license));
        assertTrue(extension.checkDeactivateLicenseEnabled(session, license));
        // The check methods read the facade's switches on each call, so turning them off affects
        // the session that already exists.
        facade.setGetLicenseEnabled(false);
        facade.setActivateLicenseEnabled(false);
        facade.setDeactivateLicenseEnabled(false);
        assertFalse(extension.checkGetLicenseEnabled(session, license));
        assertFalse(extension.checkActivateLicenseEnabled(session, license));
        assertFalse(extension.checkDeactivateLicenseEnabled(session, license));
    }

    @Test
    public void getLicenseRefusesWhatWasIssued() {
        // A default delivery type set on the facade appears in the result of a successful issue.
        facade.setDefaultDeliveryType(7);
        assertEquals(7, extension.onGetLicense(session, license, customer).getDeliveryType());
        // SN-1 is now in issued, so the second call is refused with result 2 and delivery type 0.
        LicensingFacadeResultBase again = extension.onGetLicense(session, license, customer);
        assertEquals(2, again.getResult());
        assertEquals(0, again.getDeliveryType());
        assertEquals("The license has already been issued.", again.getMessage());
        // With licence type 3 the same refusal carries the copies-exceeded message instead.
        license.setLicenseType(3);
        assertEquals("The number of copies of the license has been exceeded.", extension.onGetLicense(session, license, customer).getMessage());
        // Every attempt is logged, refused ones as false, and the refused ones add nothing to
        // issued.
        assertEquals(List.of("issued true", "issued false", "issued false"), extension.audit);

        // This override appends to dbMessage, and that text replaces the facade's default refusal
        // message.
        MemoryExtension refusing = new MemoryExtension() {
            public boolean isLicenseAlreadyIssued(LicensingFacadeSession s, LicenseImpl l, Customer c, StringBuffer dbMessage) {
                dbMessage.append("refused by the database");
                return true;
            }
        };
        // An extension not made by the factory is bound to the facade with init before it is used.
        refusing.init(facade);
        assertEquals("refused by the database", refusing.onGetLicense(session, license, customer).getMessage());
    }

    @Test
    public void activationAndDeactivation() {
        assertEquals(1, extension.onActivateLicense(session, license, customer, "uid").getResult());
        LicensingFacadeResultBase again = extension.onActivateLicense(session, license, customer, "uid");
        assertEquals(2, again.getResult());
        assertEquals("The license has already been activated.", again.getMessage());

        // Deactivating with false is refused with result 2. logDeactivatedLicense records by
        // result code, so the serial number is not stored, and the next call with true succeeds.
        LicensingFacadeResultBase unlocked = extension.onDeactivateLicense(session, license, "uid", false);
        assertEquals(2, unlocked.getResult());
        assertEquals("The license was not properly deactivated.", unlocked.getMessage());
        LicensingFacadeResultBase deactivated = extension.onDeactivateLicense(session, license, "uid", true);
        assertEquals(1, deactivated.getResult());
        assertEquals(1, deactivated.getDeliveryType());
        // The third call is refused because SN-1 is now in deactivated.
        assertEquals("The license has already been deactivated.", extension.onDeactivateLicense(session, license, "uid", true).getMessage());
        assertEquals(List.of("activated true", "activated false", "deactivated false", "deactivated true", "deactivated false"),
                extension.audit);
    }

    @Test
    public void deliveryOfAnUnknownTypeFailsAfterItIsLogged() {
        try {
            // Type 9 is unknown: the delivery is logged as failed before the IllegalStateException
            // leaves deliver.
            extension.deliver(session, 9, license, customer);
            fail();
        } catch (IllegalStateException e) {
            assertEquals(List.of("delivered false"), extension.audit);
        }
    }

    @Test
    public void localeTagSplitsIntoLanguageAndCountry() {
        // The tag splits at the underscore: "de_AT" gives language de and country AT, and a tag
        // with no underscore gives a Locale with the language only.
        assertEquals(new Locale("de", "AT"), LicensingFacadeExtensionSupport.getLocale("de_AT"));
        assertEquals(new Locale("de"), LicensingFacadeExtensionSupport.getLocale("de"));
    }
}
