/*
 * Turns an image path or URL string into an Android Uri, choosing how to build it from which known
 * marker or prefix the string contains.
 */
package com.zalrevan.procuratorateinterior.utils.imageutil;

import android.net.Uri;
import android.os.Environment;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;
import com.zalrevan.procuratorateinterior.utils.httputil.HttpStringUtil;

import java.io.File;

public class UriUtil {
	
	
	/**
	 * Checks run in order and the first match wins. A null or empty string gives null. A string
	 * containing the local-image marker or HeadSpeech is parsed as is, and one containing the
	 * external storage path becomes a file Uri. Anything else is taken as relative, so "a/b.png"
	 * becomes HeadSpeech + "/a/b.png".
	 */
	public static Uri getUri(String url){
		Uri uri=null;
		if(url==null||url.length()==0){
		}else if(url.contains(MString.getInstence().LOCALIMAGEHEAD)){
			uri=Uri.parse(url);
			MyLog.I(MyApp.getLog()+"path=="+url);
		}else if(url.contains(Environment.getExternalStorageDirectory()+"/")){
			uri=Uri.fromFile(new File(url));
			MyLog.I(MyApp.getLog()+"path=="+url);
		}else if(url.contains(HttpStringUtil.HeadSpeech)){
			uri=Uri.parse(url);
			MyLog.I(MyApp.getLog()+"path=="+url);
		}else{
			uri=Uri.parse(HttpStringUtil.HeadSpeech+"/"+url);
			MyLog.I(MyApp.getLog()+"path=="+HttpStringUtil.HeadSpeech+"/"+url);
		}
		return uri;
	}
}
