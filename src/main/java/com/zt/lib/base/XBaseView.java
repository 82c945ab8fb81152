/*
 * Callbacks for a data load: result, result with paging flags, or failure.
 */
package com.zt.lib.base;

public interface XBaseView<T>
{
    void onLoadSuccess(T data);

    void onLoadSuccess(T data, boolean hasLoad, boolean hasNext);

    void onLoadFailed(String errorCode, String errorCodeDesc);
}
