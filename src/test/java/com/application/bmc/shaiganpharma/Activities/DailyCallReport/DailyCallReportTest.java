/*
 * Tests the daily call report screen against calls placed directly in the test server's calls
 * list, in the shape the call form uploads. storedCall builds each call and day builds dates
 * relative to the current month. load picks a range through the range picker, waits for a new
 * adapter and returns the rows it holds. The tests cover pages of 50 rows, the month, year and
 * order checks that leave the list unloaded, a failed load emptying the list, and a manager's
 * switches, search and row location dialog.
 */
package com.application.bmc.shaiganpharma.Activities.DailyCallReport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.CallJsonToSend;
import com.application.bmc.shaiganpharma.Activities.Location_Frag;
import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DailyCallReportTest extends ServerTestSupport {

    /** A call as the call form uploads it, held by the server as it holds uploaded calls. */
    private void storedCall(String empid, Calendar day, String docCode, String shift, boolean withFlm, String notes) {
        // The date uses M/d/yyyy without leading zeros. Product 1 is set and products 2 and 3 are
        // -1. withFlm goes into jvflm, which the report shows as FLM in JVManager1.
        CallJsonToSend call = new CallJsonToSend();
        call.setEmployeeId(empid);
        call.setDate(new SimpleDateFormat("M/d/yyyy").format(day.getTime()));
        call.setStartTime("9:15:00");
        call.setDocDetail(docCode);
        call.setVisitShiftAddresPKId(shift);
        call.setProduct1("1");
        call.setProduct2("-1");
        call.setProduct3("-1");
        call.setJvflm(String.valueOf(withFlm));
        call.setJvslm("false");
        call.setCallNotes(notes);
        call.setLati("31.52");
        call.setLongi("74.35");
        call.setDistanceFromDoctor("120.5");
        call.setRangeStatus("In-Range");
        server.stored("calls").add(server.gson.toJsonTree(call));
    }

    /** A day of this month (0) or of a month before or after. */
    private static Calendar day(int months, int dayOfMonth) {
        // Setting day 1 first starts the month step from a day that every month has. On 15 May,
        // day(-1, 28) gives 28 April.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return c;
    }

    /** Picks a range in the range picker the calendar button opens and confirms it. */
    private static void pickRange(DailyCallActivity dcr, Calendar from, Calendar to) {
        dcr.findViewById(R.id.selectDate).performClick();
        // The picker is a fragment of the framework fragment manager, so pending transactions run
        // before it is looked up by tag.
        dcr.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) dcr.getFragmentManager().findFragmentByTag("Datepickerdialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<DatePicker> pickers = new ArrayList<>();
        // The two DatePicker views are found in view-tree order; the first takes the from date and
        // the second the to date. Calendar.MONTH is zero-based, as updateDate expects.
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, List<DatePicker> found) {
        if (view instanceof DatePicker) {
            found.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Picks the range and waits until the load has put its rows on the list. */
    private static List<DailyCallReportModel> load(DailyCallActivity dcr, Calendar from, Calendar to) throws InterruptedException {
        RecyclerView list = dcr.findViewById(R.id.recyclerList);
        RecyclerView.Adapter<?> before = list.getAdapter();
        pickRange(dcr, from, to);
        // The wait relies on each load setting a new adapter. Comparing with the adapter from
        // before the pick keeps an earlier load from ending the wait.
        waitFor(() -> list.getAdapter() != before);
        return shown(dcr);
    }

    private static List<DailyCallReportModel> shown(DailyCallActivity dcr) {
        // Reads the adapter's data field directly, so rows are checked without laying out any
        // views.
        return ((DailyCallReportAdapter) ((RecyclerView) dcr.findViewById(R.id.recyclerList)).getAdapter()).data;
    }

    private static List<String> notes(List<DailyCallReportModel> rows) {
        List<String> notes = new ArrayList<>();
        for (DailyCallReportModel row : rows) {
            notes.add(row.getStartDescription());
        }
        return notes;
    }

    @Test
    public void theReportShowsTheRepsCallsOfTheRangeFiftyAtATime() throws Exception {
        signedInAs("1001", "rl6");
        // One call falls last month. Each of days 1–28 then gets three calls: rep 1001 at doctor
        // 301, rep 1002, and rep 1001 at doctor 302, with FLM only on day 3. That is 56 calls of
        // 1001 this month.
        storedCall("1001", day(-1, 28), "301", "5011", false, "last month");
        for (int d = 1; d <= 28; d++) {
            storedCall("1001", day(0, d), "301", "5011", false, "visit " + d + "a");
            storedCall("1002", day(0, d), "311", "5111", false, "other rep");
            storedCall("1001", day(0, d), "302", "5021", d == 3, "visit " + d + "b");
        }
        DailyCallActivity dcr = Robolectric.buildActivity(DailyCallActivity.class).setup().get();

        List<DailyCallReportModel> page = load(dcr, day(0, 1), day(0, 28));
        assertEquals("Data Loaded !", ShadowToast.getTextOfLatestToast());
        // Only 50 of the 56 matching rows come back, in the order 1a, 1b, 2a, 2b, 3a, 3b. Index 5
        // is visit 3b, the row with FLM, and index 4 (3a) has an empty manager.
        assertEquals(50, page.size());
        DailyCallReportModel first = page.get(0);
        assertEquals("visit 1a", first.getStartDescription());
        // The report adds the doctor's name, class, shift and address to the stored codes 301 and
        // 5011, and the product name to product 1.
        assertEquals("Dr Ahmed Raza", first.getDocName());
        assertEquals("301", first.getDocDefId());
        assertEquals("A", first.getDocClass());
        assertEquals("M", first.getVisitShift());
        assertEquals("Services Hospital Jail Road", first.getAddress());
        assertEquals("Cardiozen", first.getProd1());
        assertEquals("120.5", first.getDistanceFromDoctor());
        assertEquals(Arrays.asList("visit 3b", "FLM"), Arrays.asList(page.get(5).getStartDescription(), page.get(5).getJVManager1()));
        assertEquals("", page.get(4).getJVManager1());
        assertEquals(View.GONE, dcr.findViewById(R.id.txt).getVisibility());

        // each range picked starts its list from the range's first record
        page = load(dcr, day(0, 1), day(0, 28));
        assertEquals(Arrays.asList(50, "visit 1a"), Arrays.asList(page.size(), page.get(0).getStartDescription()));
        // Days 27–28 give four rows, the a and b call of each day, in date order.
        page = load(dcr, day(0, 27), day(0, 28));
        assertEquals(Arrays.asList("visit 27a", "visit 27b", "visit 28a", "visit 28b"), notes(page));

        // Last month's only call of this rep is on the 28th, so days 1–27 return nothing and the
        // toast says No Data Found.
        page = load(dcr, day(-1, 1), day(-1, 27));
        assertEquals(0, page.size());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());

        // a load that fails after one that found rows does not claim data: the service's host
        // takes the connection and drops it unanswered
        load(dcr, day(0, 27), day(0, 28));
        try (ServerSocket dropping = breakingHost("")) {
            // Pointing MobileServiceUrl at the dropping socket makes the next load's request fail.
            // The socket is closed once the load has returned.
            prefs().edit().putString("MobileServiceUrl", "http://127.0.0.1:" + dropping.getLocalPort() + "/").commit();
            page = load(dcr, day(0, 27), day(0, 28));
        }
        assertEquals(0, page.size());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRangeOutsideOneMonthIsRefusedWithoutAskingTheServer() throws Exception {
        signedInAs("1001", "rl6");
        storedCall("1001", day(0, 2), "301", "5011", false, "visit");
        DailyCallActivity dcr = Robolectric.buildActivity(DailyCallActivity.class).setup().get();

        Calendar from = day(0, 20);
        // The to date is the 5th of the next month, or of the month before when from is in
        // December. Either way the year stays the same and only the month differs.
        pickRange(dcr, from, day(from.get(Calendar.MONTH) == Calendar.DECEMBER ? -1 : 1, 5));
        assertEquals("From & to month must be same", ShadowToast.getTextOfLatestToast());
        // Twelve months back gives the same month in another year.
        pickRange(dcr, day(-12, 5), day(0, 5));
        assertEquals("From & to year must be same", ShadowToast.getTextOfLatestToast());
        // Month and year match, but the from day, 10, comes after the to day, 5.
        pickRange(dcr, day(0, 10), day(0, 5));
        assertEquals("From day must be same or greater than to day", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any load time to post. A null adapter and a visible empty-state
        // text show that none ran.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(((RecyclerView) dcr.findViewById(R.id.recyclerList)).getAdapter());
        assertEquals(View.VISIBLE, dcr.findViewById(R.id.txt).getVisibility());
    }

    @Test
    public void aManagerSwitchesBetweenTeamOwnAndJointVisitsSearchesAndOpensARowsLocation() throws Exception {
        signedInAs("2001", "rl5");
        storedCall("1001", day(0, 2), "301", "5011", true, "rep1 with flm");
        storedCall("1002", day(0, 2), "311", "5111", false, "rep2 alone");
        storedCall("2001", day(0, 3), "302", "5021", false, "own call");
        storedCall("1009", day(0, 3), "303", "5031", false, "not in the team");
        DailyCallActivity dcr = Robolectric.buildActivity(DailyCallActivity.class).setup().get();
        assertEquals(View.VISIBLE, dcr.findViewById(R.id.spoFilterToggle).getVisibility());

        // With both switches off, the list shows the team's calls only: the manager's own call and
        // rep 1009's call are absent.
        assertEquals(Arrays.asList("rep1 with flm", "rep2 alone"), notes(load(dcr, day(0, 1), day(0, 5))));
        ((Switch) dcr.findViewById(R.id.switchbtn)).setChecked(true);
        // The switches filter the loaded rows in place, without a new load. switchbtn keeps joint
        // visits. With myReportSwitch also on, the list shows only the manager's own joint visits,
        // and there are none.
        assertEquals(Arrays.asList("rep1 with flm"), notes(shown(dcr)));
        ((Switch) dcr.findViewById(R.id.myReportSwitch)).setChecked(true);
        assertEquals(Arrays.asList(), notes(shown(dcr)));
        ((Switch) dcr.findViewById(R.id.switchbtn)).setChecked(false);
        assertEquals(Arrays.asList("own call"), notes(shown(dcr)));
        ((Switch) dcr.findViewById(R.id.myReportSwitch)).setChecked(false);

        ((EditText) dcr.findViewById(R.id.searchDoc)).setText("HINA");
        assertEquals(Arrays.asList("rep2 alone"), notes(shown(dcr)));

        RecyclerView list = dcr.findViewById(R.id.recyclerList);
        // Layout creates the row views, so the view holder for position 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Doctor: Dr Hina Aslam", ((TextView) row.findViewById(R.id.docname)).getText().toString());
        // The location button opens a map dialog tagged FullScreenDialog. Its arguments hold the
        // doctor's name and the coordinates as strings with four decimals.
        row.findViewById(R.id.customerLocation).performClick();
        waitFor(() -> dcr.getSupportFragmentManager().findFragmentByTag("FullScreenDialog") != null);
        Location_Frag map = (Location_Frag) dcr.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        assertEquals("Dr Hina Aslam", map.getArguments().getString("name"));
        assertEquals("31.4800", map.getArguments().getString("latitude"));
        assertEquals("74.3400", map.getArguments().getString("longitude"));
    }
}
