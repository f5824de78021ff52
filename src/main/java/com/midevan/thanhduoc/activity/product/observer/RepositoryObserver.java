/*
 * Callback that ImportRangeRepository calls with each changed ImportRangeItem.
 */
package com.midevan.thanhduoc.activity.product.observer;

import com.midevan.thanhduoc.model.ImportRangeItem;

public interface RepositoryObserver {
   void onUserDataChanged(ImportRangeItem range);
}
