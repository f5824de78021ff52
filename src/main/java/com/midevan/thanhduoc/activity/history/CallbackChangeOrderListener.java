/*
 * Callback reporting an order id and the state it changed to.
 */
package com.midevan.thanhduoc.activity.history;

public interface CallbackChangeOrderListener{

    void onChangeStateOrder(String id, int state);
}
