package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.PdfFullscreenActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.VideoFullscreenActivity;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call host's other tabs (e-detailing, survey, expense) and what they leave for the call form. */
public class CallTabsTest extends ServerTestSupport {

    private Database db;

    /** Spinners report a selection once, from their layout, as on a phone. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void setUpRep() {
        signedInAs("1001", "rl6");
        prefs().edit().putString("empcityid", "44").commit();
        db = new Database(app);
        db.open();
        // Dr Amna practises in city 12, Dr Bilal in the rep's own city 44.
        db.insertDoctorsOfEmployee("501", "Dr Amna", "9501", "Mall Road", "D", "1001", "1", "7", "12");
        db.insertDoctorsOfEmployee("502", "Dr Bilal", "9502", "Canal Road", "D", "1001", "1", "7", "44");
        db.close();
    }

    private static ExePlannedActivity openCall() {
        ExePlannedActivity host = Robolectric.buildActivity(ExePlannedActivity.class).setup().get();
        settle();
        return host;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(ExePlannedActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("MM/dd/yy").format(c.getTime());
    }

    /** Lays a list out (dialogs are not laid out here) and returns it. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void tapRow(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A quick finger swipe from right to left across the view. */
    private static void swipeLeft(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float[] xs = {400, 330, 260, 190, 120};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 10L * i, action, xs[i], 200, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A small well-formed PDF with the given number of blank pages. */
    private static byte[] pdf(int pages) {
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        String[] objects = new String[2 + pages];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        for (int i = 0; i < pages; i++) {
            objects[2 + i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    /** Puts a file where the download job leaves it. */
    private File downloaded(String name, byte[] content) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void pdfPagesAndAVideoViewedAreRecordedForTheCall() throws Exception {
        setUpRep();
        File brochure = downloaded("brochure.pdf", pdf(2));
        File clip = downloaded("launch.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        db.open();
        db.insertPdfFiles(7, "Brochure", "Product brochure", "edetail/pdf/brochure.pdf", "", 2, day(-1), day(2));
        db.updatePdfFiles("7", brochure.getPath(), 100);
        db.insertVideoFiles(9, "Launch", "Launch video", "edetail/video/launch.mp4", "", 120, day(-1), day(2));
        db.updateVideoFiles("9", clip.getPath(), 100);
        db.close();
        ExePlannedActivity host = openCall();

        // PDF tab: pick the file, open it full screen, read page 1 for 5 s and page 2 for 3 s.
        Frag_PdfReader reader = tab(host, Frag_PdfReader.class);
        reader.getView().findViewById(R.id.pdfMenu).performClick();
        settle();
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.list_pdf), 0);
        reader.getView().findViewById(R.id.fullscreen).performClick();
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfFullscreenActivity.class.getName(), full.getComponent().getClassName());
        ActivityController<PdfFullscreenActivity> pdf = Robolectric.buildActivity(PdfFullscreenActivity.class, full).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        swipeLeft(pdf.get().findViewById(R.id.pdfView));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        pdf.pause().stop().destroy();

        // Video tab: tap the video; it plays to 42 s and the rep goes back.
        Frag_Videos videos = tab(host, Frag_Videos.class);
        tapRow(videos.getView().findViewById(R.id.recyclerView), 0);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), play.getComponent().getClassName());
        VideoFullscreenActivity player = Robolectric.buildActivity(VideoFullscreenActivity.class, play).setup().get();
        ((VideoView) player.findViewById(R.id.videoView)).seekTo(42_000);
        player.onBackPressed();

        // What the form sends as EdetailingJson and videosDetailingJson.
        db.open();
        String pages = new Gson().toJson(db.getPdfFilesRecord(""));
        String watched = new Gson().toJson(db.getVideoFilesRecord());
        db.close();
        assertEquals("[{\"pdfid\":\"7\",\"pagenumber\":\"1\",\"timeduration\":\"5\"},"
                + "{\"pdfid\":\"7\",\"pagenumber\":\"2\",\"timeduration\":\"3\"}]", pages);
        assertEquals("[{\"videoduration\":\"120\",\"timeduration\":\"42\",\"videoid\":\"9\"}]", watched);
    }

    @Test
    public void anAnsweredSurveyIsKeptForTheCall() throws Exception {
        setUpRep();
        db.open();
        SurveyForm form = new SurveyForm();
        form.setId("3");
        form.setFormName("Brand recall");
        form.setNoOfQuestions("1");
        form.setStartDate(day(-1));
        form.setEndDate(day(2));
        db.insertSurveyForm(form);
        // The refresh recreates the question table before it fills it.
        db.dumpSurveyQuestion();
        SurveyQuestion question = new SurveyQuestion();
        question.setMFormId("3");
        question.setQuestionId("31");
        question.setQuestion("Which brand do you prescribe most?");
        question.setAnswer("[{\"AnswerId\":\"311\",\"Answer\":\"Ours\",\"Type\":\"A\"},"
                + "{\"AnswerId\":\"312\",\"Answer\":\"Another\",\"Type\":\"A\"}]");
        db.insertSurveyQuestion(question);
        db.close();
        ExePlannedActivity host = openCall();

        View page = tab(host, Frag_Survey.class).getView();
        ((Spinner) page.findViewById(R.id.sector)).setSelection(1);
        settle();
        page.findViewById(R.id.question_multi).performClick();
        settle();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView questions = laidOut(pick.findViewById(R.id.list_multiselect));
        ((CheckBox) questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).setChecked(true);
        pick.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        LinearLayout asked = (LinearLayout) ((LinearLayout) page.findViewById(R.id.parentLinear)).getChildAt(0);
        ((Spinner) ((LinearLayout) asked.getChildAt(1)).getChildAt(0)).setSelection(1);
        ((Spinner) page.findViewById(R.id.doc)).setSelection(1);
        settle();
        ((EditText) page.findViewById(R.id.desc)).setText("Asked at the clinic");
        page.findViewById(R.id.button).performClick();
        assertEquals("Survey save successfully", toast());

        // What the form sends as surveyFormJson.
        db.open();
        String kept = new Gson().toJson(db.getSurveyCalExe());
        db.close();
        assertTrue(kept, kept.contains("\"formid\":\"3\""));
        assertTrue(kept, kept.contains("\"CustId\":\"9501\""));
        assertTrue(kept, kept.contains("\\\"QuestionId\\\":\\\"31\\\",\\\"AnswerId\\\":\\\"311\\\""));
        assertTrue(kept, kept.contains("\"IsSend\":\"UnExecuted\""));
    }

    /** The rep's expense activities, as the refresh stores them. */
    private void expenseActivities() {
        db.open();
        db.InsertExpenseActivityData("3", "Local", "0", "1", "1");
        db.InsertExpenseActivityData("6", "Fuel", "0", "1", "1");
        db.close();
    }

    /** Picks the doctor on the call form, which points the expense tab at that doctor. */
    private static void chooseDoctor(ExePlannedActivity host, String label) {
        tab(host, Frag_Planned.class).getView().findViewById(R.id.doc).performClick();
        settle();
        RecyclerView list = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.sectioned_recycler_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.item_label);
            if (row.getText().toString().equals(label)) {
                row.performClick();
            }
        }
        settle();
    }

    @Test
    public void anExpenseEnteredIsKeptForTheCall() throws Exception {
        setUpRep();
        expenseActivities();
        ExePlannedActivity host = openCall();
        chooseDoctor(host, "501-Dr Amna");

        View page = tab(host, Frag_expense.class).getView();
        ((Spinner) page.findViewById(R.id.activityspin)).setSelection(1);
        settle();
        ((EditText) page.findViewById(R.id.expenseVal)).setText("350");
        ((EditText) page.findViewById(R.id.descr)).setText("Clinic visit");
        page.findViewById(R.id.validateExpense).performClick();
        assertEquals("Expense saved successfully", toast());

        // What the form sends as ExpenseDataJson and ExpenseActivityTypeID (read once an expense is saved).
        assertTrue(Frag_expense.activitystatus);
        assertEquals("3", Frag_expense.ExpenseActivityTypeID);
        db.open();
        String kept = new Gson().toJson(db.getExpenseData("501"));
        db.close();
        assertTrue(kept, kept.contains("\"descSelect\":\"Clinic visit\""));
        assertTrue(kept, kept.contains("\\\"ActivityTypeID\\\":\\\"3\\\""));
        assertTrue(kept, kept.contains("\\\"Expense\\\":\\\"350\\\""));
    }

    @Test
    public void expensesTheRulesRefuseAreNotKept() throws Exception {
        setUpRep();
        expenseActivities();
        ExePlannedActivity host = openCall();
        // No expense may be claimed on a doctor in the rep's own city.
        chooseDoctor(host, "502-Dr Bilal");
        View page = tab(host, Frag_expense.class).getView();
        ((Spinner) page.findViewById(R.id.activityspin)).setSelection(1);
        settle();
        ((EditText) page.findViewById(R.id.expenseVal)).setText("350");
        page.findViewById(R.id.validateExpense).performClick();
        assertEquals("You can not claim expense because of restricted company policy", toast());

        // A second expense with its activity chosen but no amount.
        page.findViewById(R.id.addExpense).performClick();
        settle();
        ((Spinner) page.findViewWithTag("2-sp")).setSelection(2);
        settle();
        page.findViewById(R.id.validateExpense).performClick();
        assertEquals("Please enter expense", toast());

        assertFalse(Frag_expense.activitystatus);
        db.open();
        assertEquals(0, db.getExpenseData("502").size());
        db.close();
    }
}
