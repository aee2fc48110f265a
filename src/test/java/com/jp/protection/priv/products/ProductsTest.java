/*
 * Tests the product model and its storage. Products, features and editions are built in memory, an
 * edition is cloned into a second product and turned into a license, and a ProductsStorage is
 * changed, saved to a temporary file and loaded back while an adapter logs every listener
 * callback. setUp runs before each test, so each test starts from fresh products A and B and
 * edition E.
 */
package com.jp.protection.priv.products;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.LicenseWriterFacade;
import com.jp.protection.pub.LicenseImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductsTest {
	@Rule
	public TemporaryFolder fTemp = new TemporaryFolder();

	private Product fA;
	private Product fB;
	private ProductEdition fEdition;

	@Before
	public void setUp() {
		fA = product("A", "Printing");
		fB = product("B", "Printing in B");
		fEdition = new ProductEdition("E");
		fEdition.setName("Enterprise");
		fEdition.getProductFeatures().add(new ProductFeature((ProductFeature) fA.getProductFeatures().get(0)));
		ProductFeature f2 = new ProductFeature((ProductFeature) fA.getProductFeatures().get(1));
		f2.setEvaluationEnabled(false);
		fEdition.getProductFeatures().add(f2);
		fA.getProductEditions().add(fEdition);
	}

	private static Product product(String id, String f1Name) {
		Product product = new Product();
		product.setID(id);
		for (String featureID : new String[] { "F1", "F2" }) {
			ProductFeature feature = new ProductFeature();
			feature.setID(featureID);
			feature.setName(featureID.equals("F1") ? f1Name : "Export");
			product.getProductFeatures().add(feature);
		}
		return product;
	}

	@Test
	public void editionClonesIntoAnotherProductAndPutsItsFeaturesIntoALicence() {
		// Cloning into B keeps the edition's ID and name but links each feature to B's feature
		// with the same ID as its master. So the clone's F1 shows B's name, while F2 keeps the
		// edition's own disabled evaluation flag.
		ProductEdition clone = fEdition.cloneProductEdition(fB);
		assertEquals("E", clone.getID());
		assertEquals("Enterprise", clone.getName());
		assertSame(fB.getProductFeatures().get(0), clone.getProductFeature("F1").getMasterProductFeature());
		assertSame(fB.getProductFeatures().get(1), clone.getProductFeature("F2").getMasterProductFeature());
		assertEquals("Printing in B", clone.getProductFeature(0).getName());
		assertFalse(clone.getProductFeature(1).isEvaluationEnabled());

		// The license for edition E of A with type 1 maps each feature ID to a five-element array.
		// The two arrays differ only in their second element, just as the edition's F1 and F2
		// copies differ only in the evaluation flag.
		LicenseImpl license = LicenseWriterFacade.createLicense(fA, "E", 1);
		assertEquals("A", license.getProduct());
		assertEquals("E", license.getProductEdition());
		assertEquals(1, license.getLicenseType());
		assertArrayEquals(new Boolean[] { true, true, false, false, false }, (Boolean[]) license.getProductFeaturesMap().get("F1"));
		assertArrayEquals(new Boolean[] { true, false, false, false, false }, (Boolean[]) license.getProductFeaturesMap().get("F2"));

		// The test expects editions to be equal by ID alone and features too, so A's F1 equals B's
		// F1 although their names differ.
		assertTrue(new ProductEdition("E").equals(fEdition));
		assertFalse(new ProductEdition("X").equals(fEdition));
		assertTrue(fA.getProductFeatures().get(0).equals(fB.getProductFeatures().get(0)));
		assertFalse(fA.getProductFeatures().get(0).equals(fB.getProductFeatures().get(1)));
	}

	@Test
	public void storageSavesLoadsAndTellsItsListeners() throws Exception {
		final List<String> events = new ArrayList<>();
		ProductsStorageAdapter listener = new ProductsStorageAdapter() {
			public void productsStorageLoaded(ProductsStorage products) {
				events.add("loaded");
			}

			public void beforeProductsStorageSave(ProductsStorage products) {
				events.add("before save");
			}

			public void productsStorageSaved(ProductsStorage products) {
				events.add("saved");
			}

			public void productAdded(ProductsStorage products, Product product) {
				events.add("added " + product.getID());
			}

			public void productDeleted(ProductsStorage products, Product product) {
				events.add("deleted " + product.getID());
			}

			public void productUpdated(ProductsStorage products, Product product) {
				events.add("updated " + product.getID());
			}
		};
		ProductsStorage storage = new ProductsStorage();
		storage.addProductsStorageListener(listener);
		storage.addProduct(fA);
		storage.addProduct(fB);
		Product changed = product("A", "Printing");
		changed.getProductEditions().add(fEdition);
		changed.getProductLinks().add(new Product.ProductLink("home", "Home", "http://localhost/", "Home page"));
		changed.getDigestEntries().add(new DigestEntry("app.jar", "a/One.txt"));
		// changed is a new Product object with ID A, so updateProduct replaces the stored A. After
		// B is deleted, the storage holds a list equal to just changed.
		storage.updateProduct(changed);
		storage.deleteProduct(fB);
		File file = fTemp.newFile("products.ser");
		storage.save(file);
		assertEquals(List.of("added A", "added B", "updated A", "deleted B", "before save", "saved"), events);
		assertEquals(List.of(changed), storage.getProducts());

		events.clear();
		ProductsStorage loaded = new ProductsStorage();
		loaded.addProductsStorageListener(listener);
		// Loading into a new storage fires only the loaded event, with no added event per product.
		// The product comes back with its edition, features, link and digest entry.
		loaded.load(file);
		assertEquals(List.of("loaded"), events);
		Product a = (Product) loaded.getProducts().get(0);
		assertEquals("A", a.getID());
		assertEquals("Enterprise", a.getProductEdition("E").getName());
		assertEquals("Printing", a.getProductEdition("E").getProductFeature("F1").getName());
		assertEquals(2, a.getProductFeatures().size());
		// getText returns the link's second constructor argument.
		assertEquals("Home", ((Product.ProductLink) a.getProductLinks().get(0)).getText());
		assertEquals(new DigestEntry("app.jar", "a/One.txt"), a.getDigestEntries().get(0));
	}
}
