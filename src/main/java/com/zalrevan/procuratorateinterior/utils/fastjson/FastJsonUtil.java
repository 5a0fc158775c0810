/*
 * Converts JSON text from server responses and from stored preferences into the app's bean objects
 * using fastjson. Most methods either parse the whole string straight into one bean type, or parse
 * it as a JSONObject, take one named array field such as "applyList", "carList" or "groupList"
 * back out as text, and parse that text into a typed list. An empty input returns a new empty
 * bean, an empty list or null, depending on the method. Many methods also replace a null parse
 * result with a new empty object. JsonToCheck and JsonToCheck_String read the code and msg status
 * fields and compare them with MString constants, and the three JsonToChoiceApplyTypeBeanList
 * overloads chain a preferences read, a code-to-name map and a single lookup.
 */
package com.zalrevan.procuratorateinterior.utils.fastjson;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.procuratorateinterior.Bean.ApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyListBean;
import com.zalrevan.procuratorateinterior.Bean.ApplyReturnBean;
import com.zalrevan.procuratorateinterior.Bean.ApprovalBackBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyBean;
import com.zalrevan.procuratorateinterior.Bean.AssetApplyDetailBean;
import com.zalrevan.procuratorateinterior.Bean.AssetListBean;
import com.zalrevan.procuratorateinterior.Bean.AssetPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.AssetTypeListBean;
import com.zalrevan.procuratorateinterior.Bean.BusinessInfoBean;
import com.zalrevan.procuratorateinterior.Bean.BusinessListBean;
import com.zalrevan.procuratorateinterior.Bean.CarBean;
import com.zalrevan.procuratorateinterior.Bean.CarInfoBean;
import com.zalrevan.procuratorateinterior.Bean.CityWeatherBean;
import com.zalrevan.procuratorateinterior.Bean.CodeBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceApplyDetail;
import com.zalrevan.procuratorateinterior.Bean.ConferenceRoom;
import com.zalrevan.procuratorateinterior.Bean.ConferenceUseBean;
import com.zalrevan.procuratorateinterior.Bean.ConferenceWaitForProcessBean;
import com.zalrevan.procuratorateinterior.Bean.CookBookListBean;
import com.zalrevan.procuratorateinterior.Bean.CostAccountBean;
import com.zalrevan.procuratorateinterior.Bean.DepartUserAggregateBean;
import com.zalrevan.procuratorateinterior.Bean.DepartUserBean;
import com.zalrevan.procuratorateinterior.Bean.DiningApplyBean;
import com.zalrevan.procuratorateinterior.Bean.DiningPendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ExdBean;
import com.zalrevan.procuratorateinterior.Bean.ExdParamBean;
import com.zalrevan.procuratorateinterior.Bean.GroupInfo;
import com.zalrevan.procuratorateinterior.Bean.GroupListBean;
import com.zalrevan.procuratorateinterior.Bean.LayerInfoBean;
import com.zalrevan.procuratorateinterior.Bean.LayerListBean;
import com.zalrevan.procuratorateinterior.Bean.MessBean;
import com.zalrevan.procuratorateinterior.Bean.OnlineInfoBean;
import com.zalrevan.procuratorateinterior.Bean.OnlineListBean;
import com.zalrevan.procuratorateinterior.Bean.PathBean;
import com.zalrevan.procuratorateinterior.Bean.PendingBean;
import com.zalrevan.procuratorateinterior.Bean.PrintBean;
import com.zalrevan.procuratorateinterior.Bean.ServiceApplyBean;
import com.zalrevan.procuratorateinterior.Bean.ServicePendingApplyBean;
import com.zalrevan.procuratorateinterior.Bean.SystemVersionBean;
import com.zalrevan.procuratorateinterior.Bean.UserInfo;
import com.zalrevan.procuratorateinterior.BeanListItem.ChoiceApplyTypeBean;
import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ShardPreferencesTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods and no fields, so no instance is needed and calls share no state;
 * callers pick the method that matches the JSON shape they hold.
 */
public class FastJsonUtil {
    /**
     * Reports whether a response counts as successful: null or empty text gives false, text
     * without a quoted code or msg key gives true, and otherwise the status constants decide.
     */
    public static boolean JsonToCheck(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        try {
            // A plain substring test, so the words appearing anywhere as quoted text, even as a
            // value or inside a nested object, send the string through the CodeBean parse.
            if (s.contains("\"code\"") || s.contains("\"msg\"")) {
                CodeBean bean = JSON.parseObject(s, new TypeReference<CodeBean>() {
                });
                // later checks override the result of earlier ones
                boolean flag = false;
                // A match in either code or msg is enough, and equals is called on the constant so
                // an absent field (null) simply fails to match instead of throwing.
                if (MString.getInstence().SUCCESS.equals(bean.code) || MString.getInstence().SUCCESS.equals(bean.msg)) {
                    flag = true;
                }
                // EXCEPTION turns an earlier SUCCESS match back to false; for example code equal
                // to SUCCESS and msg equal to EXCEPTION ends with flag false.
                if (MString.getInstence().EXCEPTION.equals(bean.code) || MString.getInstence().EXCEPTION.equals(bean.msg)) {
                    flag = false;
                }
                if (MString.getInstence().EXCEPTION.equals(bean.code) || MString.getInstence().EXCEPTION.equals(bean.msg)) {
                    flag = false;
                }
                // NOTLOGIN likewise forces false whichever field carries it, so a not-logged-in
                // reply is never reported as success by the checks above.
                if (MString.getInstence().NOTLOGIN.equals(bean.code) || MString.getInstence().NOTLOGIN.equals(bean.msg)) {
                    flag = false;
                }
                // Checked last, so SUCCESSED_HTTP wins over everything before it: code equal to
                // NOTLOGIN with msg equal to SUCCESSED_HTTP returns true.
                if (MString.getInstence().SUCCESSED_HTTP.equals(bean.code) || MString.getInstence().SUCCESSED_HTTP.equals(bean.msg)) {
                    flag = true;
                }
                // A response whose code and msg match none of the constants keeps the initial
                // false.
                return flag;
            } else {
                // Text with no status keys is treated as a bare payload and accepted.
                return true;
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, is reported as success rather than failure,
            // so callers relying on this method alone will go on to parse such text.
            return true;
        }
    }

    /**
     * Returns MString TRUE when code equals SUCCESS, otherwise the server's msg text, and MString
     * FALSE when parsing or reading the parsed bean throws. Only SUCCESS on code is considered
     * here; EXCEPTION, NOTLOGIN, SUCCESSED_HTTP and a success value placed in msg play no part.
     */
    public static String JsonToCheck_String(String s) {
        String result = MString.getInstence().TRUE;
        try {
            CodeBean bean = JSON.parseObject(s, new TypeReference<CodeBean>() {
            });
            // For a reply whose code is not SUCCESS the msg field is returned as is, which is null
            // when the reply has no msg, so callers can't assume a non-null string.
            if (!MString.getInstence().SUCCESS.equals(bean.code)) {
                result = bean.msg;
            }
        } catch (Exception e) {
            result = MString.getInstence().FALSE;
        }
        return result;
    }

    /**
     * Empty text yields null rather than an empty PrintBean, so callers must null-check; a null
     * argument throws from length() before parsing.
     */
    public static PrintBean JsonToPrint(String printstring) {
        if (printstring.length() == 0) {
            return null;
        }
        PrintBean printBean = JSON.parseObject(printstring, new TypeReference<PrintBean>() {
        });
        return printBean;
    }

    /**
     * Empty text yields a fresh UserInfo with default field values so callers get an object even
     * without login data; non-empty text is parsed and returned as is.
     */
    public static UserInfo JsonToLoginData(String dataString) {
        if (dataString.length() == 0) {
            return new UserInfo();
        }
        UserInfo item = JSON.parseObject(dataString, new TypeReference<UserInfo>() {
        });
        return item;
    }

    /**
     * The argument is a preferences key, not JSON: the value stored under it is read, with "" as
     * the default when the key is missing, and that text is parsed as an array.
     */
    public static List<ChoiceApplyTypeBean> JsonToChoiceApplyTypeBeanList(String dataString) {
        String dataStrings = ShardPreferencesTool.getshare(MyApp.getApp(), dataString, "");
        // A missing or empty stored value gives an empty list, so the map-building overload below
        // iterates nothing and every lookup falls through to "".
        if (dataStrings.length() == 0) {
            return new ArrayList<>();
        }
        // The empty anonymous TypeReference subclass keeps the full generic type
        // List<ChoiceApplyTypeBean> at run time, so fastjson builds typed elements instead of
        // generic JSON objects.
        List<ChoiceApplyTypeBean> items = JSON.parseObject(dataStrings, new TypeReference<List<ChoiceApplyTypeBean>>() {
        });
        return items;
    }

    /**
     * Builds a typecode-to-typename map; when two entries share a typecode the later one's name
     * replaces the earlier because put overwrites, and a null list throws on iteration.
     */
    public static Map<String, String> JsonToChoiceApplyTypeBeanList(List<ChoiceApplyTypeBean> datas) {
        Map<String, String> maps = new HashMap<>();
        for (ChoiceApplyTypeBean itme : datas) {
            maps.put(itme.getTypecode(), itme.getTypename());
        }
        return maps;
    }

    /**
     * Returns the display name stored for key under the preferences entry named by dataString, or
     * "" when the key is absent, maps to null or maps to an empty name. Each of the three
     * expressions re-reads preferences and rebuilds the map, so one call parses the stored JSON up
     * to three times, and the value returned comes from the last read.
     */
    public static Object JsonToChoiceApplyTypeBeanList(String dataString, String key) {
        // The null test must come first because the next condition calls length() on the same
        // value.
        if (JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(dataString)).get(key) == null) {
            return "";
        }
        if (JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(dataString)).get(key).length() == 0) {
            return "";
        }
        return JsonToChoiceApplyTypeBeanList(JsonToChoiceApplyTypeBeanList(dataString)).get(key);
    }


    /**
     * Expects an outer object with a "carList" array; the array is pulled out as text and parsed a
     * second time as CarBean elements.
     */
    public static List<CarBean> JsonToGetCarList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        // getString turns the array value back into JSON text, which lets the typed TypeReference
        // parse run on just that part of the response.
        JSONObject obj = JSON.parseObject(dataString);
        dataString = obj.getString("carList");
        List<CarBean> item = JSON.parseObject(dataString, new TypeReference<List<CarBean>>() {
        });
        return item;
    }

    /**
     * Same two-step unwrap for "applyList"; several methods below read the same key into different
     * bean types, so the caller has to choose the method that matches the reply it received.
     */
    public static List<ApplyListBean> JsonToGetApplyList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        dataString = obj.getString("applyList");
        List<ApplyListBean> item = JSON.parseObject(dataString, new TypeReference<List<ApplyListBean>>() {
        });
        return item;
    }

    /**
     * Parses a single ApplyListBean from the whole string without unwrapping any field; empty text
     * gives a new default bean.
     */
    public static ApplyListBean JsonToGetApplyBean(String dataString) {
        if (dataString.length() == 0) {
            return new ApplyListBean();
        }
        ApplyListBean item = JSON.parseObject(dataString, new TypeReference<ApplyListBean>() {
        });
        return item;
    }

    /**
     * Reads "applyList" like JsonToGetApplyList but maps each element onto PendingBean.
     */
    public static List<PendingBean> JsonToGetPendingList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<PendingBean> item = JSON.parseObject(str, new TypeReference<List<PendingBean>>() {
        });
        return item;
    }

    /**
     * Never returns null: empty text and a null parse result both yield a new PendingBean, while a
     * parse exception still propagates to the caller.
     */
    public static PendingBean JsonToGetPendingBean(String dataString) {
        if (dataString.length() == 0) {
            return new PendingBean();
        }
        PendingBean item = JSON.parseObject(dataString, new TypeReference<PendingBean>() {
        });
        if (item == null) {
            return new PendingBean();
        }
        return item;
    }

    /**
     * "applyList" elements mapped onto DiningPendingApplyBean.
     */
    public static List<DiningPendingApplyBean> JsonToGetDiningPendingList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<DiningPendingApplyBean> item = JSON.parseObject(str, new TypeReference<List<DiningPendingApplyBean>>() {
        });
        return item;
    }

    /**
     * Empty text gives a new DiningPendingApplyBean; otherwise the parse result is returned
     * without a null check.
     */
    public static DiningPendingApplyBean JsonToGetDiningPendingBean(String dataString) {
        if (dataString.length() == 0) {
            return new DiningPendingApplyBean();
        }
        DiningPendingApplyBean item = JSON.parseObject(dataString, new TypeReference<DiningPendingApplyBean>() {
        });
        return item;
    }

    /**
     * "applyList" elements mapped onto AssetPendingApplyBean.
     */
    public static List<AssetPendingApplyBean> JsonToGetAssetPendingList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<AssetPendingApplyBean> item = JSON.parseObject(str, new TypeReference<List<AssetPendingApplyBean>>() {
        });
        return item;
    }

    /**
     * Empty text gives a new AssetPendingApplyBean; otherwise the parse result is returned
     * directly.
     */
    public static AssetPendingApplyBean JsonToGetAssetPendingBean(String dataString) {
        if (dataString.length() == 0) {
            return new AssetPendingApplyBean();
        }
        AssetPendingApplyBean item = JSON.parseObject(dataString, new TypeReference<AssetPendingApplyBean>() {
        });
        return item;
    }


    /**
     * "applyList" elements mapped onto DiningApplyBean.
     */
    public static List<DiningApplyBean> JsonToGetDiningApplyList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<DiningApplyBean> item = JSON.parseObject(str, new TypeReference<List<DiningApplyBean>>() {
        });
        return item;
    }

    /**
     * Unlike the pending variant above, empty text gives null here, so callers must null-check.
     */
    public static DiningApplyBean JsonToGetDiningApply(String dataString) {
        if (dataString.length() == 0) {
            return null;
        }
        DiningApplyBean item = JSON.parseObject(dataString, new TypeReference<DiningApplyBean>() {
        });
        return item;
    }

    /**
     * Empty text also gives null here rather than an empty bean.
     */
    public static AssetApplyDetailBean JsonToGetAssetApplyDetail(String dataString) {
        if (dataString.length() == 0) {
            return null;
        }
        AssetApplyDetailBean item = JSON.parseObject(dataString, new TypeReference<AssetApplyDetailBean>() {
        });
        return item;
    }

    /**
     * "applyList" elements mapped onto AssetApplyBean.
     */
    public static List<AssetApplyBean> JsonToGetAssetApplyList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<AssetApplyBean> itme = JSON.parseObject(str, new TypeReference<List<AssetApplyBean>>() {
        });
        return itme;
    }


    /**
     * Unwraps the "approvalDetail" array into ApprovalBackBean entries.
     */
    public static List<ApprovalBackBean> JsonToGetApprovalDetail(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("approvalDetail");
        List<ApprovalBackBean> item = JSON.parseObject(str, new TypeReference<List<ApprovalBackBean>>() {
        });
        return item;
    }

    /**
     * Never returns null: both empty text and a null parse result give a new CostAccountBean.
     */
    public static CostAccountBean JsonToGetCostAccountBean(String dataString) {
        if (dataString.length() == 0) {
            return new CostAccountBean();
        }
        CostAccountBean item = JSON.parseObject(dataString, new TypeReference<CostAccountBean>() {
        });
        if (item == null) {
            return new CostAccountBean();
        }
        return item;

    }

    /**
     * Empty text gives a new ApplyDetailBean; the parsed object is returned as is.
     */
    public static ApplyDetailBean JsonToGetApplyDetail(String dataString) {
        if (dataString.length() == 0) {
            return new ApplyDetailBean();
        }
        ApplyDetailBean item = JSON.parseObject(dataString, new TypeReference<ApplyDetailBean>() {
        });
        return item;
    }

    /**
     * Empty text gives a new PathBean; the parsed object is returned as is.
     */
    public static PathBean JsonToGetPath(String dataString) {
        if (dataString.length() == 0) {
            return new PathBean();
        }
        PathBean item = JSON.parseObject(dataString, new TypeReference<PathBean>() {
        });
        return item;

    }

    /**
     * Unwraps "departList"; a null parse result is replaced by an empty list, so the caller always
     * gets a list for text that parses.
     */
    public static List<DepartUserAggregateBean> JsonToGetDepartUserList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("departList");
        List<DepartUserAggregateBean> items = JSON.parseObject(str, new TypeReference<List<DepartUserAggregateBean>>() {
        });
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * Never returns null for text that parses: empty text and a null parse both give a new
     * DepartUserBean.
     */
    public static DepartUserBean JsonToGetDepartUserBean(String dataString) {
        if (dataString.length() == 0) {
            return new DepartUserBean();
        }
        DepartUserBean item = JSON.parseObject(dataString, new TypeReference<DepartUserBean>() {
        });
        if (item == null) {
            return new DepartUserBean();
        }
        return item;
    }

    /**
     * Same empty and null fallback, producing a new ExdParamBean.
     */
    public static ExdParamBean JsonToGetExdParamBean(String dataString) {
        if (dataString.length() == 0) {
            return new ExdParamBean();
        }
        ExdParamBean item = JSON.parseObject(dataString, new TypeReference<ExdParamBean>() {
        });
        if (item == null) {
            return new ExdParamBean();
        }
        return item;
    }


    /**
     * Unwraps "groupList"; a null result becomes an empty list.
     */
    public static List<GroupListBean> JsonToGetGroupList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("groupList");
        List<GroupListBean> items = JSON.parseObject(str, new TypeReference<List<GroupListBean>>() {
        });
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * Parses one GroupInfo from the whole string, with a new GroupInfo for empty text or a null
     * parse.
     */
    public static GroupInfo JsonToGetGroupInfo(String dataString) {
        if (dataString.length() == 0) {
            return new GroupInfo();
        }
        GroupInfo items = JSON.parseObject(dataString, new TypeReference<GroupInfo>() {
        });
        if (items == null) {
            return new GroupInfo();
        }
        return items;
    }

    /**
     * Parses one GroupListBean directly, the single-item counterpart of the list method above,
     * with the same empty and null fallback.
     */
    public static GroupListBean JsonToGetGroup(String dataString) {
        if (dataString.length() == 0) {
            return new GroupListBean();
        }
        GroupListBean item = JSON.parseObject(dataString, new TypeReference<GroupListBean>() {
        });
        if (item == null) {
            return new GroupListBean();
        }
        return item;
    }

    /**
     * Unwraps "meetingList" into ConferenceRoom entries, with an empty list in place of null.
     */
    public static List<ConferenceRoom> JsonToConferenceRoom(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("meetingList");
        List<ConferenceRoom> items = JSON.parseObject(str, new TypeReference<List<ConferenceRoom>>() {
        });
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * Unwraps "times" into ConferenceUseBean entries, with an empty list in place of null.
     */
    public static List<ConferenceUseBean> JsonToConferenceUse(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("times");
        List<ConferenceUseBean> items = JSON.parseObject(str, new TypeReference<List<ConferenceUseBean>>() {
        });
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * "applyList" elements mapped onto ConferenceApplyBean; no null replacement after parsing.
     */
    public static List<ConferenceApplyBean> JsonToGetConferenceApplyList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<ConferenceApplyBean> items = JSON.parseObject(str, new TypeReference<List<ConferenceApplyBean>>() {
        });
        return items;
    }


    /**
     * Empty text gives a new ConferenceApplyDetail; the parsed object is returned directly.
     */
    public static ConferenceApplyDetail JsonToConferenceApplyDetail(String dataString) {
        if (dataString.length() == 0) {
            return new ConferenceApplyDetail();
        }
        ConferenceApplyDetail item = JSON.parseObject(dataString, new TypeReference<ConferenceApplyDetail>() {
        });
        return item;
    }

    /**
     * "applyList" elements mapped onto ConferenceWaitForProcessBean.
     */
    public static List<ConferenceWaitForProcessBean> JsonToGetConferencePendingList(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("applyList");
        List<ConferenceWaitForProcessBean> items = JSON.parseObject(str, new TypeReference<List<ConferenceWaitForProcessBean>>() {
        });
        return items;
    }

    /**
     * Reads the same "carList" key as JsonToGetCarList but builds CarInfoBean elements.
     */
    public static List<CarInfoBean> JsonToCarInfo(String dataString) {
        if (dataString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("carList");
        List<CarInfoBean> items = JSON.parseObject(str, new TypeReference<List<CarInfoBean>>() {
        });
        return items;
    }

    /**
     * "sysVersion" holds a single object, not an array, so the unwrapped text is parsed into one
     * SystemVersionBean.
     */
    public static SystemVersionBean JsonToSystemVersionBean(String dataString) {
        if (dataString.length() == 0) {
            return new SystemVersionBean();
        }
        JSONObject obj = JSON.parseObject(dataString);
        String str = obj.getString("sysVersion");
        SystemVersionBean items = JSON.parseObject(str, new TypeReference<SystemVersionBean>() {
        });
        return items;
    }

    /**
     * Parses one ExdBean directly; empty text gives a new one.
     */
    public static ExdBean JsonToGetExdBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ExdBean();
        }
        ExdBean bean = JSON.parseObject(jsonString, new TypeReference<ExdBean>() {
        });
        return bean;
    }

    /**
     * Unwraps "cookbookList", with an empty list in place of null.
     */
    public static List<CookBookListBean> JsonToGetCookBookListBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("cookbookList");
        List<CookBookListBean> bean = JSON.parseObject(str, new TypeReference<List<CookBookListBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }

    /**
     * Unwraps "assetTypeList", with an empty list in place of null.
     */
    public static List<AssetTypeListBean> JsonToGetAssetTypeListBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("assetTypeList");
        List<AssetTypeListBean> bean = JSON.parseObject(str, new TypeReference<List<AssetTypeListBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }

    /**
     * Unwraps "assetList", with an empty list in place of null.
     */
    public static List<AssetListBean> JsonToGetAssetListBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("assetList");
        List<AssetListBean> bean = JSON.parseObject(str, new TypeReference<List<AssetListBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }

    /**
     * Unwraps "sysMessList" into MessBean entries, with an empty list in place of null.
     */
    public static List<MessBean> JsonToGetMessBeanList(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("sysMessList");
        List<MessBean> bean = JSON.parseObject(str, new TypeReference<List<MessBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }

    /**
     * Never returns null for text that parses: empty text and a null parse both give a new
     * ServiceApplyBean.
     */
    public static ServiceApplyBean JsonToGetServiceApplyBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ServiceApplyBean();
        }
        ServiceApplyBean bean = JSON.parseObject(jsonString, new TypeReference<ServiceApplyBean>() {
        });
        if (bean == null) {
            return new ServiceApplyBean();
        }
        return bean;
    }

    /**
     * "applyList" elements mapped onto ServiceApplyBean, the same bean type the single-object
     * method above produces.
     */
    public static List<ServiceApplyBean> JsonToGetServiceApplyList(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("applyList");
        List<ServiceApplyBean> bean = JSON.parseObject(str, new TypeReference<List<ServiceApplyBean>>() {
        });
        return bean;
    }

    /**
     * "applyList" elements mapped onto ServicePendingApplyBean.
     */
    public static List<ServicePendingApplyBean> JsonToGetServicePendingList(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("applyList");
        List<ServicePendingApplyBean> bean = JSON.parseObject(str, new TypeReference<List<ServicePendingApplyBean>>() {
        });
        return bean;
    }

    /**
     * Empty text gives a new ServicePendingApplyBean; otherwise the parsed object is what is
     * returned.
     */
    public static ServicePendingApplyBean JsonToGetServicePending(String jsonString) {
        if (jsonString.length() == 0) {
            return new ServicePendingApplyBean();
        }
        ServicePendingApplyBean bean = JSON.parseObject(jsonString, new TypeReference<ServicePendingApplyBean>() {
        });
        if (jsonString.length() == 0) {
            return new ServicePendingApplyBean();
        }
        return bean;
    }

    /**
     * Empty text gives a new CityWeatherBean; otherwise the parsed object is what is returned.
     */
    public static CityWeatherBean JsonToGetCityWeatherBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new CityWeatherBean();
        }
        CityWeatherBean bean = JSON.parseObject(jsonString, new TypeReference<CityWeatherBean>() {
        });
        if (jsonString.length() == 0) {
            return new CityWeatherBean();
        }
        return bean;
    }

    /**
     * Unwraps "appointmentList" into LayerListBean entries, with an empty list in place of null.
     */
    public static List<LayerListBean> JsonToGetLayerListBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("appointmentList");
        List<LayerListBean> bean = JSON.parseObject(str, new TypeReference<List<LayerListBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }

    /**
     * Parses one LayerInfoBean, with a new one for empty text or a null parse.
     */
    public static LayerInfoBean JsonToGetLayerInfoBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new LayerInfoBean();
        }
        LayerInfoBean bean = JSON.parseObject(jsonString, new TypeReference<LayerInfoBean>() {
        });
        if (bean == null) {
            return new LayerInfoBean();
        }
        return bean;
    }

    /**
     * Unwraps "onlineReportingList" into OnlineListBean entries, with an empty list in place of
     * null.
     */
    public static List<OnlineListBean> JsonToGetOnlineListBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("onlineReportingList");
        List<OnlineListBean> bean = JSON.parseObject(str, new TypeReference<List<OnlineListBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }

    /**
     * Parses one OnlineInfoBean, with a new one for empty text or a null parse.
     */
    public static OnlineInfoBean JsonToGetOnlineInfoBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new OnlineInfoBean();
        }
        OnlineInfoBean bean = JSON.parseObject(jsonString, new TypeReference<OnlineInfoBean>() {
        });
        if (bean == null) {
            return new OnlineInfoBean();
        }
        return bean;
    }

    /**
     * Unwraps "consultingList" into BusinessListBean entries, with an empty list in place of null.
     */
    public static List<BusinessListBean> JsonToGetBusinessListBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ArrayList<>();
        }
        JSONObject obj = JSON.parseObject(jsonString);
        String str = obj.getString("consultingList");
        List<BusinessListBean> bean = JSON.parseObject(str, new TypeReference<List<BusinessListBean>>() {
        });
        if (bean == null) {
            return new ArrayList<>();
        }
        return bean;
    }


    /**
     * Parses one BusinessInfoBean, with a new one for empty text or a null parse.
     */
    public static BusinessInfoBean JsonToGetBusinessInfoBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new BusinessInfoBean();
        }
        BusinessInfoBean bean = JSON.parseObject(jsonString, new TypeReference<BusinessInfoBean>() {

        });
        if (bean == null) {
            return new BusinessInfoBean();
        }
        return bean;
    }


    /**
     * Parses one ApplyReturnBean, with a new one for empty text or a null parse.
     */
    public static ApplyReturnBean JsonToGetApplyReturnBean(String jsonString) {
        if (jsonString.length() == 0) {
            return new ApplyReturnBean();
        }
        ApplyReturnBean bean = JSON.parseObject(jsonString, new TypeReference<ApplyReturnBean>() {
        });
        if (bean == null) {
            return new ApplyReturnBean();
        }
        return bean;
    }

    /**
     * Generic form of the single-object parsers: the caller supplies the target type, for example
     * new TypeReference<UserInfo>() {}, instead of needing a dedicated method. There is no length
     * check here, and an exception from the first parse is caught and logged at info level instead
     * of reaching the caller.
     */
    public static <T> T JsonToGetT(String jsonString, TypeReference<T> typeReference) {
        T bean;
        try {
            bean = JSON.parseObject(jsonString, typeReference);
        } catch (Exception e) {
            Log.i("解析失敗：", e.getMessage());
            bean = JSON.parseObject("", typeReference);
        }
        return bean;
    }
}
