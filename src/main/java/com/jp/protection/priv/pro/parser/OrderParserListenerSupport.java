/*
 * Keeps a list of order parser listeners and passes parser events on to them. Adding and removing
 * are synchronized and swap in an edited copy of the list rather than changing it in place, so the
 * unsynchronized fire methods can loop over whichever list they read without it changing under
 * them. Listeners are called in the order they were added.
 */
package com.jp.protection.priv.pro.parser;

import java.util.Vector;

public class OrderParserListenerSupport {
  /**
   * Stays null until the first listener is added; each fire method checks for null, so firing
   * before then does nothing.
   */
  private transient Vector fOrderParserListeners;

  public synchronized void removeOrderParserListener(OrderParserListener pOrderListener) {
    if (fOrderParserListeners != null && fOrderParserListeners.contains(pOrderListener)) {
      // Cloning before removing lets a fire loop already holding the old Vector keep every element
      // it started with.
      Vector listeners = (Vector)fOrderParserListeners.clone();
      listeners.removeElement(pOrderListener);
      fOrderParserListeners = listeners;
    }
  }

  public synchronized void addOrderParserListener(OrderParserListener pOrderListener) {
    // A listener already present is ignored, since the field is only replaced when the element is
    // actually added.
    Vector listeners = fOrderParserListeners == null? new Vector(2) : (Vector)fOrderParserListeners.clone();
    if (!listeners.contains(pOrderListener)) {
      listeners.addElement(pOrderListener);
      fOrderParserListeners = listeners;
    }
  }

  protected void firePropertyRead(OrderParser pOrder, OrderParser.PropertyValue pPropertyValue) {
    boolean truth = OrderParser.z;
    Vector targets;
    if (fOrderParserListeners != null) {
      targets = fOrderParserListeners;
      // The size is read once from this snapshot; add and remove install a new Vector, so changes
      // made during the loop do not affect it.
      for (int i = 0, cnt = targets.size(); i < cnt; i++) {
        OrderParserListener orderListener = (OrderParserListener)targets.elementAt(i);
        orderListener.propertyRead(pOrder, pPropertyValue);
        if (truth) {
          break;
        }
      }
    }
  }

  protected void fireError(OrderParser pOrder, OrderParser.Error pError) {
    boolean truth = OrderParser.z;
    Vector targets;
    if (fOrderParserListeners != null) {
      targets = fOrderParserListeners;
      for (int i = 0, cnt = targets.size(); i < cnt; i++) {
        OrderParserListener orderListener = (OrderParserListener)targets.elementAt(i);
        orderListener.error(pOrder, pError);
        if (truth) {
          break;
        }
      }
    }
  }

  protected void fireParseFinished(OrderParser pOrder) {
    boolean truth = OrderParser.z;
    Vector targets;
    if (fOrderParserListeners != null) {
      targets = fOrderParserListeners;
      for (int i = 0, cnt = targets.size(); i < cnt; i++) {
        OrderParserListener orderListener = (OrderParserListener)targets.elementAt(i);
        orderListener.parseFinished(pOrder);
        if (truth) {
          break;
        }
      }
    }
  }

  protected void fireParseStarted(OrderParser pOrder) {
    boolean truth = OrderParser.z;
    Vector targets;
    if (fOrderParserListeners != null) {
      targets = fOrderParserListeners;
      for (int i = 0, cnt = targets.size(); i < cnt; i++) {
        OrderParserListener orderListener = (OrderParserListener)targets.elementAt(i);
        orderListener.parseStarted(pOrder);
        if (truth) {
          break;
        }
      }
    }
  }
}
