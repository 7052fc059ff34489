/*
 * Drives the schedule screens as a signed-in user and asserts on the texts, visibilities and text
 * colours of recycler rows, each found by the text one of its views shows. The shift-input test
 * chains screens: month list, then unit staff, then one employee's day rows. There, a picked
 * spinner entry must reach the server, come back first when the screen is reopened, raise the
 * employee's percentage and appear in that employee's own schedule. Other tests make the server
 * fail, count request threads or type a search query, and most wait on conditions with await.
 */
package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_Input_Jadwal_Karyawan;
import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_List_karyawan;
import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_list_Bulan;
import com.pelvelio.sikaprsbh.jadwal.MainActivityJadwal;

import java.io.IOException;
import java.time.YearMonth;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** J04 own schedule and J05 schedule input. */
public class ScheduleTest extends Harness {

    /**
     * Returns the first row, in list order, whose view with the given id shows exactly the given
     * text. When no row matches, the test fails with an AssertionError that names the text.
     */
    private static View row(List<View> rows, int id, String text) {
        return rows.stream().filter(r -> text(r, id).equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no row shows " + text));
    }

    /**
     * Checks one overtime day: the regular and overtime hour ranges, the overtime block linear5
     * made visible, and the regular clock-in time.
     */
    @Test
    public void ownScheduleShowsShiftsHoursAndAttendance() {
        signIn("siti", "siti123");
        MainActivityJadwal jadwal = open(MainActivityJadwal.class);
        // The row is found by the date text in tanggal rather than by position, so the order in
        // which the screen lists days does not matter.
        View overtime = row(rows(jadwal, R.id.recyclerView), R.id.tanggal, "2026-12-02");
        assertEquals("Pagi Lembur", text(overtime, R.id.shift));
        assertEquals("07:00 - 14:00", text(overtime, R.id.jam_kerja));
        assertEquals("14:00 - 17:00", text(overtime, R.id.jam_kerja_lembur));
        assertEquals(View.VISIBLE, overtime.findViewById(R.id.linear5).getVisibility());
        assertEquals("07:10", text(overtime, R.id.absensi));
    }

    /**
     * Compares an ordinary day, whose overtime blocks are GONE and whose clock-in uses btnoke,
     * with the overtime day, whose regular clock-in is drawn in red.
     */
    @Test
    public void overtimeRowsHideAndALateStatusTurnsTheAttendanceRed() {
        signIn("siti", "siti123");
        List<View> rows = rows(open(MainActivityJadwal.class), R.id.recyclerView);
        View onTime = row(rows, R.id.tanggal, "2026-12-01");
        assertEquals(View.GONE, onTime.findViewById(R.id.linear5).getVisibility());
        assertEquals(View.GONE, onTime.findViewById(R.id.linear6).getVisibility());
        // The expected colour is read from resources, so this check keeps matching if btnoke
        // changes.
        assertEquals(app.getResources().getColor(R.color.btnoke), ((TextView) onTime.findViewById(R.id.absensi)).getCurrentTextColor());
        View late = row(rows, R.id.tanggal, "2026-12-02");
        // 0xFFFF0000 is opaque pure red in ARGB, the colour a late status is expected to take.
        assertEquals(0xFFFF0000, ((TextView) late.findViewById(R.id.absensi)).getCurrentTextColor());
        // The overtime clock-in (13:58) is before its 14:00 start.
        assertEquals(app.getResources().getColor(R.color.btnoke), ((TextView) late.findViewById(R.id.absensi_lembur)).getCurrentTextColor());
    }

    /** Months, then the unit's staff on the current month. */
    private MainActivity_List_karyawan unitStaff() {
        MainActivity_list_Bulan bulan = open(MainActivity_list_Bulan.class);
        // The first month row is taken as the current month, and the shift test confirms this
        // against YearMonth.now().
        rows(bulan, R.id.recyclerView).get(0).performClick();
        return follow(bulan, MainActivity_List_karyawan.class);
    }

    /** The shift spinner on the day's row, scrolled to as a user does, once it holds the shifts. */
    private static Spinner shifts(MainActivity_Input_Jadwal_Karyawan input, String day) {
        RecyclerView list = input.findViewById(R.id.recyclerView);
        // The row position is the day of the month minus one, read from index 8 of a yyyy-MM-dd
        // string; a day ending in -20 gives position 19.
        int position = Integer.parseInt(day.substring(8)) - 1;
        // A one-element array lets the lambda hand the spinner out, because captured locals must
        // be effectively final.
        Spinner[] spinner = new Spinner[1];
        await("the shifts", () -> {
            // Scrolling on every attempt makes the recycler bind the row; an unbound position
            // gives a null holder, and the wait then tries again.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // A holder that shows another day's judul counts as not found yet, so a row bound to a
            // different day is never used.
            spinner[0] = row == null || !text(row.itemView, R.id.judul).equals(day) ? null : row.itemView.findViewById(R.id.spinner_jadwal);
            // More than one adapter item is needed because item 0 is the prompt, so the wait lasts
            // until real shift entries exist.
            return spinner[0] != null && spinner[0].getAdapter() != null && spinner[0].getAdapter().getCount() > 1;
        });
        return spinner[0];
    }

    @Test
    public void aPickedShiftIsSavedShownFirstAndInTheOwnSchedule() {
        signIn("budi", "budi123");
        MainActivity_List_karyawan staff = unitStaff();
        // The month extra is compared in the yyyy-MM form that YearMonth prints.
        String month = YearMonth.now().toString();
        assertEquals(month, staff.getIntent().getStringExtra("TANGGAL"));
        assertEquals("Ruang Melati", staff.getIntent().getStringExtra("NAMA_UNIT"));
        View andi = row(rows(staff, R.id.recyclerView), R.id.nama_karyawan, "Andi Wijaya");
        // The lkh text is a number followed by " %"; dropping the suffix gives a baseline that can
        // be compared after the save.
        int before = Integer.parseInt(text(andi, R.id.lkh).replace(" %", ""));
        andi.performClick();
        MainActivity_Input_Jadwal_Karyawan input = follow(staff, MainActivity_Input_Jadwal_Karyawan.class);
        // The intent is kept so the input screen can be reopened later with the same extras.
        Intent dates = input.getIntent();

        // The twentieth exists in every month, so this row is present whenever the test runs.
        String day = month + "-20";
        Spinner spinner = shifts(input, day);
        assertEquals("Pilih Jadwal", spinner.getItemAtPosition(0));
        // No button is pressed before the wait, so selecting Siang is expected to trigger the save
        // request on its own.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals("Siang")) {
                spinner.setSelection(i);
            }
        }
        await("the shift saved", () -> backend.requests.stream().anyMatch(r -> r.contains("simpan_input_jadwal.php")));

        // On the reopened screen, the stored shift must sit at position 0 in place of the prompt.
        MainActivity_Input_Jadwal_Karyawan again = open(MainActivity_Input_Jadwal_Karyawan.class, dates);
        Spinner saved = shifts(again, day);
        assertEquals("Siang", saved.getItemAtPosition(0));

        // One saved shift must strictly raise the employee's percentage on a freshly opened staff
        // list.
        View andiAfter = row(rows(unitStaff(), R.id.recyclerView), R.id.nama_karyawan, "Andi Wijaya");
        assertTrue(Integer.parseInt(text(andiAfter, R.id.lkh).replace(" %", "")) > before);

        signIn("andi", "andi123");
        View own = row(rows(open(MainActivityJadwal.class), R.id.recyclerView), R.id.tanggal, day);
        assertEquals("Siang", text(own, R.id.shift));
    }

    /**
     * Builds the extras the input screen reads: NIP, the current month and the unit name.
     */
    private Intent dates(String nip) {
        return new Intent(app, MainActivity_Input_Jadwal_Karyawan.class).putExtra("NIP", nip)
                .putExtra("TANGGAL", YearMonth.now().toString()).putExtra("NAMA_UNIT", "Ruang Melati");
    }

    @Test
    public void aFailingServerLeavesEveryScheduleScreenStanding() throws IOException {
        signIn("budi", "budi123");
        serverFails();
        nothingStaysLoading(open(MainActivityJadwal.class));
        nothingStaysLoading(open(MainActivity_list_Bulan.class));
        // setClass points the same extras at the staff list screen.
        nothingStaysLoading(open(MainActivity_List_karyawan.class, dates("1003").setClass(app, MainActivity_List_karyawan.class)));
        nothingStaysLoading(open(MainActivity_Input_Jadwal_Karyawan.class, dates("1003")));
    }

    @Test
    public void theDateRowsLeaveNoRequestThreadsRunning() {
        signIn("budi", "budi123");
        // The thread count is taken before the screen opens, so the wait passes only once the
        // rows' requests leave no extra threads running.
        long before = volleyThreads();
        MainActivity_Input_Jadwal_Karyawan input = open(MainActivity_Input_Jadwal_Karyawan.class, dates("1003"));
        shifts(input, YearMonth.now() + "-01");
        await("the rows' request threads to end", () -> volleyThreads() <= before);
    }

    @Test
    public void theNameSearchNarrowsTheStaffList() {
        signIn("budi", "budi123");
        MainActivity_List_karyawan staff = unitStaff();
        // The list shows three staff before the query, and settle runs before typing; the
        // lowercase query must then match one capitalised name.
        assertEquals(3, rows(staff, R.id.recyclerView).size());
        settle();
        type(staff, R.id.searchBar, "sit");
        await("the narrowed list", () -> rows(staff, R.id.recyclerView).size() == 1);
        assertEquals(List.of("Siti Aminah"), rows(staff, R.id.recyclerView).stream()
                .map(r -> text(r, R.id.nama_karyawan)).collect(Collectors.toList()));
    }
}
