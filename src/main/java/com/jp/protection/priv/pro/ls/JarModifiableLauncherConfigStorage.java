package com.jp.protection.priv.pro.ls;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.JarLauncherConfigStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class JarModifiableLauncherConfigStorage extends JarLauncherConfigStorage implements ModifiableLauncherConfigStorage {
  
  public static int counter;

  /**
   * Stores the launcher configs to the specified <code>pOutputStream</code>.
   *
   * @param pOutputStream an output stream where the content is written.
   * @param pLauncherConfigWriter launcher config writer for writing ProtectionLauncherConfig objects.
   * @throws IOException if an I/O error occurs.
   */
  public void store(OutputStream pOutputStream, ProtectionLauncherConfigWriter pLauncherConfigWriter) throws IOException {
    int i = counter;
    JarOutputStream jos = new JarOutputStream(pOutputStream);
    try {
      saveLauncherConfigs(jos, pLauncherConfigWriter);
    }
    finally {
      jos.close();
    }
    setModified(false);
    fireLauncherConfigStorageSaved();
    if (i != 0) {
      Product.z = !Product.z;
    }
  }

  /**
   * Stores the launcher configs to the specified <code>pOutputFile</code>.
   *
   * @param pOutputFile an output file where the content is written.
   * @param pLauncherConfigWriter launcher config writer for writing ProtectionLauncherConfig objects.
   * @throws IOException if an I/O error occurs.
   */
  public void store(File pOutputFile, ProtectionLauncherConfigWriter pLauncherConfigWriter) throws IOException {
    FileOutputStream fos = new FileOutputStream(pOutputFile);
    try {
      store(fos, pLauncherConfigWriter);
    }
    finally {
      fos.close();
    }
  }

  protected void saveLauncherConfigs(JarOutputStream pOutputStream, ProtectionLauncherConfigWriter pLauncherConfigWriter) throws IOException {
    int i = counter;
    for (Iterator<ProtectionLauncherConfig> iter = getLauncherConfigs().iterator(); iter.hasNext();) {
      ProtectionLauncherConfig launcherConfig = iter.next();
      pOutputStream.putNextEntry(new JarEntry(getJarEntryName(launcherConfig)));
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try {
        pLauncherConfigWriter.write(launcherConfig, baos);
      }
      finally {
        baos.close();
      }
      pOutputStream.write(baos.toByteArray());
      if (i != 0) {
        break;
      }
    }
  }

  /**
   * Adds the content of the <code>pIn</code> InputStream as a new entry to the <code>pOutputStream</code>.
   *
   * @param pOutputStream an output stream.
   * @param pIn an input to add.
   * @param pJarEntryName the name of the new jar entry.
   * @throws IOException if an I/O error occurs.
   */
  protected void addJarEntry(JarOutputStream pOutputStream, InputStream pIn, String pJarEntryName) throws IOException {
    int i = counter;
    byte[] buffer = new byte[1024];
    int len;
    pOutputStream.putNextEntry(new JarEntry(pJarEntryName));
    while ((len = pIn.read(buffer)) != -1) {
      pOutputStream.write(buffer, 0, len);
      if (i != 0) {
        break;
      }
    }
    if (Product.z) {
      counter++;
    }
  }

  /**
   * Removes the specified <code>pLauncherConfig</code>.
   *
   * @param pLauncherConfig the <code>LauncherConfig</code> to be removed.
   * @see #getLauncherConfigs()
   * @see #isModified()
   */
  public void removeLauncherConfig(ProtectionLauncherConfig pLauncherConfig) {
    getLauncherConfigs().remove(pLauncherConfig);
    fireLauncherConfigRemoved(pLauncherConfig);
  }

  /**
   * Checks whether this storage has been modified since the last store operation or the creation of this
   * <code>LauncherConfigStorage</code> if nothing has been stored yet.
   *
   * @return <code>true</code> in case this storage has beeen modified else <code>false</code>.
   * @see #store(OutputStream,ProtectionLauncherConfigWriter)
   * @see #store(File,ProtectionLauncherConfigWriter)
   */
  public boolean isModified() {
    return fModified;
  }
}
