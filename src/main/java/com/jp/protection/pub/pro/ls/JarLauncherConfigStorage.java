package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

/**
 * Launcher configs kept in a jar, one entry a config.
 */
public class JarLauncherConfigStorage extends BasicLauncherConfigStorage {
  /**
   * @return the name of the jar entry of <code>pLauncherConfig</code>: its product ID.
   */
  public String getJarEntryName(ProtectionLauncherConfig pLauncherConfig) {
    return pLauncherConfig.getProductInfo().getID();
  }

  public void setModified(boolean pModified) {
    fModified = pModified;
  }
}
