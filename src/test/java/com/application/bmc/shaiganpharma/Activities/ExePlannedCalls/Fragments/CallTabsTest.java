/*
 * Runs a planned call's host activity under Robolectric and works its PDF, video, survey and
 * expense tabs through their views, then checks what reaches the test server. The first test
 * registers the downloaded brochure and video in the local database, uses every tab, executes the
 * call and reads the JSON each tab added to the stored call. The other two tests check that
 * expense-card photos outlive the deletion of a later card, and that refused expenses are never
 * written locally. Every helper clicks or selects and then idles the main looper, so posted work
 * and dialogs exist before the next step. tab, pick, toast, openPlannedCall, executeCall, server
 * and app come from FieldWorkTestSupport.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Attendance.FieldWorkTestSupport;
import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.PdfFullscreenActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.VideoFullscreenActivity;
import com.application.bmc.shaiganpharma.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call host's other tabs (e-detailing, survey, expense): what the rep records there goes with the posted call. */
public class CallTabsTest extends FieldWorkTestSupport {

    /** Spinners report a selection once, from their layout, as on a phone. */
    @Before
    public void realSpinnerSelection() {
        // Set before every test so it is in force before the test builds its activity and
        // spinners.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // System properties are JVM-wide, so clearing it keeps the setting from reaching other
        // test classes in the same run.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void settle() {
        // Runs main-looper work due within the next 200 ms of the shadow clock. That covers the
        // expense tab's 100 ms delayed doctor assignment and dialogs posted by clicks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Lays a list out (dialogs are not laid out here) and returns it. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 480x800 specs make the list bind and place its rows; without this pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void tapRow(RecyclerView list, int position) {
        // The position must be bound within the 800 px layout, or the holder lookup returns null
        // and the click throws NullPointerException.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A quick finger swipe from right to left across the view. */
    private static void swipeLeft(View view) {
        // Event times start at the current uptime, so the gesture looks recent to the view's touch
        // handling.
        long t = android.os.SystemClock.uptimeMillis();
        // Five x positions 70 px apart cover 280 px in 40 ms at a fixed y of 200, a fast leftward
        // fling.
        float[] xs = {400, 330, 260, 190, 120};
        for (int i = 0; i < xs.length; i++) {
            // i = 0 gives DOWN, i = 4 gives UP, and i = 1 to 3 give MOVE, so the view sees one
            // complete gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares down time t, and event i is stamped t + 10·i ms with no meta
            // state.
            MotionEvent e = MotionEvent.obtain(t, t + 10L * i, action, xs[i], 200, 0);
            view.dispatchTouchEvent(e);
            // Each obtained event goes back to the pool once the view has handled it.
            e.recycle();
        }
    }

    /** The server's file, where the download job leaves it, recorded as downloaded. */
    private File downloaded(String name) throws Exception {
        // The target is the app's external files directory. Files.copy throws if the file already
        // exists, so each name can be copied once per test.
        File file = new File(app.getExternalFilesDir(null), name);
        // The source is the test server's data directory, under files/.
        Files.copy(new File(server.dataDir(), "files/" + name).toPath(), file.toPath());
        return file;
    }

    /** PDF tab: the brochure full screen, page 1 read for 5 s and page 2 for 3 s. */
    private static void readBrochure(ExePlannedActivity host) {
        Frag_PdfReader reader = tab(host, Frag_PdfReader.class);
        // The menu opens a dialog listing the PDFs the database marks as downloaded.
        reader.getView().findViewById(R.id.pdfMenu).performClick();
        settle();
        // The latest dialog is that chooser; row 0 is the brochure the first test registers as PDF
        // id 1.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.list_pdf), 0);
        reader.getView().findViewById(R.id.fullscreen).performClick();
        // Full screen is a separate activity, so its intent is checked and then run as a real
        // activity with that intent.
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfFullscreenActivity.class.getName(), full.getComponent().getClassName());
        ActivityController<PdfFullscreenActivity> pdf = Robolectric.buildActivity(PdfFullscreenActivity.class, full).setup();
        // Five seconds on page 1 of the shadow clock; the first test expects timeduration 5 for
        // page 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        swipeLeft(pdf.get().findViewById(R.id.pdfView));
        // After the swipe moves to page 2, three more seconds give page 2 its expected
        // timeduration of 3.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The full-screen activity is taken through pause, stop and destroy before the host is
        // used again.
        pdf.pause().stop().destroy();
    }

    /** Video tab: the video played to 42 s, then back. */
    private static void watchVideo(ExePlannedActivity host) {
        // Row 0 is the video registered as id 1; tapping it starts a full-screen player instead of
        // playing in the tab.
        tapRow(tab(host, Frag_Videos.class).getView().findViewById(R.id.recyclerView), 0);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), play.getComponent().getClassName());
        // Built with the started intent so the player gets the extras the tab put in it.
        VideoFullscreenActivity player = Robolectric.buildActivity(VideoFullscreenActivity.class, play).setup().get();
        ((VideoView) player.findViewById(R.id.videoView)).seekTo(42_000);
        // Back is pressed after a seek to 42 000 ms; the first test expects timeduration 42 and
        // videoduration 60 for video 1.
        player.onBackPressed();
    }

    /** Survey tab: the form's first question answered with its first answer for the doctor, and saved. */
    private static void answerSurvey(ExePlannedActivity host, String form, String doctor) {
        View page = tab(host, Frag_Survey.class).getView();
        // Choosing the form lets its selection listener run during settle, before the question
        // picker is opened.
        pick(page.findViewById(R.id.sector), form);
        settle();
        // The question picker is a dialog with a checkbox list of the chosen form's questions.
        page.findViewById(R.id.question_multi).performClick();
        settle();
        // Cast to the AppCompat AlertDialog to reach its positive button.
        AlertDialog questions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Dialog contents are never laid out here, so the list is laid out by hand before row 0's
        // checkbox is looked up.
        RecyclerView list = laidOut(questions.findViewById(R.id.list_multiselect));
        ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).setChecked(true);
        // Confirming adds a block for the checked question to parentLinear; settle lets that
        // happen before the block is read.
        questions.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // Child 0 is the first question block; its child 1 is a row whose first child is the
        // answer spinner, set to position 1.
        LinearLayout asked = (LinearLayout) ((LinearLayout) page.findViewById(R.id.parentLinear)).getChildAt(0);
        ((Spinner) ((LinearLayout) asked.getChildAt(1)).getChildAt(0)).setSelection(1);
        // The doctor is picked after the question is answered and settled.
        pick(page.findViewById(R.id.doc), doctor);
        settle();
        ((EditText) page.findViewById(R.id.desc)).setText("Asked at the clinic");
        // Saving is expected to toast "Survey save successfully", which the first test checks
        // before going on.
        page.findViewById(R.id.button).performClick();
    }

    /** Expense tab (pointed at the call's doctor): each activity and amount on a card of its own, then submitted. */
    private static View enterExpense(ExePlannedActivity host, String... activitiesAndAmounts) {
        // Arguments are read as activity/amount pairs, with card n using indexes 2n−2 and 2n−1.
        // For example ("Fuel","420","Local","150") gives card 1 Fuel/420 and card 2 Local/150.
        // Integer division drops an odd trailing argument.
        View page = tab(host, Frag_expense.class).getView();
        for (int card = 1; card <= activitiesAndAmounts.length / 2; card++) {
            // Card 1 is already on the page; each later card is added and settled first so its
            // tagged views exist.
            if (card > 1) {
                page.findViewById(R.id.addExpense).performClick();
                settle();
            }
            // Card views are found by tags "n-sp" for the activity spinner and "n-et" for the
            // amount.
            pick(page.findViewWithTag(card + "-sp"), activitiesAndAmounts[2 * card - 2]);
            settle();
            ((EditText) page.findViewWithTag(card + "-et")).setText(activitiesAndAmounts[2 * card - 1]);
        }
        ((EditText) page.findViewById(R.id.descr)).setText("Clinic visit");
        // The page is returned so a caller can keep working on it after a refusal.
        page.findViewById(R.id.validateExpense).performClick();
        return page;
    }

    @Test
    public void pagesAVideoASurveyAndAnExpenseGoWithThePostedCall() throws Exception {
        // PDF 1 and video 1 get local paths, so their tabs can offer them.
        Database db = new Database(app).open();
        db.updatePdfFiles("1", downloaded("brochure1.pdf").getPath(), 100);
        db.updateVideoFiles("1", downloaded("intro.mp4").getPath(), 100);
        db.close();
        // The call opened is number 2 of the plan.
        ExePlannedActivity host = openPlannedCall(2); // Dr Faisal Mirza, in Kasur
        // the brochure, the video and the survey form are offered on the last day they run, today
        settle(); // the expense tab takes the call's doctor 100 ms on

        // The tabs are used before executeCall, because what they record has to be there when the
        // call is posted.
        readBrochure(host);
        watchVideo(host);
        answerSurvey(host, "Prescription Habits", "304-Dr Faisal Mirza");
        assertEquals("Survey save successfully", toast());
        enterExpense(host, "Fuel", "420", "Local", "150");
        assertEquals("Expense saved successfully", toast());
        executeCall(host);

        // The first call the test server stored, that is, the one just executed.
        JsonObject call = server.stored("calls").get(0).getAsJsonObject();
        // Two page entries, matching the 5 s and 3 s idled in readBrochure.
        assertEquals("[{\"pdfid\":\"1\",\"pagenumber\":\"1\",\"timeduration\":\"5\"},"
                + "{\"pdfid\":\"1\",\"pagenumber\":\"2\",\"timeduration\":\"3\"}]", call.get("EdetailingJson").getAsString());
        assertEquals("[{\"videoduration\":\"60\",\"timeduration\":\"42\",\"videoid\":\"1\"}]", call.get("videosDetailingJson").getAsString());
        // surveyFormJson holds JSON strings nested inside JSON, so inner keys show as escaped
        // quotes in the checks.
        String survey = call.get("surveyFormJson").getAsString();
        assertTrue(survey, survey.contains("\"formid\":\"1\"") && survey.contains("\"CustId\":\"14\"")
                && survey.contains("\\\"QuestionId\\\":\\\"11\\\",\\\"AnswerId\\\":\\\"111\\\""));
        // Both cards' amounts must appear, escaped inside the nested expense list, next to the
        // description typed on the page.
        String expense = call.get("ExpenseDataJson").getAsString();
        assertTrue(expense, expense.contains("\"descSelect\":\"Clinic visit\"") && expense.contains("\\\"ActivityTypeID\\\":\\\"2\\\"")
                && expense.contains("\\\"Expense\\\":\\\"420\\\"") && expense.contains("\\\"Expense\\\":\\\"150\\\""));
        // A top-level field carries activity type id 2, the same id checked in the nested expense
        // data above.
        assertEquals("2", call.get("ExpenseActivityTypeID").getAsString());
    }

    /** The card's photo button, then the camera's picture comes back. */
    private static void takePhoto(Frag_expense expense, int card) throws Exception {
        // The image path is read after the click, which prepares it. A 40x30 JPEG at quality 90 is
        // written there, and onActivityResult is called with RESULT_OK and null data, as the
        // camera would return.
        expense.getView().findViewWithTag(card + "-bt").performClick();
        try (FileOutputStream out = new FileOutputStream(expense.getImagePath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        expense.onActivityResult(0, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void photosOfACardAreLockedWithItAndKeptWhenTheNextCardIsDeleted() throws Exception {
        // The call's doctor is assigned 100 ms after opening; settle lets that finish before the
        // card is filled.
        ExePlannedActivity host = openPlannedCall(2); // Dr Faisal Mirza, in Kasur
        settle();
        Frag_expense expense = tab(host, Frag_expense.class);
        View page = expense.getView();
        pick(page.findViewWithTag("1-sp"), "Fuel");
        settle();
        ((EditText) page.findViewWithTag("1-et")).setText("420");
        // Two photos on card 1 before any second card exists.
        takePhoto(expense, 1);
        takePhoto(expense, 1);
        // Adding card 2 disables the items of card 1's photo list.
        page.findViewById(R.id.addExpense).performClick();
        settle();
        RecyclerView photos = laidOut(page.findViewWithTag("1-rc"));
        // The photo list is laid out so its first two children exist, and both must be disabled.
        assertFalse(photos.getChildAt(0).isEnabled() || photos.getChildAt(1).isEnabled());

        // Deleting removes the card added last, so card 1 and its two photos stay.
        page.findViewById(R.id.deleteExpense).performClick();
        settle();
        // A third photo on card 1 after the deletion.
        takePhoto(expense, 1);
        ((EditText) page.findViewById(R.id.descr)).setText("Clinic visit");
        page.findViewById(R.id.validateExpense).performClick();
        assertEquals("Expense saved successfully", toast());
        Database db = new Database(app).open();
        // The saved row is the first local expense for doctor code 304.
        String saved = db.getExpenseData("304").get(0).getExpenseData();
        db.close();
        // split gives one more piece than there are "FileName" keys, so 3 photos give 4 pieces.
        // Trailing empty pieces are dropped, so a key at the very end would not be counted.
        assertEquals(saved, 3, saved.split("FileName").length - 1);
    }

    @Test
    public void expensesTheRulesRefuseAreNotKept() throws Exception {
        // No expense may be claimed on a doctor in the rep's own city.
        ExePlannedActivity host = openFirstPlannedCall();
        // Settled so the expense tab has its doctor before the card is filled.
        settle();
        // The first planned call's doctor is in the rep's own city, so the empty-amount card is
        // refused on policy before the amount is checked.
        View page = enterExpense(host, "Local", "");
        assertEquals("You can not claim expense because of restricted company policy", toast());

        // A second expense with its activity chosen but no amount.
        page.findViewById(R.id.addExpense).performClick();
        // The second card's views exist only after this settle.
        settle();
        pick(page.findViewWithTag("2-sp"), "Fuel");
        settle();
        page.findViewById(R.id.validateExpense).performClick();
        assertEquals("Please enter expense", toast());

        // The fragment's static flag stays false after both refusals.
        assertFalse(Frag_expense.activitystatus);
        Database db = new Database(app).open();
        // Neither refusal wrote a local expense for doctor code 301.
        assertEquals(0, db.getExpenseData("301").size());
        db.close();
    }
}
