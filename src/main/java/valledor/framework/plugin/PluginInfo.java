/*
 * Holds one plugin module's metadata and converts it to and from text. fromJson fills a new
 * instance from a JSON object whose keys start with "app_". formatList joins a list of instances
 * into one braced string and adds a value that PluginStore holds for each action name. toString
 * renders the fields as a single line. All fields are public and mutable, and they start as empty
 * strings, -1 or false, which stay in place whenever a key is absent or parsing stops early.
 */
package valledor.framework.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import valledor.framework.data.store.PluginStore;

public final class PluginInfo {
    private long timestamp = 0;

    /**
     * 模块名称
     */
    public String appName = "";
    /**
     * 模块actionName
     */
    public String actionName = "";
    /**
     * 模块包名
     */
    public String packageName = "";
    /**
     * 当前版本
     */
    public int version = -1;
    /**
     * 最新版本
     */
    public int latestVersion = -1;
    /**
     * 更新地址
     */
    public String apkUrl = "";
    /**
     * 模块签名摘要
     */
    public String certDigest = "";
    /**
     * 控制位：app_option为1时为true
     */
    public boolean optionFlag = false;
    /**
     * 开关
     */
    public boolean enabled = false;
    /**
     * 是否正在下载
     */
    public boolean downloading = false;
    /**
     * 描述信息
     */
    public String description = "";
    /**
     * 更新方式
     */
    public String updateType = "";
    /**
     * 插件大小
     */
    public String size = "";
    /**
     * 策略:Timer
     */
    public String policyType = "";
    /**
     * Set only from the Timer entry of app_policy in fromJson, and stays -1 when that entry is
     * absent.
     */
    public int timer = -1;

    /**
     * Not set by fromJson, and only read by toString.
     */
    public boolean installLater = false;
    private int updatingProgress = 0;
    
    public PluginInfo() {
    }
    
    /**
     * Every field other than these two keeps its default.
     */
    public PluginInfo(String actionName, int version) {
        this.actionName = actionName;
        this.version = version;
    }
    
    /**
     * 将模块信息列表格式化成特定格式的字符串
     */
    public static String formatList(Context context, List<PluginInfo> modules, String lastPluginInfo) {
        // A null or empty list gives an empty string, not "{}".
        if (modules == null || modules.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append('{');

        // Example: modules a (version 3) and b (version 5), a store value of 7 for both, and
        // lastPluginInfo "[x]" give "{a:[3,7,[x]],b:[5,7,[]]}".
        for (Iterator<PluginInfo> it = modules.iterator(); it.hasNext();) {
            PluginInfo m = it.next();
            builder.append(m.actionName);
            builder.append(':');
            builder.append("[");
            builder.append(m.version);
            builder.append(",");
            // Called once per module, with 10000 as the third argument.
            builder.append(PluginStore.getValue(context, m.actionName,
                    10000));
            builder.append(",");
            // 附加内容只写入第一项，其余项写入空数组
            if (!TextUtils.isEmpty(lastPluginInfo)) {
                builder.append(lastPluginInfo);
                lastPluginInfo = null;
            } else {
                builder.append("[]");
            }
            builder.append("]");
            // Checking hasNext puts commas only between entries, so the last one has no trailing
            // comma.
            if (it.hasNext()) {
                builder.append(',');
            }
        }

        builder.append('}');
        return builder.toString();
    }

    /**
     * Always returns a new instance and never null, because any exception is caught below.
     */
    public static PluginInfo fromJson(JSONObject obj) {
        PluginInfo m = new PluginInfo();

        // A null obj or a value of the wrong type throws at that key. Fields read before it keep
        // their parsed values, and the ones after it keep their defaults.
        try {
            if (obj.has("app_name")) {
                m.appName = obj.getString("app_name");
            }

            if (obj.has("app_action_name")) {
                m.actionName = obj.getString("app_action_name");
            }

            if (obj.has("app_package_name")) {
                m.packageName = obj.getString("app_package_name");
            }

            if (obj.has("app_version")) {
                m.version = obj.getInt("app_version");
            }

            if (obj.has("app_url")) {
                m.apkUrl = obj.getString("app_url");
            }

            if (obj.has("app_cert_digest")) {
                m.certDigest = obj.getString("app_cert_digest");
            }

            if (obj.has("app_option")) {
                // Only the integer 1 gives true, and any other integer gives false.
                m.optionFlag = (obj.getInt("app_option") == 1);
            }

            if (obj.has("app_enable")) {
                // Read as a boolean, while app_option and app_is_downloading are read as integers.
                m.enabled = obj.getBoolean("app_enable");
            }

            if (obj.has("app_is_downloading")) {
                m.downloading = (obj.getInt("app_is_downloading") == 1);
            }

            if (obj.has("app_description")) {
                m.description = obj.getString("app_description");
            }

            if (obj.has("app_policy")) {
                String policy = obj.getString("app_policy");
                // The policy is a JSON string nested inside the object, so it is parsed a second
                // time. For example, "{\"Timer\":30}" sets policyType to "Timer" and timer to 30.
                JSONObject pobj = new JSONObject(policy);

                if (pobj.has("Timer")) {
                    m.policyType = "Timer";
                    m.timer = pobj.getInt("Timer");
                }
            }

            if (obj.has("app_size")) {
                m.size = obj.getString("app_size");
            }

            if (obj.has("app_update_type")) {
                m.updateType = obj.getString("app_update_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return m;
    }

    
    @Override
    public String toString() {
        return "PluginInfo [app_name=" + appName + ", app_action_name="
                + actionName + ", app_package=" + packageName + ", app_version="
                + version + ", app_version_latest=" + latestVersion
                + ", app_apk=" + apkUrl + ", app_size=" + size
                + ", app_update_type=" + updateType + ", app_cert_digest="
                + certDigest + ", app_option=" + optionFlag + ", app_enable="
                + enabled + ", app_is_downloading=" + downloading
                + ", app_description=" + description + ", installLater="
                + installLater + ", updatingProgress=0, timeout=0]";
    } 
        
}
