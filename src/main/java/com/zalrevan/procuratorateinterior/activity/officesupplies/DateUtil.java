/*
 * A single shared instance tracks a running selection count and the list of selected assets,
 * mirrors the count into a bound TextView, and serializes the selection as a JSON array.
 */
package com.zalrevan.procuratorateinterior.activity.officesupplies;

import android.widget.TextView;

import com.zalrevan.procuratorateinterior.Bean.AssetListBean;

import java.util.ArrayList;
import java.util.List;

public class DateUtil {
	TextView view;
	int num = 0;
	static DateUtil instence;
	List<AssetListBean> list;

	DateUtil() {
		num = 0;
		list = new ArrayList<AssetListBean>();
	}

	public static DateUtil getInstence() {
		if (instence == null)
			instence = new DateUtil();
		return instence;
	}

	public void setText(TextView view) {
		this.view = view;
	}

	/**
	 * setText must be called first, since this and update both write to the bound view.
	 */
	public void setRef() {
		view.setText("" + num);
	}

	public void add(AssetListBean bean) {
		num++;
		update(bean);
	}

	public void minus(AssetListBean bean) {
		// The count changes whatever happens to the list, so num and the list size can differ.
		num--;
		update(bean);
	}

	/**
	 * Replaces any entry with the same asset id and re-adds the bean only while its selected count
	 * is positive, so a bean decremented to 0 drops out of the list.
	 */
	private void update(AssetListBean aBean) {
		for (AssetListBean bean : list) {
			if (bean.getAsset_id() == aBean.getAsset_id()) {
				list.remove(bean);
				break;
			}
		}
		if (aBean.getSelectedCount() > 0)
			list.add(aBean);
		view.setText("" + num);
	}


	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public List<AssetListBean> getList() {
		return list;
	}

	public void clear() {
		num = 0;
		if (list != null)
			list.clear();
	}
	
	/**
	 * Copies the stored selected counts onto a freshly loaded list, so the items reappear with the
	 * choices made earlier.
	 */
	public void upList(List<AssetListBean> date){
		for(AssetListBean a:date){
			for(AssetListBean b:list){
				if(a.getAsset_id()==b.getAsset_id()){
					a.setSelectedCount(b.getSelectedCount());
				}
			}
		}
	}

	/**
	 * Two entries with ids 5 and 7 and counts 2 and 1 give
	 * [{"asset_id":5,"num":2},{"asset_id":7,"num":1}]; an empty list gives [].
	 */
	public String getHttpString() {
		String httpString = "[";
		for (AssetListBean bean : list) {
			httpString += "{\"asset_id\":" + bean.getAsset_id() + ",\"num\":"
					+ bean.getSelectedCount() + "},";

		}
		// 去掉最后一个逗号
		if (!list.isEmpty())
			httpString = httpString.substring(0, httpString.length() - 1);
		httpString += "]";
		return httpString;
	}

}
