package com.jp.protection.priv.pro.parser;

import java.util.EventListener;

public abstract interface OrderParserListener extends EventListener {

  public abstract void parseStarted(OrderParser pOrderParser);

  public abstract void parseFinished(OrderParser pOrderParser);

  public abstract void propertyRead(OrderParser pOrderParser, OrderParser.PropertyValue pPropertyValue);

  public abstract void error(OrderParser pOrderParser, OrderParser.Error pError);
}
