/* Part of the backend stand-in (see Backend): one decoded request {modular, requestname, param}. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Req {
    final Backend backend;
    final Store store;
    final String path;
    final String modular;
    final String requestname;
    final JSONObject param;

    Req(Backend backend, String path, String modular, String requestname, JSONObject param) {
        this.backend = backend;
        this.store = backend.store();
        this.path = path;
        this.modular = modular;
        this.requestname = requestname;
        this.param = param;
    }

    public boolean has(String key) {
        Object v = param.get(key);
        return v != null && !String.valueOf(v).trim().isEmpty() && !"null".equals(String.valueOf(v));
    }

    /** The parameter as text, trimmed; null when absent, empty or the text "null". */
    public String str(String key) {
        Object v = param.get(key);
        if (v == null) {
            return null;
        }
        String s = (v instanceof String) ? (String) v : String.valueOf(v);
        s = s.trim();
        return s.isEmpty() || "null".equals(s) ? null : s;
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null ? def : s;
    }

    /** The first present parameter among the names. */
    public String any(String... keys) {
        for (String k : keys) {
            String s = str(k);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    public int integer(String key, int def) {
        String s = str(key);
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A number parameter; NaN when absent or unreadable (or 0/0 coordinates). */
    public double number(String... keys) {
        String s = any(keys);
        if (s == null) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public JSONArray array(String key) {
        Object v = param.get(key);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof String && ((String) v).trim().startsWith("[")) {
            return JSONArray.parseArray((String) v);
        }
        return null;
    }

    /** Page number (1-based) from page / pageNo / pageIndex / pageNum. */
    public int page() {
        String s = any("page", "pageNo", "pageIndex", "pageNum", "currentPage");
        int p = 1;
        if (s != null) {
            try {
                p = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return Math.max(1, p);
    }

    /** Page size from rows / pageSize / limit / size, else the default. */
    public int rows(int def) {
        String s = any("rows", "pageSize", "limit", "size");
        if (s != null) {
            try {
                int n = Integer.parseInt(s);
                if (n > 0) {
                    return n;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    /** The session key the app sends: param userKey (the envelope's auth field), else userId (order lists). */
    public String userKey() {
        String k = str("userKey");
        if (k == null || "0".equals(k)) {
            k = str("userId");
        }
        return k == null || "0".equals(k) ? null : k;
    }

    /** The signed-in user, or null. */
    public JSONObject user() {
        String k = userKey();
        return k == null ? null : store.userByKey(k);
    }

    /** The signed-in user, or a failed answer "请先登录". */
    public JSONObject needUser() {
        JSONObject u = user();
        if (u == null) {
            throw new Backend.Fail("1", "请先登录");
        }
        return u;
    }

    public String need(String key, String descIfMissing) {
        String s = str(key);
        if (s == null) {
            throw new Backend.Fail("1", descIfMissing);
        }
        return s;
    }

    @Override
    public String toString() {
        return modular + "/" + requestname + " " + param.toJSONString();
    }
}
