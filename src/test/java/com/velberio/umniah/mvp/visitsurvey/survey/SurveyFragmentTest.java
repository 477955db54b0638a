/*
 * Runs the survey screens end to end under Robolectric against the test backend and checks what
 * ends up stored, both on the backend and in the app's local tables. Each test reaches a survey
 * through surveysOfAPointOfSale or the offline scan-by-number path, then opens it with openFirst.
 * It fills answers by numeric view id with answerBranding and rate, and submits. The offline test
 * also uses setConnected, resume and runStartedServices, in that order, to cut the network, let
 * the main screen notice, and later replay the services the app started so that cached answers
 * reach the backend.
 */
package com.velberio.umniah.mvp.visitsurvey.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velberio.umniah.BackendTestCase;
import com.velberio.umniah.R;
import com.velberio.umniah.controller.activities.DetailesActivity;
import com.velberio.umniah.controller.activities.StockAllocationActivityTest;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.dao.impl.DaoImpl;
import com.velberio.umniah.controller.sqlite.GeneralDao;
import com.velberio.umniah.mvp.main.MainActivity;
import com.velberio.umniah.mvp.visitsurvey.MsisdnActivity;
import com.velberio.umniah.mvp.visitsurvey.SurveyActionTypeActivity;
import com.velberio.umniah.mvp.visitsurvey.survey.surveydetails.SurveyDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Surveys from the main screen row: answered online, and offline from the local tables, then synced. */
public class SurveyFragmentTest extends BackendTestCase {
    /**
     * The shadow application that every helper goes through: permissions are granted on it, its
     * started-service queue is drained, and the connectivity service is looked up from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // the helper of the first test stays in a static field: each test has its own database file
        ReflectionHelpers.setStaticField(GeneralDao.class, "mDatabaseHelper", null);
        // Granted on the shadow application before each test, ahead of any screen the test builds.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Searches two levels of fragments: every fragment of the tabs activity, then every child
     * fragment of each one. It returns the list of the first SurveyFragment found, which must
     * already have created its view. The test fails if no such fragment is attached.
     */
    private static ListView surveyList(DetailesActivity tabs) {
        for (Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof SurveyFragment) {
                    return (ListView) child.getView().findViewById(R.id.list);
                }
            }
        }
        throw new AssertionError("no survey list");
    }

    /**
     * Waits up to 10000 ms for the adapter to report exactly one survey, so every flow here
     * expects a single survey for the shop. Row 0 is then clicked with a null view and id 0, and
     * the SurveyDetailsActivity started from the tabs is returned.
     */
    private static SurveyDetailsActivity openFirst(DetailesActivity tabs) throws Exception {
        ListView list = surveyList(tabs);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        list.performItemClick(null, 0, 0);
        return next(tabs, SurveyDetailsActivity.class);
    }

    /**
     * Signs in as the point-of-sale user and taps the main screen's survey entry, giving the
     * DetailesActivity that the tap starts.
     */
    private static DetailesActivity surveysOfAPointOfSale() throws Exception {
        MainActivity main = signIn("0781000001", "1234");
        main.findViewById(R.id.fragment_main_survey).performClick();
        return next(main, DetailesActivity.class);
    }

    /** Picks a cell in each spinner of a matrix row's box (position 0 is the row's placeholder). */
    private static void rate(Activity survey, int row, int position) {
        ViewGroup box = (ViewGroup) survey.findViewById(row);
        // Only Spinner children are set; any other view in the box, such as a label, is skipped.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof Spinner) {
                ((Spinner) box.getChildAt(i)).setSelection(position);
            }
        }
    }

    /**
     * The numeric ids come back in the assertions: clicking 6201 is read as the radio answer's
     * answerId, and the boxes 6301 and 6302 come back as the matrix results' y.
     */
    private static void answerBranding(SurveyDetailsActivity survey) {
        survey.findViewById(6201).performClick();
        survey.findViewById(6203).performClick();
        rate(survey, 6301, 1);
        rate(survey, 6302, 2);
    }

    /**
     * Throws if the matrix list has fewer than index + 1 entries, which fails the test.
     */
    private static JsonObject matrixAnswer(JsonObject answers, int index) {
        return answers.getAsJsonArray("surveyQuestionMatrixResultWrapperList").get(index).getAsJsonObject();
    }

    @Test
    public void aPointOfSaleAnswersOnlineAndTheSurveyTurnsReadOnly() throws Exception {
        DetailesActivity tabs = surveysOfAPointOfSale();
        SurveyDetailsActivity survey = openFirst(tabs);
        answerBranding(survey);
        ((EditText) survey.findViewById(6104)).setText("Sign needs a new lamp");
        survey.findViewById(R.id.survey_submit).performClick();

        // The save confirmation is a dialog, so the test polls its text for up to 10 s rather than
        // checking right after the click.
        assertTrue(idleUntil(() -> latestDialogText().contains("The survey answers were saved"), 10000));
        JsonArray stored = backend.state.list("surveyAnswers");
        assertEquals(1, stored.size());
        JsonObject answers = stored.get(0).getAsJsonObject();
        assertEquals("1001", answers.get("shop").getAsString());
        assertEquals("6201", answers.getAsJsonArray("surveyQuestionRadioButtonResultWrapperList").get(0)
                .getAsJsonObject().get("answerId").getAsString());
        assertEquals("Sign needs a new lamp", answers.getAsJsonArray("surveyQuestionTextAreaResultWrapperList").get(0)
                .getAsJsonObject().get("answerValue").getAsString());
        // Row 6301, rated at position 1, must come back with x 6401 and value 6501. Row 6302,
        // rated at position 2, must come back with value 6502; its x is not checked.
        assertEquals("6301|6401|6501", matrixAnswer(answers, 0).get("y").getAsString() + "|"
                + matrixAnswer(answers, 0).get("x").getAsString() + "|" + matrixAnswer(answers, 0).get("value").getAsString());
        assertEquals("6302|6502", matrixAnswer(answers, 1).get("y").getAsString() + "|"
                + matrixAnswer(answers, 1).get("value").getAsString());

        // opened again for the same shop, it can no longer be answered
        assertFalse(openFirst(tabs).findViewById(R.id.survey_submit).isEnabled());
    }

    @Test
    public void aRequiredQuestionLeftEmptyIsRefusedOnScreen() throws Exception {
        SurveyDetailsActivity survey = openFirst(surveysOfAPointOfSale());
        // The backend's request count before submitting; the check below proves that the refusal
        // sent nothing.
        int served = backend.served();
        answerBranding(survey);
        survey.findViewById(R.id.survey_submit).performClick();

        // Remarks (the text box filled in the first test) is left empty here, while every other
        // answer is given.
        assertEquals("Remarks is required", ShadowToast.getTextOfLatestToast());
        // A short 300 ms window, and idleUntil must time out: a false result means no request
        // reached the backend.
        assertFalse(idleUntil(() -> backend.served() > served, 300));
        assertEquals(0, backend.state.list("surveyAnswers").size());
    }

    private void setConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo the manager lists is switched, so no network stays connected when
        // offline is wanted.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** The user comes back to the main screen. */
    private static void resume(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    /** Runs the services the app started, as the system would, until the network is quiet. */
    private void runStartedServices() throws Exception {
        // The loop condition re-reads the queue each time, so services started while another one
        // runs are drained too. Each service is built from its class name and gets one start
        // command, with flags 0 and start id 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        idleNetwork();
    }

    private int rows(String table) {
        // Reads through the app's own DaoImpl, so it counts rows in the same database file the app
        // wrote, which is new for each test.
        return new DaoImpl().findAll(app, table).size();
    }

    @Test
    public void aSalesmanAnswersOfflineFromTheCacheAndTheAnswersAreSyncedLater() throws Exception {
        MainActivity main = signIn("0781000002", "5678");
        // Services started at sign-in fill the local cache: one survey with three questions.
        runStartedServices();
        assertEquals(1, rows("tbl_survey"));
        assertEquals(3, rows("tbl_question"));

        // Disconnected before resuming, so that IS_CONNECTED is false when the survey is opened.
        setConnected(false);
        resume(main);
        assertFalse(UmniahApplication.IS_CONNECTED);
        main.findViewById(R.id.fragment_main_survey).performClick();
        SurveyActionTypeActivity action = next(main, SurveyActionTypeActivity.class);
        action.findViewById(R.id.btn_scan_by_msisdn).performClick();
        MsisdnActivity number = next(action, MsisdnActivity.class);
        // the device has a GPS fix
        StockAllocationActivityTest.locateDevice(number);
        ((TextView) number.findViewById(R.id.txt_msisdn)).setText("0786000101");
        number.findViewById(R.id.btn_accept).performClick();
        SurveyDetailsActivity survey = openFirst(next(number, DetailesActivity.class));
        int served = backend.served();
        survey.findViewById(6211).performClick();
        rate(survey, 6311, 3);
        rate(survey, 6312, 1);
        ((EditText) survey.findViewById(6113)).setText("More scratch cards");
        survey.findViewById(R.id.survey_submit).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains(survey.getString(R.string.title_activity_survey_save_successfully)), 5000));
        assertEquals(served, backend.served());
        // Four answers were given: one click, two rated rows and one text. Together the three
        // answer tables must hold exactly four rows.
        assertEquals(4, rows("tbl_question_multiple_choice_answer") + rows("tbl_question_matrix_answer") + rows("tbl_question_essay_answer"));

        // Reconnecting, resuming and draining the started services lets the app upload the cached
        // answers.
        setConnected(true);
        resume(main);
        runStartedServices();
        JsonArray stored = backend.state.list("surveyAnswers");
        assertEquals(1, stored.size());
        JsonObject answers = stored.get(0).getAsJsonObject();
        assertTrue(answers.get("offline").getAsBoolean());
        // For an offline survey, the shop is the MSISDN typed on the number screen.
        assertEquals("0786000101", answers.get("shop").getAsString());
        assertEquals("2001", answers.get("surveyorId").getAsString());
        assertEquals("More scratch cards", answers.getAsJsonArray("surveyQuestionTextAreaResultWrapperList").get(0)
                .getAsJsonObject().get("answerValue").getAsString());
        assertEquals(2, answers.getAsJsonArray("surveyQuestionMatrixResultWrapperList").size());
        // After the upload, the local survey and answer tables are emptied.
        assertEquals(0, rows("tbl_user_survey") + rows("tbl_question_multiple_choice_answer")
                + rows("tbl_question_matrix_answer") + rows("tbl_question_essay_answer"));
    }
}
