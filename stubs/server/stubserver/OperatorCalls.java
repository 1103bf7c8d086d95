// Stand-in for the app's server (not served here): the operator's service orders and their steps.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

/**
 * An order belongs to one operator and holds its steps [{no, name, finish "Y"/"N"}]; it is finished
 * (isfinish "Y") once every step is.
 */
class OperatorCalls {
    static void register() {
        StubServer.on("operatorControl/operatorList", true, OperatorCalls::operatorList);
        StubServer.on("operatorControl/operatorDetail", true, OperatorCalls::operatorDetail);
        StubServer.on("operatorControl/operatorDetailChange", true, OperatorCalls::operatorDetailChange);
    }

    /** model.OperatorList: the operator's orders whose isfinish is the one asked for. */
    static Object operatorList(StubServer.Req q) {
        List<Object> orders = new ArrayList<>();
        for (Map<String, Object> o : data.table("orders")) {
            int done = 0;
            for (Map<String, Object> step : steps(o)) {
                done += s(step, "finish").equals("Y") ? 1 : 0;
            }
            String isfinish = done == steps(o).size() ? "Y" : "N";
            if (s(o, "operator").equals(q.userId()) && isfinish.equals(q.s("isfinish"))) {
                Map<String, Object> out = Data.pick(o, "worktime", "patientname", "patientphone", "goodname");
                out.put("orderid", s(o, "id"));
                out.put("itemssum", String.valueOf(steps(o).size()));
                out.put("itemno", String.valueOf(done));
                out.put("isfinish", isfinish);
                orders.add(out);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("opeatorOrders", orders);
        return out;
    }

    /** model.OperatorDetails.Details: the order, its hospital's name and its steps. */
    static Object operatorDetail(StubServer.Req q) {
        Map<String, Object> o = order(q);
        Map<String, Object> out = Data.pick(o, "patientname", "patientphone", "remark", "goodname");
        out.put("hname", data.name("hospitals", s(o, "hid")));
        out.put("items", steps(o));
        return out;
    }

    /** Marks step "no" of the order done. */
    static Object operatorDetailChange(StubServer.Req q) {
        for (Map<String, Object> step : steps(order(q))) {
            if (s(step, "no").equals(q.s("no"))) {
                step.put("finish", "Y");
                return null;
            }
        }
        throw new StubServer.Refused("服务流程不存在");
    }

    private static Map<String, Object> order(StubServer.Req q) {
        Map<String, Object> o = data.find("orders", q.s("id"));
        if (o == null || !s(o, "operator").equals(q.userId())) {
            throw new StubServer.Refused("订单不存在");
        }
        return o;
    }

    private static List<Map<String, Object>> steps(Map<String, Object> order) {
        return Data.list(order, "items");
    }
}
