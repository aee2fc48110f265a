/*
 * Callbacks for a ProductsStorage covering loading, before and after saving, and adding, deleting
 * or updating a product; the three product events also receive the affected product.
 */
package com.jp.protection.priv.products;

import java.util.EventListener;

public interface ProductsStorageListener extends EventListener{
	void productsStorageLoaded(ProductsStorage products);
	void beforeProductsStorageSave(ProductsStorage products);
	void productsStorageSaved(ProductsStorage products);
	
	void productAdded(ProductsStorage products, Product product);
	void productDeleted(ProductsStorage products, Product product);
	void productUpdated(ProductsStorage products, Product product);
}
