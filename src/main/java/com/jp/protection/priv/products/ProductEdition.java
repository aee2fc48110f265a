/*
 * Models a product edition with an ID, a display name, a numeric short ID and an ordered list of
 * its features. Editions sort by name and compare equal by ID. cloneProductEdition copies the
 * scalar fields and rebinds every feature to the matching feature of the product passed in, so the
 * copy refers to that product's feature definitions.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductEdition implements Comparable, Serializable {
	public static final long serialVersionUID = 1L;

	protected String fName;
	protected String fID;
	public static final int UNASSIGNED_SHORT_ID = 0;
	/**
	 * Stays UNASSIGNED_SHORT_ID (0) until setShortID is called, which only this class, its
	 * subclasses and its package can do.
	 */
	protected int fShortID = UNASSIGNED_SHORT_ID;
	protected List fProductFeatures = new ArrayList();
	
	private static final String defaultName;
	static{
		defaultName = "".intern();
	}
	
	public ProductEdition(String id){
		fID = id;
	}
	public String getID() {
		return fID;
	}

	public void setID(String id) {
		this.fID = id;
	}

	public int getShortID() {
		return fShortID;
	}

	protected void setShortID(int shortID) {
		fShortID = shortID;
	}

	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}
	/**
	 * Returns the live list, so callers that add to it change this edition.
	 */
	public List getProductFeatures() {
		return fProductFeatures;
	}
	public int compareTo(Object o){
		return getName().compareTo(((ProductEdition)o).getName());
	}
	/**
	 * Each feature is cloned with cloneProductFeature(newProduct), which looks its ID up in
	 * newProduct's feature list.
	 */
	public ProductEdition cloneProductEdition(Product newProduct){
		ProductEdition pe = new ProductEdition();
		pe.setID(fID);
		pe.setName(fName);
		pe.setShortID(fShortID);
		for(Iterator jProductFeatures = fProductFeatures.iterator(); jProductFeatures.hasNext();) {
			ProductFeature productFeature = (ProductFeature)jProductFeatures.next();
			pe.getProductFeatures().add(productFeature.cloneProductFeature(newProduct));
		}
		return pe;		
	}
	
	public ProductEdition(){
	}
	
	/**
	 * A null name with ID "pro" gives defaultName followed by "(pro)"; with both null only
	 * defaultName is returned.
	 */
	public String toString(){
		return  (fName != null) ? fName : (defaultName + (fID != null ? ("("+fID+")") : ""));	
	}

	
	public boolean equals(Object o){
		if (o == this)
			return true;
		if (o == null) return false;
		ProductEdition p = (ProductEdition)o;
		if(fID == p.getID()) return true;
		if(fID == null) {
			return p.getID().equals(fID);
		}else {
			return fID.equals(p.getID());
		}
	}
	
	public ProductFeature getProductFeature(int index) {
		return (ProductFeature)fProductFeatures.get(index);
	}

	/**
	 * Linear search by effective ID (a feature bound to a master reports the master's ID); the
	 * first match wins, and null is returned when none matches.
	 */
	public ProductFeature getProductFeature(String id) {
		ProductFeature res = null;
		for(int i =0; i < fProductFeatures.size();i++) {
			ProductFeature tProductFeature = (ProductFeature)fProductFeatures.get(i);
			if(tProductFeature.getID().equals(id)) {
				res = tProductFeature;
				break;
			}
		}
		return res;
	}
}
