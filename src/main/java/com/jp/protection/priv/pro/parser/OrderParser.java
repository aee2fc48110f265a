package com.jp.protection.priv.pro.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads an order text of <code>name=value</code> lines and tells its listeners of each.
 */
public class OrderParser extends OrderParserListenerSupport {
  public static boolean z;

  public static class PropertyValue {
    protected String fName;
    protected String fValue;

    public PropertyValue(String pName, String pValue) {
      fName = pName;
      fValue = pValue;
    }

    public String getName() {
      return fName;
    }

    public String getValue() {
      return fValue;
    }
  }

  public static class Error {
    protected int fLineNumber;
    protected String fLine;

    public Error(int pLineNumber, String pLine) {
      fLineNumber = pLineNumber;
      fLine = pLine;
    }

    public int getLineNumber() {
      return fLineNumber;
    }

    public String getLine() {
      return fLine;
    }
  }

  /**
   * Parses the order: a non-blank line <code>name=value</code> is a property, any other non-blank line an error.
   *
   * @param pReader the order text.
   * @throws IOException if the text cannot be read.
   */
  public void parse(Reader pReader) throws IOException {
    BufferedReader reader = new BufferedReader(pReader);
    fireParseStarted(this);
    int lineNumber = 0;
    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
      lineNumber++;
      if (line.trim().length() == 0) {
        continue;
      }
      int i = line.indexOf('=');
      if (i >= 0) {
        firePropertyRead(this, new PropertyValue(line.substring(0, i).trim(), line.substring(i + 1).trim()));
      } else {
        fireError(this, new Error(lineNumber, line));
      }
    }
    fireParseFinished(this);
  }
}
