// Stand-in for the office's backend server: the printable form of a request, as a .docx.
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * applyType (applyCar, applyMeeting, applyDining, applyService, applyAsset) and applyId give the
 * request; the form (data/print.json: title, fields as [key, label, code group]) and its approval
 * rows are written to print/<applyType>_<id>.docx under HeadSpeech. Answered as PrintBean
 * {success, msg, obj = the path}.
 */
class PrintApi {
    private final Store st;
    private final JSONObject forms = Store.load("print");

    PrintApi(Store st) {
        this.st = st;
    }

    JSONObject print(Req r) throws Exception {
        JSONObject out = new JSONObject();
        JSONObject form = forms.getJSONObject(r.s("applyType"));
        if (form == null) throw new Req.Fail("表单类型不存在");
        Flow.Apply a = st.flow.get(form.getIntValue("business"), r.l("applyId"));
        JSONObject codes = st.core.getJSONObject("codes");
        XWPFDocument doc = new XWPFDocument();
        XWPFRun title = doc.createParagraph().createRun();
        title.setBold(true);
        title.setFontSize(16);
        title.setText(form.getString("title"));
        JSONObject u = st.user(a.userId);
        XWPFTable t = doc.createTable();
        cells(t.getRow(0), "申请人", u.getString("realname") + "（" + u.getString("depart") + "）");
        cells(t.createRow(), "申请时间", time(a.f.getLongValue("apply_time")));
        JSONArray fields = form.getJSONArray("fields");
        for (int i = 0; i < fields.size(); i++) {
            JSONArray fd = fields.getJSONArray(i);
            Object v = a.f.get(fd.getString(0));
            String text = v == null ? "" : v.toString();
            if (fd.size() > 2) text = label(codes.getJSONArray(fd.getString(2)), text);
            else if (fd.getString(0).endsWith("_time")) text = time(a.f.getLongValue(fd.getString(0)));
            else if (v instanceof JSONArray) {
                StringBuilder b = new StringBuilder();
                for (int k = 0; k < ((JSONArray) v).size(); k++) {
                    JSONObject it = ((JSONArray) v).getJSONObject(k);
                    b.append(k > 0 ? "，" : "").append(it.getString("name")).append(" ").append(it.get("num")).append(it.getString("unit"));
                }
                text = b.toString();
            }
            cells(t.createRow(), fd.getString(1), text);
        }
        XWPFParagraph p = doc.createParagraph();
        p.createRun().setText("审批意见");
        XWPFTable chain = doc.createTable();
        cells(chain.getRow(0), "岗位", "审批人", "状态", "意见");
        JSONArray rows = st.flow.rows(a);
        for (int i = 1; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            cells(chain.createRow(), label(codes.getJSONArray("402881e557605007015760516ab50002"), row.getString("post")),
                    row.getString("approvers"), label(forms.getJSONArray("approvalStatus"), row.getString("approval_status")),
                    row.getString("suggestion"));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        doc.write(b);
        doc.close();
        String path = "print/" + r.s("applyType") + "_" + a.id() + ".docx";
        st.files.put(path, b.toByteArray());
        out.put("success", true);
        out.put("msg", "生成成功");
        out.put("obj", path);
        return out;
    }

    private static void cells(XWPFTableRow row, String... texts) {
        for (int i = 0; i < texts.length; i++)
            (row.getCell(i) == null ? row.addNewTableCell() : row.getCell(i)).setText(texts[i] == null ? "" : texts[i]);
    }

    private static String label(JSONArray table, String code) {
        for (int i = 0; table != null && i < table.size(); i++)
            if (table.getJSONObject(i).getString("typecode").equals(code)) return table.getJSONObject(i).getString("typename");
        return code;
    }

    private static String time(long sec) {
        return sec == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sec * 1000));
    }
}
