package com.jp.protection.pub.pro.ls;

import java.util.List;

public interface LauncherConfigStorage {
  /**
   * @return the list of the stored ProtectionLauncherConfig objects.
   */
  List getLauncherConfigs();

  void addLauncherConfigStorageListener(LauncherConfigStorageListener pListener);

  void removeLauncherConfigStorageListener(LauncherConfigStorageListener pListener);
}
