/*
 * Contract for adding, removing and notifying observers of ImportRangeItem changes;
 * ImportRangeRepository implements it.
 */
package com.midevan.thanhduoc.activity.product.observer;

import com.midevan.thanhduoc.model.ImportRangeItem;

public interface Subject {
   void registerObserver(RepositoryObserver observer);
    void removeObserver(RepositoryObserver observer);
    void notifyObservers(ImportRangeItem range);
    void removeAllObserver();
}
