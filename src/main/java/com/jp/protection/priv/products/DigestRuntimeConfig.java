/*
 * Holds one runtime digest setting as a type code, one of the source, file or resource constants,
 * paired with a string value; the type defaults to source, and clone returns a new object with the
 * same two fields.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;

public class DigestRuntimeConfig implements Serializable, Cloneable{
	public static final long serialVersionUID = 1L;
	protected int fType = TYPE_SOURCE;
	protected String fValue;
	public static final int TYPE_SOURCE = 0;
	public static final int TYPE_FILE = 1;
	public static final int TYPE_RESOURCE = 2;
	public DigestRuntimeConfig(){
	}
	public DigestRuntimeConfig(int type, String value){
		fType = type;
		fValue = value;
	}
	public String getValue() {
		return fValue;
	}
	public void setValue(String value) {
		fValue = value;
	}
	public int getType() {
		return fType;
	}
	public void setType(int type) {
		fType = type;
	}
	public Object clone(){
		return new DigestRuntimeConfig(fType, fValue);
	}
}
