// Stand-in for the office's backend server: office supplies, fixed assets and returns (business 15).
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Claims of supplies (category 11, manager 108) and fixed assets (12, manager 109); the stock
 * falls when the manager confirms a claim, and confirmed fixed assets are held by the applicant
 * until a return (assetReturnControl, manager 109) is confirmed. Lists take n as a count.
 */
class AssetApi implements Req.Api {
    private static final int ASSET = 15;
    private final Store st;
    private final JSONObject data = Store.load("asset");
    private final JSONArray assets = data.getJSONArray("assets");
    /** Held fixed assets: {user_id, asset_id, num}. */
    private final JSONArray holdings = data.getJSONArray("holdings");

    AssetApi(Store st) {
        this.st = st;
    }

    private JSONObject asset(long id) {
        JSONObject a = Store.find(assets, "asset_id", id);
        if (a == null) throw new Req.Fail("物品不存在");
        return a;
    }

    private JSONObject item(JSONObject asset, int num) {
        JSONObject o = new JSONObject();
        o.put("asset_id", asset.getLongValue("asset_id"));
        o.put("name", asset.getString("name"));
        o.put("unit", asset.getString("unit"));
        o.put("num", num);
        return o;
    }

    private JSONObject holding(String uid, long assetId) {
        for (int i = 0; i < holdings.size(); i++) {
            JSONObject h = holdings.getJSONObject(i);
            if (h.getString("user_id").equals(uid) && h.getLongValue("asset_id") == assetId) return h;
        }
        return null;
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        JSONArray list = new JSONArray();
        switch (path) {
            case "assetControl/assetTypeList": {
                JSONArray types = data.getJSONArray("types");
                for (int i = 0; i < types.size(); i++)
                    if (types.getJSONObject(i).getLongValue("category") == r.l("category")) list.add(types.get(i));
                o.put("assetTypeList", list);
                return o;
            }
            case "assetControl/assetList":
                for (int i = 0; i < assets.size(); i++)
                    if (assets.getJSONObject(i).getLongValue("asset_type_id") == r.l("asset_type_id")) list.add(assets.get(i));
                o.put("assetList", list);
                return o;
            case "assetReturnControl/assetList":
                for (int i = 0; i < holdings.size(); i++) {
                    JSONObject h = holdings.getJSONObject(i);
                    if (!h.getString("user_id").equals(r.uid())) continue;
                    JSONObject a = (JSONObject) asset(h.getLongValue("asset_id")).clone();
                    a.put("stock", h.getIntValue("num"));
                    list.add(a);
                }
                o.put("assetList", list);
                return o;
            case "assetApplyControl/submitApply": {
                JSONArray picked = r.s("asset").length() == 0 ? new JSONArray() : JSON.parseArray(r.s("asset"));
                for (int i = 0; i < picked.size(); i++) {
                    JSONObject a = asset(picked.getJSONObject(i).getLongValue("asset_id"));
                    int num = picked.getJSONObject(i).getIntValue("num");
                    if (num > a.getIntValue("stock")) throw new Req.Fail(a.getString("name") + "库存不足");
                    if (num > 0) list.add(item(a, num));
                }
                if (list.isEmpty()) throw new Req.Fail("请选择物品");
                JSONObject f = new JSONObject();
                f.put("category", r.l("category"));
                f.put("placeLocation", r.s("place_location"));
                f.put("remark", r.s("remark"));
                f.put("is_express", r.l("is_express"));
                f.put("is_return", 0);
                f.put("asset", list);
                o.put("apply_id", st.flow.submit(r.user, ASSET, r.l("category") == 11 ? "108" : "109", f, false).id());
                return o;
            }
            case "assetReturnControl/submitApply": {
                for (String id : r.s("asset_ids").split(",")) {
                    JSONObject h = id.trim().length() == 0 ? null : holding(r.uid(), Long.parseLong(id.trim()));
                    if (h != null) list.add(item(asset(h.getLongValue("asset_id")), h.getIntValue("num")));
                }
                if (list.isEmpty()) throw new Req.Fail("请选择要归还的资产");
                JSONObject f = new JSONObject();
                f.put("category", 12);
                f.put("placeLocation", "");
                f.put("remark", r.s("remark"));
                f.put("is_express", r.l("is_express"));
                f.put("is_return", 1);
                f.put("asset", list);
                o.put("apply_id", st.flow.submit(r.user, ASSET, "109", f, false).id());
                return o;
            }
            case "assetApplyControl/managerSureApply":
            case "assetReturnControl/managerSureApply": {
                Flow.Apply a = st.flow.get(ASSET, r.l("apply_id"));
                boolean back = a.f.getIntValue("is_return") == 1;
                JSONArray items = a.f.getJSONArray("asset");
                if (!back)
                    for (int i = 0; i < items.size(); i++)
                        if (items.getJSONObject(i).getIntValue("num") > asset(items.getJSONObject(i).getLongValue("asset_id")).getIntValue("stock"))
                            throw new Req.Fail(items.getJSONObject(i).getString("name") + "库存不足");
                st.flow.confirm(r.user, a);
                for (int i = 0; i < items.size(); i++) {
                    JSONObject it = items.getJSONObject(i);
                    JSONObject as = asset(it.getLongValue("asset_id"));
                    JSONObject h = holding(a.userId, it.getLongValue("asset_id"));
                    int num = back ? (h == null ? 0 : h.getIntValue("num")) : it.getIntValue("num");
                    as.put("stock", as.getIntValue("stock") + (back ? num : -num));
                    if (back && h != null) {
                        holdings.remove(h);
                    } else if (!back && a.f.getIntValue("category") == 12) {
                        if (h == null) {
                            h = new JSONObject();
                            h.put("user_id", a.userId);
                            h.put("asset_id", it.getLongValue("asset_id"));
                            holdings.add(h);
                        }
                        h.put("num", h.getIntValue("num") + num);
                    }
                }
                return o;
            }
        }
        return st.flow.common(path, r, ASSET, false);
    }
}
