/*
 * Holds the admin and kdt identifiers as process-wide values, which stay null until assigned.
 */
package com.youzan.mobile.zanim.state

object AdminIdStore {

    var adminId: String? = null

    var kdtId: String? = null

}
