/* Stand-in for sticky-layoutmanager (com.jay.widget, not served): an adapter says which rows stick to the top. */
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
