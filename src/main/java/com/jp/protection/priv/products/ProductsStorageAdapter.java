/*
 * Implements every ProductsStorageListener callback as an empty method, so a listener can extend
 * this class and override only the events it handles.
 */
package com.jp.protection.priv.products;

public class ProductsStorageAdapter implements ProductsStorageListener{

	public void productsStorageLoaded(ProductsStorage products){
	}

	public void beforeProductsStorageSave(ProductsStorage products){
	}

	public void productsStorageSaved(ProductsStorage products){
	}
	





	public void productAdded(ProductsStorage products, Product product){
	}

	public void productDeleted(ProductsStorage products, Product product){
	}

	public void productUpdated(ProductsStorage products, Product product){
	}

	
}
