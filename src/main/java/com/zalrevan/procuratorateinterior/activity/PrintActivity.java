/*
 * Downloads a Word document from the path passed in the intent, shows it in a WebView, and offers
 * Bluetooth printer discovery. setBar reads the source path and builds the local target path.
 * initialization then posts 1 to hander, which starts the download with hander as callback; reply
 * code 0 renders the document, and 99 shows the error and closes the screen. Bluetooth status
 * comes back through mHandler once the button has created BluetoothUtil2.
 */
package com.zalrevan.procuratorateinterior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.barstyle.BarPanel;
import com.zalrevan.procuratorateinterior.interfaces.BarInterface;
import com.zalrevan.procuratorateinterior.utils.bluetoothutil.BluetoothUtil2;
import com.zalrevan.procuratorateinterior.utils.camerautil.ClipPathUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.ToastShow;
import com.zalrevan.procuratorateinterior.utils.poiutil.WordsUtil;

public class PrintActivity extends BaseActivity implements BarInterface {
	WebView webView;
	Button btnPrint;
	String path="";
	String newPath="";
	/**
	 * Fixed local file name; every download targets the app folder plus this same name.
	 */
	String name="testS.docx";
	Handler hander;
	BluetoothUtil2 bluetoothUtil2;
	@Override
	public void setBar() {
		// Must run before initialization, because the download in handler case 1 uses path and
		// newPath.
		path=getIntent().getExtras().getString(MString.getInstence().printpath);
		newPath=ClipPathUtil.getAPPPath()+name;
		BarPanel barpanel=(BarPanel)findViewById(R.id.barpanel);
		barpanel.setBar("打印", "", View.GONE, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print);
		setBar();
		findView();
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(R.id.webview);
		btnPrint = (Button) findViewById(R.id.btnPrint);
		btnPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 列出蓝牙打印机
				if (bluetoothUtil2 == null) {
					// Created lazily on the first click, so onDestroy only unregisters when the
					// user has opened printing.
					bluetoothUtil2 = new BluetoothUtil2(PrintActivity.this, mHandler);
					bluetoothUtil2.liner_list = (LinearLayout) findViewById(R.id.liner_list);
				}
				if (bluetoothUtil2.check()) {
					bluetoothUtil2.checkIsOpen();
				}
			}
		});
		super.findView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 蓝牙已开启，搜索设备
		if (requestCode == 200 && resultCode == RESULT_OK) {
			bluetoothUtil2.getHas();
		}
	}

	@Override
	protected void onDestroy() {
		if (bluetoothUtil2 != null) {
			bluetoothUtil2.unregister();
		}
		super.onDestroy();
	}

	@Override
	protected void initialization() {
		super.initialization();
		addHander();
		// Guards against setBar not having filled newPath, so the download always has a target.
		if (newPath.length()==0) {
			newPath=ClipPathUtil.getAPPPath()+name;
		}
		hander.sendEmptyMessage(1);
	}
	private void addHander() {
		hander=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Renders the downloaded document into the WebView once the download reply
					// arrives as code 0.
					WordsUtil wordsUtil=new WordsUtil(webView, name);
					wordsUtil.loadHtml();
					break;
				case 1:
					app.HTTP.downLoadWord(hander,path,newPath);
					break;
				case 99:
					ToastShow.showShort(app.activity, (String)msg.obj);
					// A download error closes the screen after the toast, since there is nothing
					// to print.
					finish();
					break;
				default:
					break;
				}
			}
		};
	}

	// 定义Handler
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// arg1 carries a connection state: 0 and 1 both log no connection, 2 logs
				// connecting and 3 logs connected; other values are ignored.
				switch (msg.arg1) {
				case 0:
				case 1:
					System.out.println("bluetooth:无连接");
					break;
				case 2:
					System.out.println("bluetooth:正在连接...");
					break;
				case 3:
					System.out.println("bluetooth:已连接");
					break;
				}
				break;
			case 4:
				// 连接成功，显示连接的设备名称
				String mConnectedDeviceName = msg.getData().getString(
						"device_name");
				Toast.makeText(app.activity, "连接至" + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();
				break;
			// Shows whatever text the sender put under the "toast" key.
			case 5:
				Toast.makeText(app.activity, msg.getData().getString("toast"),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
