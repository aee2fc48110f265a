/*
 * Adds removal of launcher configs and a settable modified flag to the base storage, both acting
 * on state the base class holds.
 */
package com.jp.protection.priv.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.BasicLauncherConfigStorage;

public abstract class BasicModifiableLauncherConfigStorage extends BasicLauncherConfigStorage {
  public void removeLauncherConfig(ProtectionLauncherConfig pLauncherConfig) {
    // Removal here leaves the modified flag unchanged.
    getLauncherConfigs().remove(pLauncherConfig);
  }

  public boolean isModified() {
    return fModified;
  }

  public void setModified(boolean pModified) {
    fModified = pModified;
  }
}
