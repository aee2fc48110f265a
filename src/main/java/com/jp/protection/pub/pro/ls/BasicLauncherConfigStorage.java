/*
 * Common base for launcher config stores. It holds the config list, a modified flag and the
 * listeners, and tells the listeners when the store was saved or a config was removed. Subclasses
 * decide where configs are kept and when these events fire.
 */
package com.jp.protection.pub.pro.ls;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class BasicLauncherConfigStorage implements LauncherConfigStorage {
  protected List fLauncherConfigs = new ArrayList();
  protected boolean fModified;
  /**
   * Copy-on-write: add and remove install a new vector, so the fire methods walk the vector they
   * read without taking the lock.
   */
  private transient Vector fLauncherConfigStorageListeners;

  /**
   * Returns the live list; changes made through it notify no listener.
   */
  public List getLauncherConfigs() {
    return fLauncherConfigs;
  }

  public synchronized void removeLauncherConfigStorageListener(LauncherConfigStorageListener pListener) {
    if (fLauncherConfigStorageListeners != null && fLauncherConfigStorageListeners.contains(pListener)) {
      Vector listeners = (Vector)fLauncherConfigStorageListeners.clone();
      listeners.removeElement(pListener);
      fLauncherConfigStorageListeners = listeners;
    }
  }

  public synchronized void addLauncherConfigStorageListener(LauncherConfigStorageListener pListener) {
    // A listener that is already present is not added again, and the field is replaced only when
    // something was added.
    Vector listeners = fLauncherConfigStorageListeners == null? new Vector(2) : (Vector)fLauncherConfigStorageListeners.clone();
    if (!listeners.contains(pListener)) {
      listeners.addElement(pListener);
      fLauncherConfigStorageListeners = listeners;
    }
  }

  protected void fireLauncherConfigStorageSaved() {
    Vector targets = fLauncherConfigStorageListeners;
    if (targets != null) {
      // The count is read once. A listener added during the loop goes into a new vector and is not
      // called this round.
      for (int i = 0, cnt = targets.size(); i < cnt; i++) {
        ((LauncherConfigStorageListener)targets.elementAt(i)).launcherConfigStorageSaved(this);
      }
    }
  }

  protected void fireLauncherConfigRemoved(ProtectionLauncherConfig pLauncherConfig) {
    Vector targets = fLauncherConfigStorageListeners;
    if (targets != null) {
      for (int i = 0, cnt = targets.size(); i < cnt; i++) {
        ((LauncherConfigStorageListener)targets.elementAt(i)).launcherConfigRemoved(this, pLauncherConfig);
      }
    }
  }
}
