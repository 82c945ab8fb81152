/*
 * Resolves the base URLs for read, write, common command and upload requests, plus the mobile web
 * URL. When the application context reports isDebug() false, each of these getters except
 * getWriteUniversalInterfaceUrl returns this library's fixed BuildConfig URL. Otherwise it
 * resolves a host through getHostStr and appends the service path. A host comes from the value set
 * on this instance, else from the value persisted under the matching preference key, else from the
 * same-named static field of the host app's BuildConfig, read by reflection. Setters update both
 * the in-memory value and the preference, so a host chosen at runtime survives restarts.
 */
package com.zt.lib.api;

import android.os.Build;

import com.zt.lib.BuildConfig;
import com.zt.lib.application.BaseApplicatin;
import com.zt.lib.application.BuglyApplication;
import com.zt.lib.util.SPreUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HostApiUtil {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static HostApiUtil hostApiUtil;

    /**
     * Preference keys under which the setters persist each host and getHostStr looks it up.
     */
    private final String READ_INTERFACE_URL = "read_interface_url";
    private final String WRITE_INTERFACE_URL = "write_interface_url";
    private final String WRITE_UNIVERSAL_INTERFACE_URL = "write_universal_interface_url";
    private final String COMMON_INTERFACE_CMD_URL = "common_interface_cmd_url";
    private final String COMMON_INTERFACE_URL = "common_interface_url";
    private final String WAP_URL = "wap_url";


    /**
     * In-memory values; null means none was set on this instance, so getHostStr falls back to
     * preferences.
     */
    private String readInterfaceUrl;
    private String writeInterfaceUrl;
    private String writeUniversalInterfaceUrl;
    private String commonInterfaceCmdUrl;
    private String commonInterfaceUrl;
    private String wapUrl;

    public HostApiUtil(){

    }

    /**
     * Synchronized so concurrent first calls still create only one shared instance.
     */
    public static synchronized HostApiUtil getInstance(){
        if(hostApiUtil == null){
            hostApiUtil = new HostApiUtil();
        }
        return hostApiUtil;
    }

    /**
     * Resolution order: the field, then the saved preference, then READ_INTERFACE_URL from the
     * host app's BuildConfig.
     */
    public String getReadHost(){
       return getHostStr(readInterfaceUrl,"READ_INTERFACE_URL",READ_INTERFACE_URL);
    }

    public String getReadInterfaceUrl() {
        // The fixed URL already includes the path; a resolved host H instead yields
        // H/xtwlztdj_read_interface/cmd/.
        return !BuglyApplication.getContext().isDebug()?BuildConfig.READ_INTERFACE_URL:getReadHost()+"/xtwlztdj_read_interface/cmd/";
    }

    public void setReadInterfaceUrl(String readInterfaceUrl) {
        this.readInterfaceUrl=readInterfaceUrl;
        // Persisted so later launches, where the field starts null, still resolve this host.
        SPreUtils.setParam(BaseApplicatin.getContext(), READ_INTERFACE_URL,readInterfaceUrl);
    }

    public String getWriteHost(){
        return getHostStr(writeInterfaceUrl,"WRITE_INTERFACE_URL",WRITE_INTERFACE_URL);
    }

    public String getWriteInterfaceUrl() {
        return !BuglyApplication.getContext().isDebug()?BuildConfig.WRITE_INTERFACE_URL:getWriteHost()+"/xtwlztdj_write_interface/cmd/";
    }

    public void setWriteInterfaceUrl(String writeInterfaceUrl) {
        this.writeInterfaceUrl = writeInterfaceUrl;
        SPreUtils.setParam(BaseApplicatin.getContext(), WRITE_INTERFACE_URL,writeInterfaceUrl);
    }

    /**
     * Skips the debug check and always builds from the write host, not from the value the setter
     * below stores.
     */
    public String getWriteUniversalInterfaceUrl(){
        return getWriteHost()+"/xtwlztdj_universal_interface/cmd/";
    }

    public void setWriteUniversalInterfaceUrl(String writeUniversalInterfaceUrl){
        this.writeUniversalInterfaceUrl = writeUniversalInterfaceUrl ;
        SPreUtils.setParam(BaseApplicatin.getContext(), WRITE_UNIVERSAL_INTERFACE_URL,writeUniversalInterfaceUrl);
    }

    public String getCommHost(){
        return getHostStr(commonInterfaceCmdUrl,"COMMON_INTERFACE_CMD_URL",COMMON_INTERFACE_CMD_URL);
    }

    public String getCommonInterfaceCmdUrl() {
        return !BuglyApplication.getContext().isDebug()?BuildConfig.COMMON_INTERFACE_CMD_URL:getCommHost()+"/xtwlztdj_universal_interface/cmd/";
    }

    public void setCommonInterfaceCmdUrl(String commonInterfaceCmdUrl) {
        this.commonInterfaceCmdUrl = commonInterfaceCmdUrl;
        SPreUtils.setParam(BaseApplicatin.getContext(), COMMON_INTERFACE_CMD_URL,commonInterfaceCmdUrl);
    }

    public String getCommonInterfaceUrl() {
        // Shares the host resolved from the common command setting; the value stored by
        // setCommonInterfaceUrl is not read here.
        return !BuglyApplication.getContext().isDebug()?BuildConfig.COMMON_INTERFACE_URL:getCommHost()+"/xtwlztdj_universal_interface/upload";
    }

    public void setCommonInterfaceUrl(String commonInterfaceUrl) {
        this.commonInterfaceUrl = commonInterfaceUrl;
        SPreUtils.setParam(BaseApplicatin.getContext(), COMMON_INTERFACE_URL,commonInterfaceUrl);
    }

    public String getWapUrl() {
        // In debug mode the resolved value is returned as found, with no path appended.
        return !BuglyApplication.getContext().isDebug()? BuildConfig.WAP_URL:getHostStr(wapUrl,"WAP_URL",WAP_URL);
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
        SPreUtils.setParam(BaseApplicatin.getContext(), WAP_URL,wapUrl);
    }

    /**
     * str is the in-memory value, clsStr the BuildConfig field name, spKey the preference key.
     * Only null moves to the next source, so an empty string is returned as found; null comes back
     * if all three sources give nothing.
     */
    private String getHostStr(String str,String clsStr,String spKey){
        String result = "";
        if(str == null){
            result = (String) SPreUtils.getParam(BaseApplicatin.getContext(),spKey,null);
            if(result == null){
                result = getFieldValue(clsStr);
            }
        }else {
            result = str;
        }
        return result;
    }

    public String getFieldValue(String clsStr) {
        String result = null;
        String cls;
        // Two specific application IDs are mapped to BuildConfig classes in packages different
        // from their ID; any other app is looked up as packageName.BuildConfig.
        if ("com.valdavia.dispatch".equals(BuglyApplication.getContext().getPackageName())){
            cls = "com.xtwl.dispatch.BuildConfig";
        }else if ("com.valdavia.city.shop".equals(BuglyApplication.getContext().getPackageName())) {
            cls = "com.xtwl.city.shop.BuildConfig";
        } else {
            cls = BuglyApplication.getContext().getPackageName() + ".BuildConfig";
        }
        try {
            //加载该类
            Class objClass = Class.forName(cls);
            //得到该属性
            Field field = objClass.getField(clsStr);
            //获取属性值
            Object obj = field.get(objClass);
            // Field.get ignores its argument for a static field; a non-String value throws
            // ClassCastException, which the catch turns into a null result.
            result = (String) obj;
        } catch (Exception e) {
            // Any lookup failure, such as a missing class or field, leaves result null.
            e.printStackTrace();
        }finally {

                // Runs on API 23 and above whether or not the lookup succeeded, and its own
                // failures are only printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        //反射 对mHiddenApiWarningShown 变量进行赋值，使其不在受到API严格模式的限制。
                        Class clazz = Class.forName("android.app.ActivityThread");
                        Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                        currentActivityThread.setAccessible(true);
                        Object activityThread = currentActivityThread.invoke(null);
                        Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                        mHiddenApiWarningShown.setAccessible(true);
                        mHiddenApiWarningShown.setBoolean(activityThread, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
        }

        return result;
    }
}
