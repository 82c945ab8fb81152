/* Stand-in for SmartRefreshLayout 1.x (scwang, not served): the type the listeners receive; SmartRefreshLayout implements it.
   The app calls no member on it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
