/*
 * Builds a request's parameter map and pre-fills it with fixed fields, the current user key, a
 * random uuid, a millisecond timestamp and a secretKey signed from these. Callers then add their
 * own parameters. The Builder creates and fills the ApiSendData in its constructor, so each
 * Builder carries its own uuid and timestamp. build() passes the same map, the module and request
 * names, and the fixed version "1.0" into an ApiRequest.
 */
package com.zt.lib.http;

import com.zt.lib.application.BuglyApplication;
import com.zt.lib.util.MD5Utils;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;

public class ApiRequest{

    private final String modular;
    private final String requestname;
    private final String version;
    private final ApiSendData param;

    private ApiRequest(Builder builder){
        this.param = builder.param;
        this.version = builder.version;
        this.modular = builder.modular;
        this.requestname = builder.requestname;
    }

    public static final class Builder {
        private final String modular;
        private final String requestname;
        private final ApiSendData param;
        private final String version;

        /**
         * The secretKey depends on the timestamp and uuid set just above, so reusing a Builder
         * reuses all three.
         */
        public Builder(String modular, String requestname){
            this.modular = modular;
            this.requestname = requestname;
            param = new ApiSendData.Builder().build();
            // %d with a fixed locale prints the millisecond count as plain decimal digits whatever
            // the device locale is.
            String timeStamp = String.format(Locale.CHINA,"%d", System.currentTimeMillis());
            String uuidStr = UUID.randomUUID().toString();
            param.put("authKey", "0");
            param.put("dtype", "5");
            param.put("userKey", BuglyApplication.getContext().getUserInfoManager().getUserKey());
            param.put("uuid", uuidStr);
            param.put("timeStamp", timeStamp);
            param.put("secretKey", getSecretKey(timeStamp, uuidStr));
            version = "1.0";
        }

        /**
         * putObject and put(String, Object) act the same. The typed overloads differ only in
         * compile-time selection, and all store into one map, so putting an existing key,
         * including a preset one, replaces its value.
         */
        public Builder putObject(String key, Object value){
            param.put(key, value);
            return this;
        }

        public Builder put(String key, Integer value){
            param.put(key, value);
            return this;
        }
        public Builder put(String key, Short value){
            param.put(key, value);
            return this;
        }
        public Builder put(String key, Long value){
            param.put(key, value);
            return this;
        }
        public Builder put(String key, String value){
            param.put(key, value);
            return this;
        }
        public Builder put(String key, Object object){
            param.put(key, object);
            return this;
        }
        public Builder put(String key, JSONArray jsonArray){
            param.put(key, jsonArray);
            return this;
        }

        public ApiRequest build(){
            return new ApiRequest(this);
        }


        /**
         * TreeMap orders the keys secret, timeStamp, uuid. Each key and value is upper-cased and
         * joined as "&SECRET=…&TIMESTAMP=…&UUID=…", with a leading &, and that string is passed to
         * MD5Utils.md5Digest. Example: uuid "ab-1" contributes "&UUID=AB-1".
         */
        public static String getSecretKey(String timeStamp, String uuid){
            TreeMap<String, String> params = new TreeMap<>();
            params.put("secret", BuglyApplication.getContext().getAppSecret());
            params.put("timeStamp", timeStamp);
            params.put("uuid", uuid);

            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                sb.append("&").append(stringStringEntry.getKey().toUpperCase())
                        .append("=").append((stringStringEntry.getValue().toUpperCase()));
            }
            sb.toString();
            return MD5Utils.md5Digest(sb.toString());
        }
    }
}
