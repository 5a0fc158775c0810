/*
 * Describes one asset category as an id and a display name, with getters and setters only.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 资产类别 (assetTypeList 中的一项)
 */
public class AssetTypeListBean {
    public long asset_type_id;// 类别id
    public String name;// 类别名称

    public long getAsset_type_id() {
        return asset_type_id;
    }

    public void setAsset_type_id(long asset_type_id) {
        this.asset_type_id = asset_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
