/*
 * Callback interface an order parser uses to report the start and end of a parse, each property
 * read, and errors.
 */
package com.jp.protection.priv.pro.parser;

import java.util.EventListener;

public interface OrderParserListener extends EventListener {

  public void parseStarted(OrderParser pOrderParser);

  public void parseFinished(OrderParser pOrderParser);

  public void propertyRead(OrderParser pOrderParser, OrderParser.PropertyValue pPropertyValue);

  public void error(OrderParser pOrderParser, OrderParser.Error pError);
}
