/*
 * Describes a product feature: an ID, a name and five flags for the enabled, evaluation, expired,
 * expired evaluation and invalid states. A feature built with a master feature takes its ID and
 * name from that master and refuses setID and setName, while keeping its own flags, as the
 * features of a cloned ProductEdition do. Two clone methods make either a standalone copy or a
 * copy bound to a master in another product, and putProductFeature records the flags in a
 * license's feature map under the ID.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.LicenseImpl;

import java.io.Serializable;
import java.util.Iterator;

public class ProductFeature implements Comparable, Serializable{
	public static final long serialVersionUID = 1L;
	protected String fName;
	protected String fID;
	/**
	 * Defaults: enabled and evaluation on; the expired, expired evaluation and invalid flags off.
	 */
	protected boolean fEnabled = true;
	protected boolean fEvaluationEnabled = true;
	protected boolean fExpiredEnabled = false;
	protected boolean fExpiredEvaluationEnabled = false;
	protected boolean fInvalidEnabled = false;
	/**
	 * Null for a standalone feature; set only by the one-argument constructor.
	 */
	protected ProductFeature fMasterProductFeature;
	public boolean isInvalidEnabled() {
		return fInvalidEnabled;
	}
	public void setInvalidEnabled(boolean invalidEnabled) {
		fInvalidEnabled = invalidEnabled;
	}
	public boolean isExpiredEnabled() {
		return fExpiredEnabled;
	}
	public void setExpiredEnabled(boolean expiredEnabled) {
		fExpiredEnabled = expiredEnabled;
	}
	public boolean isExpiredEvaluationEnabled() {
		return fExpiredEvaluationEnabled;
	}
	public void setExpiredEvaluationEnabled(boolean expiredEvaluationEnabled) {
		fExpiredEvaluationEnabled = expiredEvaluationEnabled;
	}
	public boolean isEvaluationEnabled() {
		return fEvaluationEnabled;
	}
	public void setEvaluationEnabled(boolean evaluationEnabled) {
		fEvaluationEnabled = evaluationEnabled;
	}
	
	public String getID() {
		return (fMasterProductFeature == null) ? fID : fMasterProductFeature.getID();
	}

	public void setID(String id) {
		// The ID of a bound feature comes from its master, so writing it here is refused.
		if(fMasterProductFeature != null) throw new IllegalStateException(texts[2]);
		this.fID = id;
	}

	public void setName(String name) {
		if(fMasterProductFeature != null) throw new IllegalStateException(texts[0]);
		fName = name;
	}
	
	public ProductFeature(){
	}
	public ProductFeature(ProductFeature parent){
		fMasterProductFeature = parent;
	}
	public ProductFeature getMasterProductFeature() {
		return fMasterProductFeature;
	}

	public boolean isEnabled() {
		return fEnabled;
	}

	public void setEnabled(boolean enabled) {
		this.fEnabled = enabled;
	}
	
	public String getNameStr(){
		String str = getName();
		return (str != null ? str : texts[1]);
	}
	
	public String getName() {
		return (fMasterProductFeature == null) ? fName : fMasterProductFeature.getName();
	}
	
	public int compareTo(Object o){ 
		ProductFeature pf = (ProductFeature)o;
		// When either name is null the result is 1, whichever side is null.
		return (getName() == null || pf.getName() == null ? 1 : getName().compareTo(pf.getName()));
	}
	/**
	 * Copies the effective ID and name into the new feature's own fields, so the copy has no
	 * master and does not depend on the original's master.
	 */
	public ProductFeature cloneProductFeature(){
		ProductFeature pf = new ProductFeature();
		pf.setID(getID());
		pf.setName(getName());
		pf.setEnabled(isEnabled());
		pf.setEvaluationEnabled(isEvaluationEnabled());
		pf.setExpiredEnabled(isExpiredEnabled());
		pf.setExpiredEvaluationEnabled(isExpiredEvaluationEnabled());
		pf.setInvalidEnabled(isInvalidEnabled());
		return pf;
	}	
	/**
	 * Looks up the feature in newParent whose ID equals this one's effective ID; if none matches,
	 * the master is null and the result has no ID or name of its own.
	 */
	public ProductFeature cloneProductFeature(Product newParent){
		ProductFeature newFeature = null;
		for (Iterator i = newParent.getProductFeatures().iterator(); i.hasNext();) {
			ProductFeature pf = (ProductFeature)i.next();
			if(pf.getID().equals(getID())) {
				newFeature = pf;
				break;
			}
		}
		ProductFeature pf = new ProductFeature(newFeature);
		pf.setEnabled(isEnabled());
		pf.setEvaluationEnabled(isEvaluationEnabled());
		pf.setExpiredEnabled(isExpiredEnabled());
		pf.setExpiredEvaluationEnabled(isExpiredEvaluationEnabled());
		pf.setInvalidEnabled(isInvalidEnabled());
		return pf;
	}	
	
	private static final String texts[];
	static{
		texts = new String[]{
			"".intern(),
			"".intern(),
			"".intern()
			}; 
	}
	
	public boolean equals(Object o){
		if (o == this)
			return true;
		ProductFeature p = (ProductFeature)o;
		if(fID == p.getID()) return true;
		if(fID == null) {
			return p.getID().equals(fID);
		}else {
			return fID.equals(p.getID());
		}
	}
	/**
	 * The array order is fixed as enabled, evaluation, expired, expired evaluation, invalid, keyed
	 * by the effective ID.
	 */
	public void putProductFeature(LicenseImpl license){
		license.getProductFeaturesMap().put(
				getID(),
				new Boolean[]{
						(isEnabled() ? Boolean.TRUE: Boolean.FALSE), 
						(isEvaluationEnabled() ? Boolean.TRUE: Boolean.FALSE), 
						(isExpiredEnabled() ? Boolean.TRUE: Boolean.FALSE), 
						(isExpiredEvaluationEnabled() ? Boolean.TRUE: Boolean.FALSE), 
						(isInvalidEnabled() ? Boolean.TRUE: Boolean.FALSE)
					}
				);
	}
}
