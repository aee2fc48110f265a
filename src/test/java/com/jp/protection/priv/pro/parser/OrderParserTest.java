/*
 * Checks how OrderParser reports one parse to its listeners. Each Recorder logs the callbacks it
 * gets as strings. The two logs are compared with one expected sequence, first with a listener
 * registered twice, then after the other listener is removed.
 */
package com.jp.protection.priv.pro.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OrderParserTest {

  private static class Recorder implements OrderParserListener {
    final List<String> fEvents = new ArrayList<>();

    public void parseStarted(OrderParser pOrderParser) {
      fEvents.add("started");
    }

    public void parseFinished(OrderParser pOrderParser) {
      fEvents.add("finished");
    }

    public void propertyRead(OrderParser pOrderParser, OrderParser.PropertyValue pPropertyValue) {
      fEvents.add(pPropertyValue.getName() + "=" + pPropertyValue.getValue());
    }

    public void error(OrderParser pOrderParser, OrderParser.Error pError) {
      fEvents.add("error " + pError.getLineNumber() + " " + pError.getLine());
    }
  }

  @Test
  public void eachListenerHearsTheOrderOnce() throws Exception {
    OrderParser parser = new OrderParser();
    Recorder first = new Recorder();
    Recorder second = new Recorder();
    parser.addOrderParserListener(first);
    parser.addOrderParserListener(second);
    // Registering first a second time must not double its events, since the expected list holds
    // each event once.
    parser.addOrderParserListener(first);

    parser.parse(new StringReader("product=editor\nedition=pro\n\nnot a property\ncustomer=Ada Lovelace\n"));
    List<String> expected = List.of("started", "product=editor", "edition=pro", "error 4 not a property",
        "customer=Ada Lovelace", "finished");
    assertEquals(expected, first.fEvents);
    assertEquals(expected, second.fEvents);

    parser.removeOrderParserListener(second);
    parser.parse(new StringReader("a=b"));
    // The removed listener's log keeps its six entries. The first listener still hears input that
    // has no final newline.
    assertEquals(expected.size(), second.fEvents.size());
    assertTrue(first.fEvents.contains("a=b"));
  }
}
