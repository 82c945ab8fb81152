/*
 * Callback through which a click is forwarded as an int action code plus a Bundle.
 */
package com.valdavia.users.interfaces;

import android.os.Bundle;

public interface FragemtsClickListener {
    void sendOnClick(int act, Bundle bundle);
}
