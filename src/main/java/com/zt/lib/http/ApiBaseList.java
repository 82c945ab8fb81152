/*
 * Collects numbers and strings into a list through a chained Builder. When an ApiBaseList is a
 * value in ApiSendData, its signing string lists each element with no key.
 */
package com.zt.lib.http;

import java.util.ArrayList;
import java.util.List;

public final class ApiBaseList {

    private final List list;

    private ApiBaseList(ApiBaseList.Builder builder) {
        // The builder's own list is kept, not copied, so add() calls after build() still change
        // this instance.
        this.list = builder.list;
    }

    public List list(){
        return list;
    }

    public static final class Builder {

        private final List<Object> list;

        public Builder() {
            this.list = new ArrayList<>();
        }

        public ApiBaseList.Builder add(Number value){
            list.add(value);
            return this;
        }

        public ApiBaseList.Builder add(String value){
            list.add(value);
            return this;
        }

        public ApiBaseList build() {
            return new ApiBaseList(this);
        }
    }
}
