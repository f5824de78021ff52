/*
 * Keeps one shared list of observers and passes each changed ImportRangeItem to every one of them.
 * getInstance creates the single instance on its first call, so every caller shares the same
 * observer list. Registering skips an observer that is already in the list (compared by equals).
 * notifyObservers calls onUserDataChanged on each observer in the order they were registered.
 */
package com.midevan.thanhduoc.activity.product.observer;

import com.midevan.thanhduoc.model.ImportRangeItem;

import java.util.ArrayList;
import java.util.List;

public class ImportRangeRepository implements Subject {
    private static ImportRangeRepository INSTANCE;
    private List<RepositoryObserver> mObservers = new ArrayList<>();
    private ImportRangeRepository() {}
    public static ImportRangeRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImportRangeRepository();
        }
        return INSTANCE;
    }

    @Override
    public void registerObserver(RepositoryObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void removeObserver(RepositoryObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void notifyObservers(ImportRangeItem range) {
        for (RepositoryObserver observer : mObservers) {
            observer.onUserDataChanged(range);
        }
    }

    @Override
    public void removeAllObserver() {
        mObservers.clear();
    }
}
