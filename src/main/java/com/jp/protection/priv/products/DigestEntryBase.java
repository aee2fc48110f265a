/*
 * Declares the contract of a digested item: its archive and entry names, a type code with a
 * display string, and a public clone, with the type marked serializable and cloneable.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;

public interface DigestEntryBase extends Serializable, Cloneable{
	/**
	 * The three type codes that setType accepts.
	 */
	public static final int TYPE_JAR_ENTRY = 0;
	public static final int TYPE_CLASSES_ENTRY = 1;
	public static final int TYPE_FILE = 2;
	public Object clone();
	public int getType();
	public void setType(int type);
	public String getTypeStr();
	public String getEntryName();
	public void setEntryName(String fileName);
	public void setArchiveName(String archiveName);
	public String getArchiveName();
	}
