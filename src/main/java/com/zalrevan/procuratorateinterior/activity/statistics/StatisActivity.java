/*
 * Shows a statistics menu of five category rows and opens a statistics list for the row tapped.
 * onCreate sets the header, then findView looks up the rows, hides them all and reveals only those
 * that the user's post code allows. RecordClick maps the tapped row to a type string and passes it
 * in a Bundle to StatisListActivity.
 */
package com.zalrevan.procuratorateinterior.activity.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.activity.BaseActivity;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.currency.IntentToActivity;
import com.zalrevan.procuratorateinterior.utils.currency.MString;

public class StatisActivity extends BaseActivity implements BarInterface {

	/**
	 * Assigned in findView; clearStauts and visStauts read these, so they must run only after the
	 * lookups.
	 */
	private RelativeLayout carApply, conferenceApply, workdiningApply,
			maintainApply, officesuppliesApply;

	/**
	 * 设置头部信息
	 */
	@Override
	public void setBar() {
		BarPanel bar = (BarPanel) findViewById(R.id.barpanel);
		// Shows the title with an empty second value; View.GONE hides the header's optional part.
		bar.setBar("统计", "", View.GONE, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_record);
		setBar();
		findView();
	}

	@Override
	protected void findView() {
		carApply = (RelativeLayout) findViewById(R.id.car_apply_container);
		conferenceApply = (RelativeLayout) findViewById(R.id.conference_apply_container);
		workdiningApply = (RelativeLayout) findViewById(R.id.workdining_apply_container);
		maintainApply = (RelativeLayout) findViewById(R.id.maintain_apply_container);
		officesuppliesApply = (RelativeLayout) findViewById(R.id.officesupplies_apply_container);
		// Hides every row first, so each check below can only add rows back and never has to hide
		// one.
		clearStauts();
		// 根据用户岗位代码显示可查看的统计项
		String post = app.userInfo.getPost();
		// These are substring tests on one post string, so a post holding several codes can reveal
		// several rows; for example "103,104" shows the car and conference rows. Codes 100, 101
		// and 102 show all five.
		if (post.contains("101") || post.contains("100") || post.contains("102")) {
			visStauts();
		}
		if (post.contains("103")) {
			carApply.setVisibility(View.VISIBLE);
		}
		if (post.contains("104")) {
			conferenceApply.setVisibility(View.VISIBLE);
		}
		if (post.contains("113") || post.contains("105")) {
			maintainApply.setVisibility(View.VISIBLE);
		}
		if (post.contains("106") || post.contains("108") || post.contains("109")  || post.contains("110")) {
			officesuppliesApply.setVisibility(View.VISIBLE);
		}
		if (post.contains("106") || post.contains("105")) {
			workdiningApply.setVisibility(View.VISIBLE);
		}
		super.findView();
	}

	private void clearStauts() {
		carApply.setVisibility(View.GONE);
		conferenceApply.setVisibility(View.GONE);
		workdiningApply.setVisibility(View.GONE);
		maintainApply.setVisibility(View.GONE);
		officesuppliesApply.setVisibility(View.GONE);
	}

	private void visStauts() {
		carApply.setVisibility(View.VISIBLE);
		conferenceApply.setVisibility(View.VISIBLE);
		workdiningApply.setVisibility(View.VISIBLE);
		maintainApply.setVisibility(View.VISIBLE);
		officesuppliesApply.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initialization() {
		super.initialization();
	}

	public void RecordClick(View v) {
		Bundle bundle = new Bundle();
		// Starts as "11", so a view id that no case matches falls back to the car type.
		String type = "11";
		switch (v.getId()) {
		case R.id.car_apply_container:
			type = "11";
			break;
		case R.id.conference_apply_container:
			type = "12";
			break;
		case R.id.workdining_apply_container:
			type = "13";
			break;
		case R.id.maintain_apply_container:
			type = "14";
			break;
		case R.id.officesupplies_apply_container:
			type = "15";
			break;
		default:
			break;
		}
		// The list screen receives the chosen type under the shared key from MString.
		bundle.putString(MString.getInstence().Type, type);
		IntentToActivity.intent(app.activity, StatisListActivity.class, bundle);
	}

}
