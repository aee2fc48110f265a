/*
 * Checks that JarModifiableLauncherConfigStorage writes each held launcher config as a
 * Java-serialized object in its own jar entry, named by product ID. It also checks that the
 * config, licence reader and licence host that ProductUtils builds follow the product's settings.
 * setUp builds two products with the same helper, adds their configs to the storage and marks it
 * modified. Its listener records "saved" for a store and the config object itself for a removal.
 * store clears the modified flag, and a removed config is absent from the next stored jar.
 */
package com.jp.protection.priv.pro.ls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductUtils;
import com.jp.protection.pub.LicenseReader;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;
import com.jp.protection.pub.pro.ls.LauncherConfigStorage;
import com.jp.protection.pub.pro.ls.LauncherConfigStorageListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarModifiableLauncherConfigStorageTest {
  @Rule
  public TemporaryFolder fTemp = new TemporaryFolder();

  private Product fEditor;
  private ProtectionLauncherConfig fEditorConfig;
  private ProtectionLauncherConfig fViewerConfig;
  /**
   * JUnit builds a new test instance for each test method, so each test starts with an empty
   * storage.
   */
  private JarModifiableLauncherConfigStorage fStorage = new JarModifiableLauncherConfigStorage();
  private final List<Object> fEvents = new ArrayList<>();

  @Before
  public void setUp() {
    fEditor = product("editor", "Editor");
    fEditorConfig = ProductUtils.getProtectionLauncherConfig(fEditor);
    fViewerConfig = ProductUtils.getProtectionLauncherConfig(product("viewer", "Viewer"));
    fStorage.getLauncherConfigs().add(fEditorConfig);
    fStorage.getLauncherConfigs().add(fViewerConfig);
    // Marked modified so the first test can see store clear the flag.
    fStorage.setModified(true);
    fStorage.addLauncherConfigStorageListener(new LauncherConfigStorageListener() {
      public void launcherConfigStorageSaved(LauncherConfigStorage pStorage) {
        fEvents.add("saved");
      }

      public void launcherConfigRemoved(LauncherConfigStorage pStorage, ProtectionLauncherConfig pLauncherConfig) {
        fEvents.add(pLauncherConfig);
      }
    });
  }

  private static Product product(String pID, String pName) {
    Product product = new Product();
    product.setID(pID);
    product.setName(pName);
    // Version 2.1 is added to the display name ("Editor 2.1"), while the short name stays the bare
    // name.
    product.setMajorVersion(2);
    product.setMinorVersion(1);
    ProtectionLauncherConfigBase config = new ProtectionLauncherConfigBase();
    config.setCompany("JP Software");
    config.setCopyright("(c) JP");
    config.setLicenseFolder("licenses");
    config.setLicenseFileName(pID + ".lic");
    config.setLicenseResourceFolder("res");
    config.setLicenseUserHomeRelative(true);
    product.setLauncherConfig(config);
    // The first edition, "std", becomes the config's edition; both editions stay resolvable by ID
    // through getProductEditionName.
    for (String id : new String[] {"std", "pro"}) {
      ProductEdition edition = new ProductEdition(id);
      edition.setName(id.toUpperCase());
      product.getProductEditions().add(edition);
    }
    product.getProductLinks().add(new Product.ProductLink("home", "Home", "http://localhost/" + pID, "Home page"));
    // These key bytes reach the launcher config and the licence reader unchanged.
    product.setDecryptKeyBytes(new byte[] {1, 2, 3});
    product.setSecurityAlgorithm("RSA");
    return product;
  }

  /**
   * Each entry holds one serialized object. On a JarInputStream the read consumes the current
   * entry.
   */
  private static ProtectionLauncherConfig read(InputStream pIn) throws Exception {
    return (ProtectionLauncherConfig)new ObjectInputStream(pIn).readObject();
  }

  @Test
  public void storesEachConfigAsAJarEntry() throws Exception {
    File file = fTemp.newFile("launcher.jar");
    // Storing sends exactly one "saved" event and leaves the modified flag false.
    fStorage.store(file, new ProtectionLauncherConfigWriter());

    assertFalse(fStorage.isModified());
    assertEquals(List.of("saved"), fEvents);
    try (JarFile jar = new JarFile(file)) {
      // Exactly two entries, so nothing besides the two configs is written.
      assertEquals(2, jar.size());
      assertEquals("viewer", read(jar.getInputStream(jar.getEntry(fStorage.getJarEntryName(fViewerConfig)))).getProductInfo().getID());
      ProtectionLauncherConfig config = read(jar.getInputStream(jar.getEntry(fStorage.getJarEntryName(fEditorConfig))));
      ProductInfo info = config.getProductInfo();
      assertEquals("Editor 2.1", info.getName());
      assertEquals("Editor", info.getShortName());
      assertEquals("editor", info.getID());
      assertEquals("std", info.getEdition());
      assertEquals("STD", info.getEditionName());
      assertEquals("PRO", info.getProductEditionName("pro"));
      assertEquals("JP Software", info.getCompany());
      assertEquals("(c) JP", info.getCopyright());
      ProductInfo.ProductInfoLink link = (ProductInfo.ProductInfoLink)info.getProductInfoLinks().get(0);
      assertEquals(List.of("home", "Home", "http://localhost/editor", "Home page"),
          List.of(link.getID(), link.getText(), link.getURL(), link.getTooltip()));
      assertTrue(config.isProfessional());
      assertArrayEquals(new byte[] {1, 2, 3}, config.getDecryptKeyBytes());
      assertEquals("RSA", config.getSecurityAlgorithm());
      assertEquals("editor.lic", config.getLicenseFileName());
    }
  }

  @Test
  public void removedConfigIsLeftOutOfTheNextStore() throws Exception {
    // The removal event carries the removed config object itself.
    fStorage.removeLauncherConfig(fViewerConfig);
    assertSame(fViewerConfig, fEvents.get(0));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Storing to a stream gives the same jar layout as storing to a file.
    fStorage.store(out, new ProtectionLauncherConfigWriter());
    try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(out.toByteArray()))) {
      // The entry name equals the product ID, as getJarEntryName gives it.
      assertEquals("editor", jar.getNextJarEntry().getName());
      assertEquals("editor", read(jar).getProductInfo().getID());
      assertNull(jar.getNextJarEntry());
    }
  }

  @Test
  public void licenseReaderAndHostFollowTheLauncherConfig() {
    // The reader takes its folders, file name, home-relative flag and key bytes from the launcher
    // config, and the licence host wraps that same reader instance.
    LicenseReader reader = ProductUtils.getLicenseReader(fEditor);
    assertEquals("res", reader.getLicenseResourceFolder());
    assertEquals("editor.lic", reader.getLicenseFileName());
    assertTrue(reader.isUserHomeRelative());
    assertEquals("licenses", reader.getLicenseFolder());
    assertArrayEquals(new byte[] {1, 2, 3}, reader.getDecryptKeyBytes());
    assertSame(reader, ProductUtils.getLicenseHost(reader).getLicenseReader());
  }
}
