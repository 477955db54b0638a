/*
 * Stand-in for the operator's back-office server: reports. A report is made from the State for the
 * asking point of sale and the date range ("yyyy-MM-dd HH:mm", both ends included): SIM tracking
 * (dataType 200 allocated, 201 available) lists that point of sale's serials of list "simTracking" with
 * that status, dated in the range; the summary (any other dataType) counts its "posTransactions" by
 * type (the seed's, and those the other areas keep as the app makes them). The number, city and
 * area narrow the rows when given. Each report is kept (list "reports") and answered as an address
 * on this server, which serves its rows as text.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ReportArea implements Area {
    static final String DATE = "yyyy-MM-dd HH:mm";

    @Override
    public void register(Router router, State state) {
        router.post("/report", request -> make(state, request));
        router.get("/report/view/{id}", request -> view(state, request.var("id")));
    }

    /** Keeps a transaction of a point of sale, made now, for its summary report. */
    static void record(State state, String posId, String type, String msisdn) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("posId", posId);
        transaction.addProperty("date", new SimpleDateFormat(DATE, Locale.US).format(new Date()));
        transaction.addProperty("type", type);
        transaction.addProperty("msisdn", msisdn);
        state.list("posTransactions").add(transaction);
    }

    private static Date date(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.US);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            throw new BackendError("التاريخ غير صالح", "Invalid date: " + text);
        }
    }

    private Object make(State state, Request request) {
        String posId = request.field("posId");
        if (state.find("users", "posId", posId) == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        Date from = date(request.field("from"));
        Date to = date(request.field("to"));
        if (from.after(to)) {
            throw new BackendError("تاريخ البداية بعد تاريخ النهاية", "The from date is after the to date");
        }
        String dataType = request.field("dataType");
        String status = "200".equals(dataType) ? "allocated" : "201".equals(dataType) ? "available" : null;
        StringBuilder text = new StringBuilder();
        text.append(status == null ? "Summary" : "SIM tracking (" + status + ")").append(" report of ").append(posId)
                .append(", ").append(request.field("from")).append(" to ").append(request.field("to")).append('\n');
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : state.list(status == null ? "posTransactions" : "simTracking")) {
            JsonObject row = element.getAsJsonObject();
            Date when = date(row.get("date").getAsString());
            if (row.get("posId").getAsString().equals(posId) && !when.before(from) && !when.after(to)
                    && (status == null || status.equals(row.get("status").getAsString()))
                    && matches(row, "msisdn", request.field("text")) && matches(row, "city", request.field("city"))
                    && matches(row, "area", request.field("area"))) {
                rows.add(row);
            }
        }
        if (status != null) {
            text.append("serial,msisdn,date\n");
            for (JsonObject row : rows) {
                text.append(row.get("serial").getAsString()).append(',').append(row.get("msisdn").getAsString())
                        .append(',').append(row.get("date").getAsString()).append('\n');
            }
        } else {
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject row : rows) {
                counts.merge(row.get("type").getAsString(), 1, Integer::sum);
            }
            text.append("type,count\n");
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                text.append(count.getKey()).append(',').append(count.getValue()).append('\n');
            }
        }
        text.append("total,").append(rows.size()).append('\n');
        JsonObject report = new JsonObject();
        String id = String.valueOf(state.list("reports").size() + 1);
        report.addProperty("id", id);
        report.addProperty("posId", posId);
        report.addProperty("text", text.toString());
        state.list("reports").add(report);
        return "http://" + request.host + Router.ROOT + "/report/view/" + id;
    }

    /** A row matches an empty criterion, or one its field holds (a number in part, a place whole). */
    private static boolean matches(JsonObject row, String field, String criterion) {
        if (criterion.isEmpty()) {
            return true;
        }
        JsonElement value = row.get(field);
        String text = value == null || value.isJsonNull() ? "" : value.getAsString();
        return field.equals("msisdn") ? text.contains(criterion) : text.equalsIgnoreCase(criterion);
    }

    private Object view(State state, String id) {
        JsonObject report = state.find("reports", "id", id);
        if (report == null) {
            throw new BackendError(404, "التقرير غير موجود", "No such report");
        }
        return report.get("text").getAsString();
    }
}
