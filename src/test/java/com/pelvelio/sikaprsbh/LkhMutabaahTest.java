/*
 * Tests the daily report (LKH) form, the mutabaah checklist form and the home screen's history
 * tabs by driving their real widgets: time and date picker dialogs, card sheets and ViewPager
 * pages. Results are read back from toasts, field text, started screens and the request lines the
 * backend recorded. pickTime, pickDate, count and fill set values through the dialogs, so each
 * form's own listeners format what is later sent. Failure tests call serverFails only after the
 * forms are open and filled, so only the submits meet the failing server. tab finds the list on a
 * history page, and later checks read rows through Harness.
 */
package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvelio.sikaprsbh.lkh.LKHActivity;
import com.pelvelio.sikaprsbh.lkh.detail_lkh.Main_Activity_lkh_Detail;
import com.pelvelio.sikaprsbh.mutabaah.MutabaahActivity;
import com.pelvelio.sikaprsbh.mutabaah.detail_mutabaah.Main_Activity_mutabaah_detail;

import java.io.IOException;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J06 submit LKH, J07 LKH detail, J08 submit mutabaah, J09 mutabaah detail, J10 history tabs. */
public class LkhMutabaahTest extends Harness {
    /**
     * The eleven cards that take a number, each set to 2 by fill; sedekah is handled separately
     * because its sheet is a checkbox instead of a count.
     */
    private static final int[] CARDS = {R.id.card_sholat_fardhu, R.id.card_sholat_malam, R.id.card_sholat_dhuha,
            R.id.card_sholat_rowatib, R.id.card_tilawah, R.id.card_puasa_sunah, R.id.card_kajian, R.id.card_dzikir,
            R.id.card_sholawat, R.id.card_istighfar, R.id.card_mendoakan_pasien};

    /**
     * Taps the time field, sets the picker that opened and presses OK. Idling the main looper lets
     * anything the click posted run before the next field is used.
     */
    private static void pickTime(LKHActivity form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The LKH form once its check of today's report has answered. */
    private LKHActivity lkhForm() {
        LKHActivity form = open(LKHActivity.class);
        // The form fills cek_data once its check of today's report answers; waiting for that
        // ensures the submit button's visibility is final.
        await("today's check", () -> text(form, R.id.cek_data).length() > 0);
        return form;
    }

    private static void submit(LKHActivity form, String kegiatan) {
        pickTime(form, R.id.bt_showtimepicker, 8, 5);
        pickTime(form, R.id.bt_showtimepicker_2, 16, 30);
        type(form, R.id.kegiatan, kegiatan);
        // Clearing earlier toasts lets the wait below match only the answer to this submit.
        ShadowToast.reset();
        form.findViewById(R.id.simpan).performClick();
        await("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void anLkhIsSubmittedWithItsPickedTimes() {
        signIn("siti", "siti123");
        LKHActivity form = lkhForm();
        assertEquals(View.VISIBLE, form.findViewById(R.id.simpan).getVisibility());
        submit(form, "Merawat pasien ruang 3");
        // The picked 8 and 5 are shown zero-padded with seconds added, as 08:05:00; the same text
        // is sent as JAM_AWAL.
        assertEquals("08:05:00", text(form, R.id.bt_showtimepicker));
        assertEquals("16:30:00", text(form, R.id.bt_showtimepicker_2));
        assertEquals("LKH berhasil disimpan", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The recorded request line must carry both times in the same padded form the buttons
        // show.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/Sikap/user/input_lkh.php/input_lkh.php")
                && r.contains("JAM_AWAL=08:05:00") && r.contains("JAM_AKHIR=16:30:00")));
    }

    @Test
    public void onlyOneLkhADateAndNoneWithoutAnActivity() {
        signIn("siti", "siti123");
        LKHActivity first = lkhForm();
        // The second form is opened before anything is sent, so its check finds no report and its
        // submit button stays visible; only the server can refuse it.
        LKHActivity second = lkhForm();
        // An empty activity is refused on the device with a message and nothing is started, so the
        // same form is used again below.
        submit(first, "");
        assertEquals("Jam dan kegiatan harus diisi", ShadowToast.getTextOfLatestToast());
        submit(first, "Visite pagi");
        assertEquals("LKH berhasil disimpan", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        submit(second, "Visite sore");
        // The server names today's date in ISO form, taken from LocalDate.now(), in its refusal.
        assertEquals("LKH tanggal " + LocalDate.now() + " sudah dikirim", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the form open.
        assertNull(shadowOf(second).getNextStartedActivity());
        // A form opened now hides its submit button.
        LKHActivity third = lkhForm();
        // Once today's report exists, the check writes 1, and the form hides its submit button.
        assertEquals("1", text(third, R.id.cek_data));
        assertEquals(View.GONE, third.findViewById(R.id.simpan).getVisibility());
    }

    /** Opens a card's sheet and returns it. */
    private static Dialog sheet(MutabaahActivity form, int card) {
        // The sheet is the latest dialog shown after the tap; the card's click listener is
        // expected to open one at once.
        form.findViewById(card).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void count(MutabaahActivity form, int card, String value) {
        Dialog sheet = sheet(form, card);
        ((TextView) sheet.findViewById(R.id.input)).setText(value);
        // The confirm button stores the typed number on the card.
        sheet.findViewById(R.id.mengerjakan).performClick();
    }

    private static void pickDate(MutabaahActivity form, int year, int month, int day) {
        form.findViewById(R.id.tanggal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 12 is passed as 11.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(MutabaahActivity form) {
        for (int card : CARDS) {
            count(form, card, "2");
        }
        Dialog sedekah = sheet(form, R.id.card_sedekah);
        // Ticking the checkbox and confirming sets sedekah to 1, as the check at 548 shows.
        sedekah.findViewById(R.id.checkbox).performClick();
        sedekah.findViewById(R.id.mengerjakan).performClick();
    }

    @Test
    public void aFullMutabaahIsSentAndSaved() {
        signIn("siti", "siti123");
        MutabaahActivity form = open(MutabaahActivity.class);
        pickDate(form, 2026, 12, 9);
        // The date field keeps the day unpadded, as 9, and that same text is sent as
        // TANGGAL_MUTABAAH.
        assertEquals("2026-12-9", text(form, R.id.tanggal));
        fill(form);
        assertEquals("1", text(form, R.id.txt_sedekah));
        // A count of 2 on the fardhu card is shown against its daily total of 5.
        assertEquals("2 dari 5 kali setiap hari", text(form, R.id.sholat_fardhu));
        form.findViewById(R.id.simpan).performClick();
        await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mutabaah berhasil disimpan", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/Sikap/user/input_mutabaah.php/input_mutabaah.php")
                && r.contains("TANGGAL_MUTABAAH=2026-12-9") && r.contains("SEDEKAH=1") && r.contains("TILAWAH=2")));
    }

    @Test
    public void aFailingServerKeepsBothFormsOpenWithAMessage() throws IOException {
        signIn("siti", "siti123");
        LKHActivity lkh = lkhForm();
        MutabaahActivity mutabaah = open(MutabaahActivity.class);
        pickDate(mutabaah, 2026, 12, 9);
        fill(mutabaah);
        // With no arguments, every request now gets status 500; the forms were opened and filled
        // before this, so only the two submits fail.
        serverFails();
        submit(lkh, "Visite pagi");
        assertEquals("Terjadi Kesalahan. Mohon Ulangi Kembali", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        mutabaah.findViewById(R.id.simpan).performClick();
        await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Terjadi Kesalahan. Mohon Ulangi Kembali", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lkh).getNextStartedActivity());
        assertNull(shadowOf(mutabaah).getNextStartedActivity());
        // No loading dialog or spinner may stay after the failed mutabaah submit.
        nothingStaysLoading(mutabaah);
    }

    @Test
    public void theFirstUnsetItemGetsTheErrorAndNothingIsSent() {
        signIn("siti", "siti123");
        MutabaahActivity form = open(MutabaahActivity.class);
        pickDate(form, 2026, 12, 9);
        // Only fardhu and dhuha get counts, leaving malam, the second card in order, as the first
        // unset item.
        count(form, R.id.card_sholat_fardhu, "5");
        count(form, R.id.card_sholat_dhuha, "4");
        form.findViewById(R.id.simpan).performClick();
        // Nothing should be sent, so settle waits a fixed time instead of waiting for a condition.
        settle();
        assertNull(((TextView) form.findViewById(R.id.sholat_fardhu)).getError());
        // Only the first unset item gets an error; rowatib is also unset but stays without one.
        assertNotNull(((TextView) form.findViewById(R.id.sholat_malam)).getError());
        assertNull(((TextView) form.findViewById(R.id.sholat_rowatib)).getError());
        // Validation stops the submit before any request to input_mutabaah.php.
        assertFalse(backend.requests.stream().anyMatch(r -> r.contains("input_mutabaah.php")));
    }

    @Test
    public void aCardSetToHReopensInTheHState() {
        signIn("siti", "siti123");
        MutabaahActivity form = open(MutabaahActivity.class);
        Dialog sheet = sheet(form, R.id.card_tilawah);
        // Ticking the checkbox and pressing oke, not the confirm button, sets the card to H.
        sheet.findViewById(R.id.checkbox).performClick();
        sheet.findViewById(R.id.oke).performClick();
        assertEquals("H", text(form, R.id.txt_tilawah));
        Dialog again = sheet(form, R.id.card_tilawah);
        // On reopening, the sheet restores the checked box, hides the number input and the first
        // button row, and shows the second button row.
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.input).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.linear_button1).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.linear_button2).getVisibility());
    }

    @Test
    public void aSecondMutabaahForTheSameDateIsRefused() {
        signIn("siti", "siti123");
        MutabaahActivity form = open(MutabaahActivity.class);
        // The backend already holds a record for this day, so the server refuses the send; its
        // message pads the day to two digits.
        pickDate(form, 2026, 12, 1);
        fill(form);
        form.findViewById(R.id.simpan).performClick();
        await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mutabaah tanggal 2026-12-01 sudah dikirim", ShadowToast.getTextOfLatestToast());
        // A refused send keeps the form open.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The list on a history tab of the home screen, once that tab is shown. */
    private static RecyclerView tab(MainActivity home, int index, Class<? extends Fragment> type) {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(index);
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] shown = new Fragment[1];
        await("the tab", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // ViewPager keeps neighbouring pages created, so only a resumed fragment of the
                // type counts as the page shown; if several match, the last one wins.
                if (type.isInstance(f) && f.isResumed()) {
                    shown[0] = f;
                }
            }
            return shown[0] != null;
        });
        // The list is looked up inside the found fragment's own view, because every tab uses the
        // same recyclerView id.
        return shown[0].getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void theHistoryTabsListTheUsersRecords() {
        MainActivity home = signIn("siti", "siti123");
        // Each tab's first row is checked by a field distinct to that tab; the LKH tab is checked
        // by its row count.
        assertEquals("Pagi", text(rows(tab(home, 0, com.pelvelio.sikaprsbh.tabSlider.AbsensiFragment.class)).get(0), R.id.judul));
        assertEquals(2, rows(tab(home, 1, com.pelvelio.sikaprsbh.tabSlider.Lembar_kerja_Harian_Fragment.class)).size());
        assertEquals("2026-12-02", text(rows(tab(home, 2, com.pelvelio.sikaprsbh.tabSlider.Mutabaah_Fragment.class)).get(0), R.id.tanggal));
        assertEquals("Terlambat", text(rows(tab(home, 3, com.pelvelio.sikaprsbh.tabSlider.PembinaanFragment.class)).get(0), R.id.jenis_kesalahan));
    }

    @Test
    public void aFailingServerLeavesEveryHistoryTabStanding() throws IOException {
        signIn("siti", "siti123");
        // The failing server is set before a fresh home screen opens, so every tab's first load
        // fails.
        serverFails();
        MainActivity home = open(MainActivity.class);
        tab(home, 0, com.pelvelio.sikaprsbh.tabSlider.AbsensiFragment.class);
        tab(home, 1, com.pelvelio.sikaprsbh.tabSlider.Lembar_kerja_Harian_Fragment.class);
        tab(home, 2, com.pelvelio.sikaprsbh.tabSlider.Mutabaah_Fragment.class);
        tab(home, 3, com.pelvelio.sikaprsbh.tabSlider.PembinaanFragment.class);
        // Each tab must still appear, and no spinner or loading dialog may remain.
        nothingStaysLoading(home);
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyLabel() {
        // This user has no mutabaah records.
        MainActivity home = signIn("dewi", "dewi123");
        RecyclerView list = tab(home, 2, com.pelvelio.sikaprsbh.tabSlider.Mutabaah_Fragment.class);
        // The empty label is not inside the list; it is found two parents up, in the layout that
        // holds the list.
        View kosong = ((View) list.getParent().getParent()).findViewById(R.id.kosong);
        await("the empty label", () -> kosong.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anLkhRowOpensItsDetail() {
        MainActivity home = signIn("siti", "siti123");
        // The second LKH row is opened, and its date identifies the report that the detail screen
        // should load.
        View row = rows(tab(home, 1, com.pelvelio.sikaprsbh.tabSlider.Lembar_kerja_Harian_Fragment.class)).get(1);
        assertEquals("2026-12-01", text(row, R.id.tanggal));
        row.performClick();
        Main_Activity_lkh_Detail detail = follow(home, Main_Activity_lkh_Detail.class);
        // The detail loads its report asynchronously, so the test waits for the activity text
        // before reading the fields.
        await("the report", () -> text(detail, R.id.kegiatan).length() > 0);
        assertEquals("Merawat 6 pasien, pemberian obat pagi", text(detail, R.id.kegiatan));
        assertEquals("07:00:00", text(detail, R.id.jam_awal));
        assertEquals("siti", text(detail, R.id.username));
    }

    @Test
    public void aMutabaahRowOpensItsDetail() {
        MainActivity home = signIn("siti", "siti123");
        rows(tab(home, 2, com.pelvelio.sikaprsbh.tabSlider.Mutabaah_Fragment.class)).get(1).performClick();
        Main_Activity_mutabaah_detail detail = follow(home, Main_Activity_mutabaah_detail.class);
        // Waiting for the exact date, not just any text, ensures the record is fully shown before
        // the counts are read.
        await("the record", () -> text(detail, R.id.tanggal).equals("2026-12-01"));
        assertEquals("70", text(detail, R.id.istighfar));
        assertEquals("4", text(detail, R.id.sholat_dhuha));
    }

    @Test
    public void theMutabaahDetailLeavesNoRequestThreadsRunning() {
        signIn("siti", "siti123");
        // Counts live Volley dispatcher threads before the screen opens; that count is the
        // baseline.
        long before = volleyThreads();
        Main_Activity_mutabaah_detail detail = open(Main_Activity_mutabaah_detail.class,
                new Intent(app, Main_Activity_mutabaah_detail.class).putExtra("ID_MUTABAAH", "1"));
        await("the record", () -> text(detail, R.id.tanggal).equals("2026-12-01"));
        // The count must drop back to the baseline, so the request queue the detail created must
        // stop its threads after answering.
        await("the detail's request threads to end", () -> volleyThreads() <= before);
    }
}
