/*
 * Abstract pair of outcome hooks: success receives a parsed response, fail receives an ANError.
 */
package com.midevan.thanhduoc.data.rest.network;

public abstract class ApiCallback<T extends BaseResponse> {
    public abstract void success(T response);

    public abstract void fail(ANError error);
}
