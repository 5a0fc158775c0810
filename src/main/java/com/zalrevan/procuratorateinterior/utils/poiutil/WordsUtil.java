/*
 * Renders a .docx from the app directory into a WebView as simple HTML. Paragraphs become p
 * elements and tables become bordered tables, with all text HTML-escaped; images, styles and other
 * body elements are dropped. Build it with the WebView and a file name relative to the app path,
 * then call loadHtml, which reads the whole file on the calling thread. A failure is logged and
 * shown as a note, so the WebView still receives a full page.
 */
package com.zalrevan.procuratorateinterior.utils.poiutil;

import android.text.TextUtils;
import android.webkit.WebView;

import com.zalrevan.procuratorateinterior.MyApp;
import com.zalrevan.procuratorateinterior.utils.camerautil.ClipPathUtil;
import com.zalrevan.procuratorateinterior.utils.currency.MyLog;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.FileInputStream;

/**
 * 读取下载到应用目录的 .docx，把段落和表格的文字转成 html 显示在 WebView 里
 */
public class WordsUtil {
    WebView webView;
    String fileName;

    public WordsUtil(WebView webView, String fileName) {
        this.webView = webView;
        this.fileName = fileName;
    }

    public void loadHtml() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/></head><body>");
        FileInputStream in = null;
        // Both are declared outside the try so the finally block can close whichever of them was
        // created.
        XWPFDocument document = null;
        try {
            in = new FileInputStream(ClipPathUtil.getAPPPath() + fileName);
            document = new XWPFDocument(in);
            for (IBodyElement element : document.getBodyElements()) {
                if (element instanceof XWPFParagraph) {
                    // htmlEncode escapes <, >, & and quotes, so document text cannot add markup to
                    // the page.
                    html.append("<p>").append(TextUtils.htmlEncode(((XWPFParagraph) element).getText())).append("</p>");
                } else if (element instanceof XWPFTable) {
                    html.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\" style=\"border-collapse:collapse;width:100%\">");
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        html.append("<tr>");
                        for (XWPFTableCell cell : row.getTableCells()) {
                            // Each cell that POI reports becomes one td with no colspan or
                            // rowspan.
                            html.append("<td>").append(TextUtils.htmlEncode(cell.getText())).append("</td>");
                        }
                        html.append("</tr>");
                    }
                    html.append("</table>");
                }
            }
        } catch (Exception e) {
            MyLog.I(MyApp.getLog() + "WordsUtil:" + e.toString());
            // The note is appended after whatever was already built, so a failure partway through
            // shows the content read so far, then the note.
            html.append("<p>文件打开失败</p>");
        } finally {
            try {
                // The document is closed before the stream, and each close has its own guard so
                // one failing close does not skip the other.
                if (document != null) document.close();
            } catch (Exception ignored) {
            }
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
        html.append("</body></html>");
        // No base URL is given, so the page has no origin against which to resolve relative
        // references.
        webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }
}
