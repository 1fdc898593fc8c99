/*
 * Tests the new-doctor feature against the local database and the test server. addNewDoctor opens
 * the form from the day view menu, fills the text fields, gender and five spinners, saves it and
 * expects the day view back. One test lists, edits and deletes the doctor through the saved-data
 * screen; the other checks the stored doctor is sent with the next executed call. stored() reads
 * every saved new doctor from a freshly opened Database.
 */
package com.application.bmc.shaiganpharma.Activities.NewDoctors;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Attendance.FieldWorkTestSupport;
import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.DocNew;
import com.application.bmc.shaiganpharma.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class NewDoctorsTest extends FieldWorkTestSupport {

    private static void pick(NewDoctorActivtiy form, int spinner, String item) {
        // Looks the spinner up by id on the form and picks by label with the inherited pick.
        pick((Spinner) form.findViewById(spinner), item);
    }

    private List<DocNew> stored() {
        // Each read opens and closes its own Database, so it sees what the screens have committed.
        Database db = new Database(app);
        db.open();
        List<DocNew> rows = db.getNewDoc();
        db.close();
        return rows;
    }

    /** The row of the saved list, laid out. */
    private static View row(SavedNewDoctors saved, int position) {
        RecyclerView list = saved.findViewById(R.id.newDocList);
        // The 1080x1920 layout pass creates the rows. getChildAt takes a child index, which equals
        // the adapter position only while the list is scrolled to the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Menu "New Doctor", the form filled in and saved. */
    private void addNewDoctor() throws Exception {
        choose(dayView, R.id.newdoctors);
        // open follows the intent the menu choice started and builds the form with it.
        NewDoctorActivtiy form = open(dayView, NewDoctorActivtiy.class);
        ((EditText) form.findViewById(R.id.docName)).setText("Dr Nadia Khan");
        ((RadioButton) form.findViewById(R.id.female)).setChecked(true);
        ((EditText) form.findViewById(R.id.address1)).setText("7 Canal Road");
        pick(form, R.id.city, "Lahore");
        pick(form, R.id.designation, "Consultant");
        pick(form, R.id.speciality, "Cardiologist");
        pick(form, R.id.qualification, "FCPS");
        pick(form, R.id.docClass, "A");
        // Saving a new doctor returns to the day view.
        form.findViewById(R.id.save).performClick();
        assertEquals(DayViewActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }

    @Test
    public void newDoctorIsSavedListedUpdatedAndDeleted() throws Exception {
        addNewDoctor();
        DocNew doc = stored().get(0);
        // Fields joined with "|" in one string, so a failure shows them all: the spinners store
        // ids (designation 2, speciality 1, qualification 2, class 2), the send state is
        // UnExecuted, and the latitude equals LAT.
        assertEquals("Dr Nadia Khan|Female|Lahore|2|1|2|2|UnExecuted|" + LAT, doc.getName() + "|" + doc.getGender() + "|" + doc.getCity()
                + "|" + doc.getDesignationid() + "|" + doc.getSpecialityid() + "|" + doc.getQualificationid() + "|" + doc.getClassid()
                + "|" + doc.getIsSend() + "|" + doc.getLat());

        // Saved Data → Saved New Doctor lists it; its row opens it in the form
        ActivityController<SavedNewDoctors> saved = openSaved(dayView, "Saved New Doctor", SavedNewDoctors.class);
        assertEquals("Dr Nadia Khan", ((TextView) row(saved.get(), 0).findViewById(R.id.doc_name)).getText().toString());
        // Tapping the row opens the form filled with the saved doctor.
        row(saved.get(), 0).performClick();
        NewDoctorActivtiy form = open(saved.get(), NewDoctorActivtiy.class);
        assertEquals("Dr Nadia Khan", ((EditText) form.findViewById(R.id.docName)).getText().toString());
        ((EditText) form.findViewById(R.id.docName)).setText("Dr Nadia Khan Lodhi");
        // Class B is stored as id 3, checked below.
        pick(form, R.id.docClass, "B");
        form.findViewById(R.id.save).performClick();
        // Saving an edit finishes the form rather than returning to the day view.
        assertEquals(true, form.isFinishing());
        // Pause and resume make the saved list show the new name.
        saved.pause().resume();
        assertEquals("Dr Nadia Khan Lodhi", ((TextView) row(saved.get(), 0).findViewById(R.id.doc_name)).getText().toString());
        assertEquals(1, stored().size());
        // The id is unchanged and the row count is 1, so the edit updated the same row.
        assertEquals(doc.getId() + "|Dr Nadia Khan Lodhi|3|UnExecuted", stored().get(0).getId() + "|" + stored().get(0).getName()
                + "|" + stored().get(0).getClassid() + "|" + stored().get(0).getIsSend());

        row(saved.get(), 0).findViewById(R.id.delete).performClick();
        // The delete confirmation's positive button removes the row, and the empty view becomes
        // visible.
        tap(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stored().size());
        assertEquals(View.VISIBLE, saved.get().findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void storedNewDoctorGoesWithTheNextCallPosted() throws Exception {
        addNewDoctor();

        // the first planned call of the day view, executed online
        executeCall(openFirstPlannedCall());

        // DoctorDetailsJson is a JSON array held as a string inside the call record, so it is
        // parsed a second time.
        JsonArray doctors = JsonParser.parseString(server.stored("calls").get(0).getAsJsonObject()
                .get("DoctorDetailsJson").getAsString()).getAsJsonArray();
        assertEquals(1, doctors.size());
        assertEquals("Dr Nadia Khan|Lahore|2", doctors.get(0).getAsJsonObject().get("name").getAsString() + "|"
                + doctors.get(0).getAsJsonObject().get("city").getAsString() + "|" + doctors.get(0).getAsJsonObject().get("designationid").getAsString());
    }
}
