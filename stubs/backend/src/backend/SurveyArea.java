/*
 * Stand-in for the operator's back-office server: surveys. The surveys of list "surveys" (their
 * questions and choices) are offered by the asking user's type; posted answers, online and offline,
 * are checked against the survey and kept in list "surveyAnswers" with the surveyor, the shop (the
 * scanned or typed number, else the point of sale itself) and the time. A survey answered for a shop
 * is offered read-only for it, and a second answer for it is refused.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SurveyArea implements Area {
    static final int READ = 1, WRITE = 2;
    static final int RADIO = 0, CHECKBOX = 2, MATRIX = 5, ESSAY = 6;

    @Override
    public void register(Router router, State state) {
        router.post("/survey/viewsurveys", request -> list(state, request));
        router.post("/survey/getspecificsurvey", request -> details(state, request, true));
        router.post("/survey/getsurveybyid", request -> details(state, request, false));
        router.post("/survey/surveypost", request -> post(state, request, false));
        router.post("/survey/surveypostoffline", request -> post(state, request, true));
    }

    private static JsonObject user(State state, String posId) {
        JsonObject user = state.find("users", "posId", posId);
        if (user == null) {
            throw new BackendError("نقطة البيع غير معروفة", "Unknown point of sale");
        }
        return user;
    }

    private static JsonObject survey(State state, String id) {
        JsonObject survey = state.find("surveys", "id", id);
        if (survey == null) {
            throw new BackendError("الاستبيان غير موجود", "No such survey");
        }
        return survey;
    }

    /** The shop a survey is answered for: the scanned or typed number, else the point of sale. */
    private static String shop(String barCode, String surveyorId) {
        return barCode.isEmpty() ? surveyorId : barCode;
    }

    private static boolean answered(State state, String surveyId, String shop) {
        for (JsonElement element : state.list("surveyAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (answer.get("surveyId").getAsString().equals(surveyId) && answer.get("shop").getAsString().equals(shop)) {
                return true;
            }
        }
        return false;
    }

    private Object list(State state, Request request) {
        String userType = user(state, request.field("id")).get("userType").getAsString();
        JsonArray surveys = new JsonArray();
        for (JsonElement element : state.list("surveys")) {
            JsonObject survey = element.getAsJsonObject();
            List<String> userTypes = new ArrayList<>();
            for (JsonElement type : survey.getAsJsonArray("userTypes")) {
                userTypes.add(type.getAsString());
            }
            if (userTypes.contains(userType)) {
                JsonObject item = new JsonObject();
                item.add("id", survey.get("id"));
                item.add("title", survey.get("title"));
                item.add("startDateAsString", survey.get("startDate"));
                item.add("endDateAsString", survey.get("endDate"));
                surveys.add(item);
            }
        }
        return surveys;
    }

    private static JsonObject named(JsonElement source) {
        JsonObject item = new JsonObject();
        item.addProperty("id", source.getAsJsonObject().get("id").getAsString());
        item.add("title", source.getAsJsonObject().get("title"));
        return item;
    }

    /** A survey's questions by kind, as SurveyDetailsResponse; read-only for a shop that answered it. */
    private Object details(State state, Request request, boolean forShop) {
        String surveyId = request.field("surveyId");
        JsonObject survey = survey(state, surveyId);
        JsonArray radio = new JsonArray(), checkBox = new JsonArray(), text = new JsonArray(), matrix = new JsonArray();
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonObject item = named(question);
            int type = question.get("type").getAsInt();
            if (type == MATRIX) {
                JsonArray rows = new JsonArray();
                for (JsonElement row : question.getAsJsonArray("rows")) {
                    JsonArray columns = new JsonArray();
                    for (JsonElement column : question.getAsJsonArray("columns")) {
                        JsonArray cells = new JsonArray();
                        for (JsonElement cell : question.getAsJsonArray("cells")) {
                            cells.add(named(cell));
                        }
                        JsonObject value = named(column);
                        value.add("cellMatrixModelList", cells);
                        columns.add(value);
                    }
                    JsonObject option = named(row);
                    option.add("surveyValueMatrixModelList", columns);
                    rows.add(option);
                }
                item.add("surveyVerticalMatrixList", rows);
                matrix.add(item);
                continue;
            }
            item.addProperty("type", type);
            item.add("isRequired", question.get("required"));
            JsonArray choices = new JsonArray();
            if (question.has("choices")) {
                for (JsonElement choice : question.getAsJsonArray("choices")) {
                    choices.add(named(choice));
                }
            }
            item.add("answerModelList", choices);
            (type == RADIO ? radio : type == CHECKBOX ? checkBox : text).add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("surveyId", surveyId);
        answer.add("surveyTitle", survey.get("title"));
        answer.addProperty("surveyOperation", forShop
                && answered(state, surveyId, shop(request.field("barCode"), request.field("surveyorId"))) ? READ : WRITE);
        answer.add("radioButtonList", radio);
        answer.add("checkBoxList", checkBox);
        answer.add("textAreaList", text);
        answer.add("matrixList", matrix);
        return answer;
    }

    private static JsonObject question(JsonObject survey, String id, int type) {
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (question.get("id").getAsString().equals(id) && question.get("type").getAsInt() == type) {
                return question;
            }
        }
        throw new BackendError("السؤال لا ينتمي إلى الاستبيان", "Question " + id + " is not in this survey");
    }

    /** Whether an id is one of the question's list of that name. */
    private static void check(JsonObject question, String list, String id) {
        for (JsonElement element : question.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return;
            }
        }
        throw new BackendError("الإجابة غير صالحة", "Answer " + id + " does not belong to question "
                + question.get("id").getAsString());
    }

    private static JsonArray items(JsonObject body, String name) {
        JsonElement list = body.get(name);
        return list == null || list.isJsonNull() ? new JsonArray() : list.getAsJsonArray();
    }

    /** Checks the answers against the survey and keeps them; answers a message. */
    private Object post(State state, Request request, boolean offline) {
        JsonObject body = request.json();
        user(state, request.field("surveyorId"));
        String surveyId = request.field("surveyId");
        JsonObject survey = survey(state, surveyId);
        String shop = shop(request.field("barCode"), request.field("surveyorId"));
        if (answered(state, surveyId, shop)) {
            throw new BackendError("تمت الإجابة على هذا الاستبيان لهذا المحل", "This survey was already answered for this shop");
        }
        List<String> answeredIds = new ArrayList<>();
        for (JsonElement element : items(body, "surveyQuestionRadioButtonResultWrapperList")) {
            JsonObject answer = element.getAsJsonObject();
            String choice = answer.get("answerId").getAsString();
            if (!choice.equals("-1")) {
                check(question(survey, answer.get("questionId").getAsString(), RADIO), "choices", choice);
                answeredIds.add(answer.get("questionId").getAsString());
            }
        }
        for (JsonElement element : items(body, "surveyQuestionCheckBoxResultWrapperList")) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = question(survey, answer.get("questionId").getAsString(), CHECKBOX);
            for (JsonElement choice : answer.getAsJsonArray("answerIds")) {
                check(question, "choices", choice.getAsString());
            }
            answeredIds.add(answer.get("questionId").getAsString());
        }
        for (JsonElement element : items(body, "surveyQuestionTextAreaResultWrapperList")) {
            JsonObject answer = element.getAsJsonObject();
            question(survey, answer.get("questionId").getAsString(), ESSAY);
            if (!answer.get("answerValue").getAsString().trim().isEmpty()) {
                answeredIds.add(answer.get("questionId").getAsString());
            }
        }
        for (JsonElement element : items(body, "surveyQuestionMatrixResultWrapperList")) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = question(survey, answer.get("questionId").getAsString(), MATRIX);
            check(question, "rows", answer.get("y").getAsString());
            check(question, "columns", answer.get("x").getAsString());
            check(question, "cells", answer.get("value").getAsString());
            answeredIds.add(answer.get("questionId").getAsString());
        }
        for (JsonElement element : survey.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if (question.has("required") && question.get("required").getAsBoolean()
                    && !answeredIds.contains(question.get("id").getAsString())) {
                throw new BackendError("يجب الإجابة على السؤال: " + question.get("title").getAsString(),
                        "Question required: " + question.get("title").getAsString());
            }
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("surveyId", surveyId);
        stored.addProperty("shop", shop);
        stored.addProperty("offline", offline);
        stored.addProperty("time", new SimpleDateFormat(ReportArea.DATE, Locale.US).format(new Date()));
        state.list("surveyAnswers").add(stored);
        return "The survey answers were saved";
    }
}
