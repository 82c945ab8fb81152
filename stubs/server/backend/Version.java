/* Part of the backend stand-in (see Backend): the app's version check with the tab bars' configuration. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Version {

    private Version() {
    }

    static void register(Backend b) {
        b.on("version/queryAppVersion", Version::queryAppVersion);
    }

    /** The offered version (seed appVersion, changed by Backend.setAppVersion). */
    static JSONObject current(Store s) {
        JSONObject v = s.seed.getJSONObject("appVersion");
        if (v == null) {
            v = new JSONObject(true);
            v.put("versionCode", 1);
            v.put("versionName", "1.0");
            s.seed.put("appVersion", v);
        }
        return v;
    }

    static String downloadUrl(JSONObject v) {
        String host = v.getString("downloadHost") == null ? "http://download.delivery-hub.example" : v.getString("downloadHost");
        String path = v.getString("apkPath") == null ? "/apk/valdavia-users-" + v.getString("versionName") + ".apk" : v.getString("apkPath");
        return host + path;
    }

    /**
     * UpdateResultBean.UpdateResult for the app's versionCode (or versionName) and tab bar type (0 home, 1 delivery,
     * 2 group-buy; HomeTabManager.Type): {versionCode, versionName, downloadUrl, updateContent, isForce,
     * isUpdate ("1" = the offered version is newer than the app's), homeTabList [{title, picture, checkedPicture}]}.
     */
    static Object queryAppVersion(Req r) {
        Store s = r.store;
        JSONObject v = current(s);
        int offered = v.getIntValue("versionCode");
        boolean newer;
        if (r.has("versionCode")) {
            newer = offered > r.integer("versionCode", 0);
        } else if (r.any("versionName", "version") != null) {
            newer = compareNames(v.getString("versionName"), r.any("versionName", "version")) > 0;
        } else {
            newer = false; // the app didn't say: it compares versionCode itself
        }
        JSONObject o = new JSONObject(true);
        o.put("versionCode", String.valueOf(offered));
        o.put("versionName", v.getString("versionName"));
        o.put("downloadUrl", downloadUrl(v));
        o.put("updateContent", v.getString("updateContent") == null ? "" : v.getString("updateContent"));
        o.put("isForce", "1".equals(v.getString("isForce")) ? "1" : "0");
        o.put("isUpdate", newer ? "1" : "0");
        JSONArray tabs = new JSONArray();
        JSONObject all = s.seed.getJSONObject("homeTabs");
        String type = r.any("type", "tabType", "homeType");
        for (JSONObject t : Store.list(all == null ? null : all.getJSONArray(type == null ? "0" : type))) {
            JSONObject x = new JSONObject(true);
            x.put("title", t.getString("title"));
            x.put("picture", s.img(t.getString("picture")));
            x.put("checkedPicture", s.img(t.getString("checkedPicture")));
            tabs.add(x);
        }
        o.put("homeTabList", tabs);
        return o;
    }

    /** Dotted version names compared part by part (a missing name is older than any). */
    static int compareNames(String a, String b) {
        if (b == null) {
            return a == null ? 0 : 1;
        }
        if (a == null) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Offers a version: versionCode, versionName, the notes shown, whether the update is forced. */
    static void set(Store s, int versionCode, String versionName, String updateContent, boolean force) {
        JSONObject v = current(s);
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("apkPath", "/apk/valdavia-users-" + versionName + ".apk");
        v.put("updateContent", updateContent == null ? "" : updateContent);
        v.put("isForce", force ? "1" : "0");
    }
}
