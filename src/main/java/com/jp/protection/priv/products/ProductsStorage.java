/*
 * Keeps the vendor's product list in memory and writes it to or reads it from a file with Java
 * serialization. Each add, delete, update, load and save calls fireEvent with an event code, and
 * fireEvent maps that code to one listener method and calls it on each registered listener in
 * turn. Registering or removing a listener installs a copied vector, so a notification already
 * running keeps walking its own snapshot.
 */
package com.jp.protection.priv.products;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The vendor's products, saved to and loaded from a file; tells its listeners of each change.
 */
public class ProductsStorage {
	/**
	 * Event codes for fireEvent. Any code other than 0 to 4 reaches productUpdated through the
	 * default branch.
	 */
	private static final int LOADED = 0;
	private static final int BEFORE_SAVE = 1;
	private static final int SAVED = 2;
	private static final int ADDED = 3;
	private static final int DELETED = 4;
	private static final int UPDATED = 5;

	protected List fProducts = new ArrayList();
	/**
	 * Copy-on-write: add and remove install a new vector instead of changing the old one, so
	 * fireEvent reads it without synchronizing.
	 */
	transient Vector fProductsStorageListeners;

	public List getProducts() {
		return fProducts;
	}

	public void addProduct(Product product) {
		fProducts.add(product);
		fireEvent(ADDED, product);
	}

	public void deleteProduct(Product product) {
		// remove drops only the first equal element, and DELETED fires even when the product was
		// not in the list.
		fProducts.remove(product);
		fireEvent(DELETED, product);
	}

	// replaces the stored product with the same ID
	public void updateProduct(Product product) {
		// Only the first product with a matching ID is replaced and reported. With no match,
		// nothing changes and no event fires.
		for (int i = 0; i < fProducts.size(); i++) {
			if (((Product) fProducts.get(i)).getID().equals(product.getID())) {
				fProducts.set(i, product);
				fireEvent(UPDATED, product);
				break;
			}
		}
	}

	public void save(File file) throws IOException {
		// Listeners hear BEFORE_SAVE before the file is opened, so changes they make to the
		// products are still written.
		fireEvent(BEFORE_SAVE, null);
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(fProducts);
		} finally {
			out.close();
		}
		// SAVED fires only when writing and closing both finished without an exception.
		fireEvent(SAVED, null);
	}

	public void load(File file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			// Replaces the list object itself, so a list taken earlier from getProducts still
			// refers to the old contents.
			fProducts = (List) in.readObject();
		} finally {
			in.close();
		}
		fireEvent(LOADED, null);
	}

	public synchronized void addProductsStorageListener(ProductsStorageListener l) {
		Vector v = fProductsStorageListeners == null ? new Vector(2) : (Vector) fProductsStorageListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			fProductsStorageListeners = v;
		}
	}

	public synchronized void removeProductsStorageListener(ProductsStorageListener l) {
		if (fProductsStorageListeners != null && fProductsStorageListeners.contains(l)) {
			Vector v = (Vector) fProductsStorageListeners.clone();
			v.removeElement(l);
			fProductsStorageListeners = v;
		}
	}

	protected void fireEvent(int event, Product product) {
		Vector listeners = fProductsStorageListeners;
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				ProductsStorageListener l = (ProductsStorageListener) listeners.elementAt(i);
				switch (event) {
				case LOADED:
					l.productsStorageLoaded(this);
					break;
				case BEFORE_SAVE:
					l.beforeProductsStorageSave(this);
					break;
				case SAVED:
					l.productsStorageSaved(this);
					break;
				case ADDED:
					l.productAdded(this, product);
					break;
				case DELETED:
					l.productDeleted(this, product);
					break;
				default:
					l.productUpdated(this, product);
					break;
				}
			}
		}
	}
}
