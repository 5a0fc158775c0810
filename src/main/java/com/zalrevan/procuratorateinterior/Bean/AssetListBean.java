/*
 * Describes one selectable asset from the asset list: an id, name, unit and stock taken from the
 * server, plus two fields kept only on the device for the user's choice.
 */
package com.zalrevan.procuratorateinterior.Bean;

/**
 * 资产 (assetList 中的一项)
 */
public class AssetListBean {
    public long asset_id;// 资产id
    public String name;// 资产名称
    public String unit;// 单位
    public int stock;// 库存
    /**
     * selectedCount and select are independent fields; nothing here limits the count to stock or
     * keeps the flag in step with the count.
     */
    public int selectedCount;// 已选数量 (本地)
    public boolean select;// 是否选中 (本地)

    public long getAsset_id() {
        return asset_id;
    }

    public void setAsset_id(long asset_id) {
        this.asset_id = asset_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
