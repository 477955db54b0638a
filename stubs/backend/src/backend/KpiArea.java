/*
 * Stand-in for the operator's back-office server: a salesman's visits and a shop's KPIs. Shop
 * profiles come from "pointsOfSale" (by number or barcode), check-ins go to "visits" (kind "kpi",
 * counted per day), and the KPI rows are grouped and counted from the shop's sales in "shopSales"
 * (each a SIM line or a scratch card sold "daysAgo" days before today).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

public class KpiArea implements Area {
    private static final int[] PERIODS = {1, 30, 90};

    @Override
    public void register(Router router, State state) {
        router.post("/kpi/checkin/", request -> AllocationArea.checkIn(state, request, "kpi", "survoyer"));
        router.post("/survey/getdailysurveycount/", request -> AllocationArea.dailyCount(state, request, "kpi", "survoyer"));
        router.post("/kpi/getuserprofile/", request -> profile(state, PosArea.shop(state, request.field("msisdn"))));
        router.post("/kpi/getuserprofilebybarcode/", request -> {
            AllocationArea.checkIn(state, request, "kpi", "survoyer");
            return profile(state, PosArea.shop(state, request.field("participant")));
        });
        router.post("/kpi/getsimsalesbyline/", request -> kpi(state, request, "sim", "lineType", "lineName"));
        router.post("/kpi/getsimsalesbypackage/", request -> kpi(state, request, "sim", "package", "packageName"));
        router.post("/kpi/getscratchsalesbyline/", request -> kpi(state, request, "scratch", "value", "valueName"));
        router.post("/kpi/getsalesdetail/", request -> details(state, request));
        router.post("/kpi/updateposcorporatename/", request -> rename(state, request));
    }

    /** The shop's KpiProfileResponse; duration is the time since today's latest check-in there. */
    private static Object profile(State state, JsonObject pos) {
        JsonObject answer = new JsonObject();
        answer.add("id", pos.get("posId"));
        answer.add("msisdn", pos.get("mobileNumber"));
        answer.add("name", pos.get("corporateName"));
        answer.add("location", pos.get("location"));
        answer.add("agentId", pos.get("agentId"));
        String duration = "";
        for (JsonElement element : state.list("visits")) {
            JsonObject visit = element.getAsJsonObject();
            LocalDateTime time = LocalDateTime.parse(visit.get("time").getAsString());
            if (visit.get("posId").getAsString().equals(pos.get("posId").getAsString())
                    && time.toLocalDate().equals(LocalDate.now())) {
                duration = Duration.between(time, LocalDateTime.now()).toMinutes() + " min";
            }
        }
        answer.addProperty("duration", duration);
        return answer;
    }

    /** The sales of one kind of the shop with this agent id, sold at most days - 1 days ago. */
    private static JsonArray sales(State state, String agentId, String kind, int days) {
        JsonArray sales = new JsonArray();
        for (JsonElement element : state.list("shopSales")) {
            JsonObject sale = element.getAsJsonObject();
            if (sale.get("agentId").getAsString().equals(agentId) && sale.get("kind").getAsString().equals(kind)
                    && sale.get("daysAgo").getAsInt() < days) {
                sales.add(sale);
            }
        }
        return sales;
    }

    /** KpiResponse rows: one per group, with the sales of today, the last 30 and the last 90 days. */
    private static Object kpi(State state, Request request, String kind, String key, String name) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement element : sales(state, request.field("agentId"), kind, PERIODS[2])) {
            JsonObject sale = element.getAsJsonObject();
            JsonObject row = rows.computeIfAbsent(sale.get(key).getAsString(), group -> {
                JsonObject created = new JsonObject();
                created.addProperty("groupedParam", group);
                created.add("groupedName", sale.get(name));
                return created;
            });
            String[] fields = {"daily", "monthly", "quartly"};
            for (int i = 0; i < PERIODS.length; i++) {
                int count = row.has(fields[i]) ? row.get(fields[i]).getAsInt() : 0;
                row.addProperty(fields[i], String.valueOf(sale.get("daysAgo").getAsInt() < PERIODS[i] ? count + 1 : count));
            }
        }
        JsonArray answer = new JsonArray();
        rows.values().forEach(answer::add);
        return answer;
    }

    /**
     * The sales of one group (criteria) of the last 90 days: SIM lines (action 1) by package,
     * packages (2) and scratch cards (3) by date.
     */
    private static Object details(State state, Request request) {
        JsonObject pos = PosArea.shop(state, request.field("username"));
        String action = request.field("action");
        String kind = action.equals("3") ? "scratch" : "sim";
        String key = action.equals("1") ? "lineType" : action.equals("2") ? "package" : "value";
        Map<String, Integer> groups = new LinkedHashMap<>();
        for (JsonElement element : sales(state, pos.get("agentId").getAsString(), kind, PERIODS[2])) {
            JsonObject sale = element.getAsJsonObject();
            if (sale.get(key).getAsString().equals(request.field("criteria"))) {
                String group = action.equals("1") ? sale.get("packageName").getAsString()
                        : LocalDate.now().minusDays(sale.get("daysAgo").getAsInt()).toString();
                groups.merge(group, 1, Integer::sum);
            }
        }
        JsonArray answer = new JsonArray();
        groups.forEach((group, qty) -> {
            JsonObject row = new JsonObject();
            row.addProperty("groupedName", group);
            row.addProperty("qty", String.valueOf(qty));
            answer.add(row);
        });
        return answer;
    }

    private static Object rename(State state, Request request) {
        JsonObject pos = state.find("pointsOfSale", "posId", request.field("id"));
        String name = request.field("corporateName").trim();
        if (pos == null || name.isEmpty()) {
            throw new BackendError("لا يمكن تعديل اسم نقطة البيع", "The point of sale's name can't be changed");
        }
        pos.addProperty("corporateName", name);
        return "The name was changed to " + name;
    }
}
