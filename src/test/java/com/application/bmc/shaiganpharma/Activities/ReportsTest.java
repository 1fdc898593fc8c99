/*
 * Drives the sample-details and SPO-details screens with Robolectric after a refresh from the test
 * server, and checks what each screen shows of the stored data. refreshAndOpen taps Refresh on one
 * instance of the screen and waits for its toast. It then taps the screen's own menu item and
 * builds a second instance from the Intent that tap started. The order matters: signedInAs comes
 * first, and the refresh must finish before the screen that reads the stored data is opened.
 * pickDoctor, rows and tapProduct then drive the doctor search, read the list labels and read the
 * message each product tap shows.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.application.bmc.shaiganpharma.SpoDetails.SpoDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sample details and SPO details: what the refresh stored, as these screens show it. */
public class ReportsTest extends ServerTestSupport {

    /** Taps the toolbar's menu button and the bottom-sheet item of that title. */
    private static void menu(Activity activity, String title) {
        // clickMenuItem opens the bottom sheet as a dialog, so getLatestDialog on the next line
        // returns that sheet.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menubottom);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The first GridView found by a depth-first walk of the sheet's decor view is taken as the
        // menu.
        GridView grid = find(sheet.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) grid.getAdapter().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // The item is passed a freshly built row view, its position and its adapter id, as
                // a real tap would pass them to the grid's listener.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
                // Running the main looper lets the tap's queued work happen before returning, so
                // callers can see the toast or the started activity.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no item's title equals the text exactly; the match is case-sensitive.
        throw new AssertionError("no menu item " + title);
    }

    /** Refreshes through the menu, then opens the screen through the menu as the user would. */
    private <T extends Activity> T refreshAndOpen(Class<T> screen, String title) throws InterruptedException {
        // This first instance only hosts the refresh and the menu tap; the instance that is
        // returned is built later from the Intent.
        Activity first = Robolectric.buildActivity(screen).setup().get();
        menu(first, "Refresh");
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        // Repeats the wait's condition as an assertion, so a mismatch is reported with the toast's
        // actual text.
        assertEquals("Data Refreshed !", ShadowToast.getTextOfLatestToast());
        menu(first, title);
        // getNextStartedActivity returns the Intent the menu tap started; the check proves the
        // menu item leads back to the same screen class.
        Intent next = Shadows.shadowOf(first).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the doctor search, types the text and taps the first match. */
    private static void pickDoctor(SampleDetails screen, String search) {
        screen.findViewById(R.id.doc).performClick();
        // Runs the pending fragment transaction, so the search dialog is showing before
        // getLatestDialog reads it.
        screen.getFragmentManager().executePendingTransactions();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_searchItem)).setText(search);
        RecyclerView results = dialog.findViewById(R.id.sectioned_recycler_view);
        // A RecyclerView has no view holders until it is measured and laid out, so a fixed 480 by
        // 800 size is set to let it bind position 0.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        // Position 0 is the first match of the typed text; if nothing matched,
        // findViewHolderForAdapterPosition returns null and this line throws.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_label).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each adapter item's toString, in adapter order; these are the strings tapProduct searches.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** Taps the product row and returns the message of the dialog it opens. */
    private static String tapProduct(ListView list, String product) {
        // indexOf gives -1 for a product that is not listed, and getView then fails, so the test
        // stops at an unknown name.
        int position = rows(list).indexOf(product);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        String shown = latestDialogText();
        // Dismissing keeps the next tap's dialog from being confused with this one.
        ShadowDialog.getLatestDialog().dismiss();
        return shown;
    }

    private static void assertShows(String shown, String expected) {
        // The shown text is the failure message, so a failed check prints the whole dialog text.
        assertTrue(shown, shown.contains(expected));
    }

    @Test
    public void sampleBalancesAfterARefreshPerDoctorAndInStock() throws Exception {
        signedInAs("1001", "rl6");
        SampleDetails screen = refreshAndOpen(SampleDetails.class, "Sample Details");
        ListView list = screen.findViewById(R.id.list);

        pickDoctor(screen, "raza");
        assertEquals("301-Dr Ahmed Raza", ((TextView) screen.findViewById(R.id.doc)).getText().toString());
        assertEquals(Arrays.asList("Cardiozen Tab 10mg", "Cardiozen Tab 5mg", "Gynofol Cap 400mcg",
                "Paincure Syp 120ml", "Paincure Tab 500mg"), rows(list));
        // 2 of the 10mg given to this doctor this month, 10 a month allowed
        assertShows(tapProduct(list, "Cardiozen Tab 10mg"), "Sample Provided : 2\nBalance : 8");
        // A product not yet given to this doctor shows 0 provided and the full monthly 10 as
        // balance.
        assertShows(tapProduct(list, "Gynofol Cap 400mcg"), "Sample Provided : 0\nBalance : 10");

        // no doctor: the rep's stock, 10 opening + 20 issued, 2 given
        pickDoctor(screen, "Select");
        assertEquals("Select Doctor", ((TextView) screen.findViewById(R.id.doc)).getText().toString());
        assertShows(tapProduct(list, "Cardiozen Tab 10mg"), "Sample Provided : 30\nBalance : 28");

        // recreated (a turn of the phone) while the search is open: the search comes back and closes
        screen.findViewById(R.id.doc).performClick();
        screen.getFragmentManager().executePendingTransactions();
        // recreate destroys and rebuilds the activity while the search dialog fragment is still
        // attached to it.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        recreatedSearchClosesByItsCross();
    }

    @Test
    public void thePickedSposDetailsAreShown() throws Exception {
        signedInAs("1001", "rl6");
        SpoDetailsActivity screen = refreshAndOpen(SpoDetailsActivity.class, "SPO Details");
        Spinner spos = screen.findViewById(R.id.docList);
        // The spinner is filled from the refreshed SPO data; the details panel stays GONE until an
        // entry is picked.
        assertEquals(3, spos.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.kcimainView).getVisibility());

        // Selecting and then running the looper lets the spinner's listener fill and show the
        // details panel.
        spos.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kcimainView).getVisibility());
        assertEquals("Sara Malik", ((TextView) screen.findViewById(R.id.spoName)).getText().toString());
        assertEquals("0300-1111002", ((TextView) screen.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals("sara.malik@company.example", ((TextView) screen.findViewById(R.id.emailAdd)).getText().toString());
        assertEquals("T-02", ((TextView) screen.findViewById(R.id.spoterr)).getText().toString());
        assertEquals("Female", ((TextView) screen.findViewById(R.id.spogender)).getText().toString());
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenListsEverySpo() throws Exception {
        signedInAs("1001", "rl6");
        SpoDetailsActivity screen = refreshAndOpen(SpoDetailsActivity.class, "SPO Details");
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // noSpo stays hidden because the list is not empty.
        assertEquals(View.GONE, screen.findViewById(R.id.noSpo).getVisibility());
    }
}
