/*
 * Result callback for a permission request, with one method for grant and one for denial.
 */
package com.valdavia.users.interfaces;

public interface PermissionListener {
    void onGranted();//同意授权
    void onDenied();//拒绝授权
}
