/*
 * Carries an @Event int, posted on the EventBus by ApiSubscriber when a response reports
 * AUTH_FAILURE.
 */
package com.zt.lib.http;

import android.support.annotation.IntDef;

public class ApiEvent {

    public static final int TOKEN_EXPIRED = 1;

    @IntDef({
            TOKEN_EXPIRED
    })
    public @interface Event{
    }

    private int event;

    public ApiEvent (@Event int event){
        this.event = event;
    }
    @Event
    public int getEvent() {
        return event;
    }

    public void setEvent(@Event int event) {
        this.event = event;
    }
}
