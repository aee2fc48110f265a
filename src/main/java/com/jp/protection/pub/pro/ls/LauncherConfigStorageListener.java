/*
 * Listener interface, tagged with the standard EventListener marker, with one callback for a saved
 * storage and one for a launcher config removed from a storage.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.EventListener;

public interface LauncherConfigStorageListener extends EventListener {
  void launcherConfigStorageSaved(LauncherConfigStorage pStorage);

  void launcherConfigRemoved(LauncherConfigStorage pStorage, ProtectionLauncherConfig pLauncherConfig);
}
