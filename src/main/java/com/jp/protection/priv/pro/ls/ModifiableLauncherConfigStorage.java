package com.jp.protection.priv.pro.ls;

import com.jp.protection.priv.pro.ProtectionLauncherConfigWriter;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LauncherConfigStorage;

import java.io.IOException;
import java.io.OutputStream;

public interface ModifiableLauncherConfigStorage extends LauncherConfigStorage {
  /**
   * Removes the specified <code>pLauncherConfig</code>.
   *
   * @param pLauncherConfig the <code>LauncherConfig</code> to be removed.
   * @see #getLauncherConfigs()
   * @see #isModified()
   */
  void removeLauncherConfig(ProtectionLauncherConfig pLauncherConfig);


  void store(OutputStream pOutputStream,ProtectionLauncherConfigWriter pLauncherConfigWriter) throws IOException, UnsupportedOperationException;

  /**
   * Checks the <i>modified</i> state of this Storage.
   *
   * @return The result. State is dependant on client implementations.
   */
  boolean isModified();

  /**
   * Changes the state of this storage to either <i>modified</i> or <i>unmodified</i>.
   *
   * @param pModifiedState The new <i>modified</i> state of this storage.
   */
  void setModified(boolean pModifiedState);
}
