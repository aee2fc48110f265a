/*
 * Identifies one digested item by an archive name, an entry name and a type code from
 * DigestEntryBase, defaulting to a jar entry. Equality uses only the two names, getString joins
 * them into one slash-separated path, and clone copies all three fields into a new object.
 */
package com.jp.protection.priv.products;

import dev.util.StringUtils;

public class DigestEntry implements DigestEntryBase{
	public static final long serialVersionUID = 1L;
	protected String fArchiveName;
	protected String fEntryName;
	protected int fType = TYPE_JAR_ENTRY;
	
	public String getArchiveName() {
		return fArchiveName;
	}

	public void setArchiveName(String archiveName) {
		fArchiveName = archiveName;
	}
	
	public DigestEntry(){
	}
	public DigestEntry(String archiveName, String entryName){
		fArchiveName = archiveName;
		fEntryName = entryName;
	}
	public DigestEntry(String archiveName, String fileName, int type){
		fArchiveName = archiveName;
		fEntryName = fileName;
		fType = type;
	}

	public String getEntryName() {
		return fEntryName;
	}

	public void setEntryName(String fileName) {
		fEntryName = fileName;
	}

	/**
	 * The type code takes no part here, so two entries with the same archive and entry names but
	 * different types compare equal; StringUtils.equals compares each name pair.
	 */
	public boolean equals(Object obj){
		if (obj == this)
			return true;
		DigestEntryBase de = (DigestEntryBase)obj;
		return StringUtils.equals(fArchiveName, de.getArchiveName()) && StringUtils.equals(fEntryName, de.getEntryName());
	}

	public int getType() {
		return fType;
	}

	public void setType(int type){
		fType = type;
	}

	private static final String[] typeNames;
	static{
		typeNames = new String[]{
			"".intern(),
			"".intern(),
			"".intern()
		};
	}
	/**
	 * Maps the type code to a typeNames slot; the slots are not in constant order (a jar entry
	 * takes the last one), and an unknown code leaves str null.
	 */
	public String getTypeStr(){
		String str = null;
		switch(fType){
			case TYPE_JAR_ENTRY :{
				str = typeNames[2];
			}break;
			case TYPE_CLASSES_ENTRY :{
				str = typeNames[0];
			}break;
			case TYPE_FILE :{
				str = typeNames[1];
			}break;
		}
		return str;
	}
	
	/**
	 * The two names are joined with no separator between them, so any separator must already be
	 * part of one of them; e.g. "C:\app\" and "lib\a.jar" give "C:/app/lib/a.jar", while a null
	 * archive name puts "null" in front.
	 */
	public String getString(){
		String aName = fArchiveName+""; // Null safe
		String eName = getEntryName();
		// Always use the '/' character separator for pseudo-jar string representation 
		return (aName+eName).replace('\\', '/');
	}
	
	/**
	 * Builds the copy through the three-argument constructor instead of Object.clone, so the
	 * result is always a DigestEntry carrying the same names and type.
	 */
	public Object clone(){
		return new DigestEntry(fArchiveName, fEntryName, fType);
	}
}
