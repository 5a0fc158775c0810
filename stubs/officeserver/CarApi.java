// Stand-in for the office's backend server: vehicles and vehicle requests (business 11).
package officeserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * After the leaders (12) the vehicle manager (103) assigns a car (13), hands it over
 * (managerPaySure, 14); the applicant confirms the return (proposerReturnSure) and the manager's
 * managerReturnSure ends it (15). Lists take n as an end index, as the car screens send it.
 */
class CarApi implements Req.Api {
    private static final int CAR = 11;
    private final Store st;
    private final JSONArray cars = Store.load("car").getJSONArray("cars");

    CarApi(Store st) {
        this.st = st;
    }

    /** The car is out with a request between assignment and return. */
    private boolean busy(long carId) {
        for (Flow.Apply a : st.flow.applies)
            if (a.business == CAR && (a.status() == 13 || a.status() == 14) && a.f.getLongValue("car_id") == carId) return true;
        return false;
    }

    @Override
    public JSONObject call(String path, Req r) {
        JSONObject o = new JSONObject();
        switch (path) {
            case "carControl/carList":
            case "carControl/allCarList": {
                boolean all = path.endsWith("allCarList");
                String plate = r.s("plates_num").equals("null") ? "" : r.s("plates_num");
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < cars.size(); i++) {
                    JSONObject c = (JSONObject) cars.getJSONObject(i).clone();
                    boolean out = busy(c.getLongValue("car_id"));
                    c.put("is_distribution", out ? 1 : 0);
                    if (c.getString("plates_num").contains(plate) && (all || !out)) list.add(c);
                }
                o.put("carList", Store.page(list, r.l("s"), r.l("n"), true));
                return o;
            }
            case "carApplyControl/submitApply": {
                JSONObject f = new JSONObject();
                r.copy(f, "address,remark", "plan_star_time,plan_end_time,destination,do_what,is_express");
                f.put("car_id", 0);
                f.put("plates_num", "");
                f.put("brand", "");
                f.put("manager_sure_d", 0);
                f.put("manager_sure_r", 0);
                f.put("proposer_sure_r", 0);
                o.put("apply_id", st.flow.submit(r.user, CAR, "103", f, false).id());
                return o;
            }
        }
        JSONObject common = st.flow.common(path, r, CAR, true);
        if (common != null) return common;
        boolean manager = Store.hasPost(r.user, "103");
        Flow.Apply a = path.startsWith("carApplyControl/") ? st.flow.get(CAR, r.l("apply_id")) : null;
        switch (path) {
            case "carApplyControl/assignedCar": {
                if (a.status() != 12 || !manager) throw new Req.Fail("当前无需分配车辆");
                JSONObject car = Store.find(cars, "car_id", r.l("car_id"));
                if (car == null) throw new Req.Fail("车辆不存在");
                if (busy(r.l("car_id"))) throw new Req.Fail("该车辆已外派");
                a.f.put("car_id", car.getLongValue("car_id"));
                a.f.put("plates_num", car.getString("plates_num"));
                a.f.put("brand", car.getString("brand"));
                st.flow.actBy(r.user, a);
                a.status(13);
                a.applicantWaits = true;
                return o;
            }
            case "carApplyControl/managerPaySure":
                if (a.status() != 13 || !manager) throw new Req.Fail("当前无需交车");
                st.flow.actBy(r.user, a);
                a.f.put("manager_sure_d", 1);
                a.status(14);
                return o;
            case "carApplyControl/proposerReturnSure":
                if (a.status() != 14 || !a.userId.equals(r.uid())) throw new Req.Fail("当前无需还车");
                a.f.put("proposer_sure_r", 1);
                a.applicantWaits = false;
                return o;
            case "carApplyControl/managerReturnSure":
                if (a.status() != 14 || !manager) throw new Req.Fail("当前无需确认还车");
                a.f.put("manager_sure_r", 1);
                st.flow.finish(r.user, a);
                return o;
        }
        return null;
    }
}
