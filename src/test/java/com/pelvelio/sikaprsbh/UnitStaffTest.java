/*
 * Follows a signed-in user from home to the unit's staff list, into one employee's detail screen
 * and onto each record screen its cards open. It checks the extras every card passes on and what
 * each record screen shows. The helpers chain these steps: unit signs in and opens the staff list,
 * person opens a named employee and waits for the status text, and card clicks a view and follows
 * the activity it started. Record screens are also opened directly with an intent built by
 * employee, and web reports are checked by fetching the URL the WebView was given.
 */
package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelvelio.sikaprsbh.btn_adapter.MainActivityDataPersonal;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_absensi.MainActivityDetailAbsensi;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_absensi_non.MainActivityDetail_absensiNon;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_cuti.MainActivityDetailCuti;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_lkh.MainActivityDetailLkh;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_lkh.MainActivityLaporanLkh;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_masakerja.MainActivityDetailMasaKerja;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_mutabaah.MainActivityDetailMutabaah;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_mutabaah.MainActivityLaporanMutabaah;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_pembinaan.MainActivityDetailPembinaan;
import com.pelvelio.sikaprsbh.view_detail_isi.karu_katim.MainActivityKaruListcard;
import com.pelvelio.sikaprsbh.view_detail_isi.karyawan.MainActivityDetailPerson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Test;

/** J19 unit staff, J20 employee detail and J21-J28 the employee's records. */
public class UnitStaffTest extends Harness {

    /** Home, then the unit's staff for the user's unit. */
    private MainActivityKaruListcard unit(String user) {
        // The password is the user name with 123 appended, as for every user these tests sign in.
        MainActivity home = signIn(user, user + "123");
        // Waits until the unit text is non-empty before clicking btn_unit, whose intent carries
        // that unit name on.
        await("the unit", () -> text(home, R.id.unit_user).length() > 0);
        home.findViewById(R.id.btn_unit).performClick();
        return follow(home, MainActivityKaruListcard.class);
    }

    /** The employee's detail screen, opened from the unit's staff list. */
    private MainActivityDetailPerson person(String user, String name) {
        MainActivityKaruListcard unit = unit(user);
        // Clicks the first staff row whose name matches; with no match, the test fails with an
        // AssertionError that has no message.
        rows(unit, R.id.recyclerView_list).stream().filter(r -> text(r, R.id.nama_karyawan).equals(name))
                .findFirst().orElseThrow(AssertionError::new).performClick();
        MainActivityDetailPerson person = follow(unit, MainActivityDetailPerson.class);
        // Waiting for the status text ensures the detail screen shows its fetched data before any
        // card is clicked.
        await("the status", () -> text(person, R.id.status_kepegawaian).length() > 0);
        return person;
    }

    /**
     * Clicks the card with the given id on the detail screen and returns the started activity of
     * the given class, so the extras checked are the ones the detail screen itself sets.
     */
    private static <T extends Activity> T card(Activity person, int card, Class<T> screen) {
        person.findViewById(card).performClick();
        return follow(person, screen);
    }

    /** What the page a WebView was given shows (the page is fetched as the WebView would). */
    private static String page(Activity screen) throws IOException {
        // The shadow records the last URL given to the WebView without rendering the page, so the
        // page is fetched again over plain HTTP and decoded as UTF-8.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Extras for opening a record screen directly, without the detail screen: a lowercase nip, the
     * name, a photo URL and the employment status.
     */
    private static Intent employee(android.content.Context from, Class<?> screen) {
        return new Intent(from, screen).putExtra("nip", "1002").putExtra("NAMA_KARYAWAN", "Siti Aminah")
                .putExtra("URL", "http://203.0.113.10/Sikap/foto/1002.jpg").putExtra("STATUS", "Tetap");
    }

    @Test
    public void theUnitShowsItsStaffWeeksAndLatestReportToShare() {
        MainActivityKaruListcard unit = unit("budi");
        List<View> staff = rows(unit, R.id.recyclerView_list);
        assertEquals(3, staff.size());
        // The dhuha text on the second staff row must be all digits.
        assertTrue(text(staff.get(1), R.id.dhuha).matches("\\d+"));
        // The weekly list is a separate recycler from the staff list; pertama1 is visible here and
        // GONE when only the weekly request fails.
        assertEquals("Siti Aminah", text(rows(unit, R.id.recyclerView_list_pekan).get(1), R.id.nama_karyawan));
        assertEquals(View.VISIBLE, unit.findViewById(R.id.pertama1).getVisibility());
        // The latest report appears after the lists, so its date text is awaited before the
        // description is read.
        await("the latest report", () -> text(unit, R.id.tanggal).equals("2026-12-01"));
        assertTrue(text(unit, R.id.deskripsi).startsWith("Ruang Melati: 20 pasien"));

        unit.findViewById(R.id.bagikan).performClick();
        // Sharing goes through a chooser; the real send intent is its EXTRA_INTENT, whose text
        // starts with the report date line and then the unit name.
        Intent chooser = shadowOf(unit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Laporan Tanggal : 2026-12-01\nRuang Melati"));
    }

    @Test
    public void theEmployeeDetailOpensEachRecordWithItsExtras() {
        MainActivityDetailPerson person = person("budi", "Siti Aminah");
        // The detail screen receives NIP and KODE in upper case, while most record cards pass the
        // NIP as a lowercase nip; the LKH card is checked for name and status instead.
        assertEquals("1002", person.getIntent().getStringExtra("NIP"));
        assertEquals("K02", person.getIntent().getStringExtra("KODE"));
        assertEquals("Tetap", text(person, R.id.status_kepegawaian));
        assertEquals("1002", card(person, R.id.sisa_cuti, MainActivityDetailCuti.class).getIntent().getStringExtra("nip"));
        assertEquals("1002", card(person, R.id.data_personal, MainActivityDataPersonal.class).getIntent().getStringExtra("nip"));
        assertEquals("1002", card(person, R.id.masa_kerja, MainActivityDetailMasaKerja.class).getIntent().getStringExtra("nip"));
        Intent lkh = card(person, R.id.lkh, MainActivityDetailLkh.class).getIntent();
        assertEquals("Siti Aminah", lkh.getStringExtra("NAMA_KARYAWAN"));
        assertEquals("Tetap", lkh.getStringExtra("STATUS"));
        assertEquals("1002", card(person, R.id.mutabaah, MainActivityDetailMutabaah.class).getIntent().getStringExtra("nip"));
        assertEquals("1002", card(person, R.id.absensi, MainActivityDetailAbsensi.class).getIntent().getStringExtra("nip"));
        assertEquals("1002", card(person, R.id.absensi_non, MainActivityDetail_absensiNon.class).getIntent().getStringExtra("nip"));
        assertEquals("1002", card(person, R.id.pembinaan, MainActivityDetailPembinaan.class).getIntent().getStringExtra("nip"));
    }

    @Test
    public void aFailingServerLeavesEveryRecordScreenStanding() throws IOException {
        MainActivityDetailPerson person = person("budi", "Siti Aminah");
        // serverFails is called only after the detail screen has loaded, so only the record
        // screens and the unit screen opened afterwards meet the failing server.
        serverFails();
        nothingStaysLoading(card(person, R.id.sisa_cuti, MainActivityDetailCuti.class));
        nothingStaysLoading(card(person, R.id.lkh, MainActivityDetailLkh.class));
        nothingStaysLoading(card(person, R.id.mutabaah, MainActivityDetailMutabaah.class));
        nothingStaysLoading(card(person, R.id.pembinaan, MainActivityDetailPembinaan.class));
        nothingStaysLoading(card(person, R.id.absensi, MainActivityDetailAbsensi.class));
        nothingStaysLoading(card(person, R.id.absensi_non, MainActivityDetail_absensiNon.class));
        // The unit screen is opened directly with NAMA_UNIT alone, the extra the home button hands
        // on.
        nothingStaysLoading(open(MainActivityKaruListcard.class, new Intent(app, MainActivityKaruListcard.class).putExtra("NAMA_UNIT", "Ruang Melati")));
    }

    @Test
    public void aFailingWeeklyListLeavesTheUnitsStaffShown() throws IOException {
        signIn("budi", "budi123");
        // Only requests matching _pekan fail, so the staff list still shows three rows while
        // pertama1 stays GONE.
        serverFails("_pekan");
        MainActivityKaruListcard unit = open(MainActivityKaruListcard.class, new Intent(app, MainActivityKaruListcard.class).putExtra("NAMA_UNIT", "Ruang Melati"));
        nothingStaysLoading(unit);
        assertEquals(3, rows(unit, R.id.recyclerView_list).size());
        assertEquals(View.GONE, unit.findViewById(R.id.pertama1).getVisibility());
    }

    @Test
    public void theCvAreaShowsForLevelTenOnly() {
        // For one user layout_bawah_tiga is GONE, and for the level-10 user it is VISIBLE and
        // opens the CV with the employee's KODE.
        assertEquals(View.GONE, person("budi", "Siti Aminah").findViewById(R.id.layout_bawah_tiga).getVisibility());
        MainActivityDetailPerson person = person("dewi", "Rudi Hartono");
        assertEquals(View.VISIBLE, person.findViewById(R.id.layout_bawah_tiga).getVisibility());
        assertEquals("K05", card(person, R.id.cv, MainActivityCV.class).getIntent().getStringExtra("KODE"));
    }

    @Test
    public void leaveShowsPeriodQuotaTakenAndRemaining() {
        signIn("budi", "budi123");
        MainActivityDetailCuti cuti = open(MainActivityDetailCuti.class, new Intent(app, MainActivityDetailCuti.class).putExtra("nip", "1002"));
        // Three leave rows are listed, but only those inside the period count towards days taken.
        assertEquals(3, rows(cuti, R.id.recyclerView).size());
        // The remaining-leave text is awaited before the other fields are compared.
        await("the remaining leave", () -> text(cuti, R.id.sisa).length() > 0);
        assertEquals("Periode : 01 Januari 2026 - 31 Desember 2026", text(cuti, R.id.periode));
        assertEquals("12 Hari", text(cuti, R.id.total));
        // Only the leave inside the period counts: 3 + 2 days, not the 2 of December 2025.
        assertEquals("5 Hari", text(cuti, R.id.ambil));
        // Remaining is the quota minus the days taken: 12 - 5 = 7.
        assertEquals("7 Hari", text(cuti, R.id.sisa));
    }

    @Test
    public void noLeaveTakenLeavesTheWholeQuota() {
        signIn("budi", "budi123");
        MainActivityDetailCuti cuti = open(MainActivityDetailCuti.class, new Intent(app, MainActivityDetailCuti.class).putExtra("nip", "1005"));
        await("the remaining leave", () -> text(cuti, R.id.sisa).length() > 0);
        // An employee with no leave taken shows 0 taken and the whole quota remaining: 12 - 0 =
        // 12.
        assertEquals("0 Hari", text(cuti, R.id.ambil));
        assertEquals("12 Hari", text(cuti, R.id.sisa));
    }

    @Test
    public void noLeavePeriodLeavesNoLoadingDialog() {
        signIn("budi", "budi123");
        // The test name says this NIP has no leave period; the screen must still leave no loading
        // indicator behind.
        nothingStaysLoading(open(MainActivityDetailCuti.class, new Intent(app, MainActivityDetailCuti.class).putExtra("nip", "1001")));
    }

    @Test
    public void servicePeriodIsCountedFromTheEntryDate() {
        signIn("budi", "budi123");
        MainActivityDetailMasaKerja masa = open(MainActivityDetailMasaKerja.class,
                new Intent(app, MainActivityDetailMasaKerja.class).putExtra("nip", "1002"));
        await("the service period", () -> text(masa, R.id.masa_kerja).length() > 0 && text(masa, R.id.hitung_masa_kerja).length() > 0);
        // The expected span is computed with Period.between at run time, so the assertion holds on
        // any day; the screen must show years, months and days in that order.
        Period served = Period.between(LocalDate.of(2015, 6, 15), LocalDate.now());
        assertEquals("15 Juni 2015", text(masa, R.id.tanggal_masuk));
        assertEquals(served.getYears() + " Tahun " + served.getMonths() + " Bulan " + served.getDays() + " Hari", text(masa, R.id.masa_kerja));
        assertEquals("Perawat Pelaksana", text(masa, R.id.nama_jabatan));
        assertEquals("31 Maret 2028", text(masa, R.id.tanggal_selesai_sk));
        // The days left are counted from today with ChronoUnit.DAYS, so the expected text changes
        // daily and the screen must count the same way.
        assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2028, 3, 31)) + " Hari lagi", text(masa, R.id.hitung_masa_kerja));
    }

    @Test
    public void theEmployeesLkhListAndReport() throws IOException {
        signIn("budi", "budi123");
        MainActivityDetailLkh lkh = open(MainActivityDetailLkh.class, employee(app, MainActivityDetailLkh.class));
        assertEquals("2026-12-02", text(rows(lkh, R.id.recyclerView).get(0), R.id.tanggal));
        lkh.findViewById(R.id.detail_buton).performClick();
        MainActivityLaporanLkh report = follow(lkh, MainActivityLaporanLkh.class);
        // Clicking the report button with no dates chosen gives empty START and END values plus
        // the employee's NIP.
        assertEquals("http://203.0.113.10/sirs/laporan_lkh_otomatis.php?START=&END=&NIP=1002", report.getIntent().getStringExtra("link"));
        // The fetched report page must contain the employee's recorded work text.
        assertTrue(page(report).contains("Serah terima pasien, edukasi keluarga"));
    }

    @Test
    public void theEmployeesMutabaahListAndReport() throws IOException {
        signIn("budi", "budi123");
        MainActivityDetailMutabaah mutabaah = open(MainActivityDetailMutabaah.class, employee(app, MainActivityDetailMutabaah.class));
        assertEquals(2, rows(mutabaah, R.id.recyclerView).size());
        mutabaah.findViewById(R.id.detail_buton).performClick();
        MainActivityLaporanMutabaah report = follow(mutabaah, MainActivityLaporanMutabaah.class);
        String html = page(report);
        // The report HTML must name the employee in its heading and contain a table cell for a
        // listed day.
        assertTrue(html.contains("Laporan Mutabaah Siti Aminah") && html.contains("<td>2026-12-02</td>"));
    }

    @Test
    public void theEmployeesAttendanceShiftAndNonShift() {
        signIn("budi", "budi123");
        List<View> shift = rows(open(MainActivityDetailAbsensi.class, employee(app, MainActivityDetailAbsensi.class)), R.id.recyclerView);
        assertEquals(3, shift.size());
        // Shift attendance rows show date and time together in tanggal, while non-shift rows show
        // the activity title in judul.
        assertEquals("2026-12-01 06:52", text(shift.get(0), R.id.tanggal));
        List<View> non = rows(open(MainActivityDetail_absensiNon.class, employee(app, MainActivityDetail_absensiNon.class)), R.id.recyclerView);
        assertEquals("Rapat Komite", text(non.get(0), R.id.judul));
    }

    @Test
    public void theEmployeesCoachingRecords() {
        signIn("budi", "budi123");
        MainActivityDetailPembinaan pembinaan = open(MainActivityDetailPembinaan.class, employee(app, MainActivityDetailPembinaan.class));
        assertEquals("Tetap", text(pembinaan, R.id.status_kepegawaian));
        // The second coaching row's nomor_surat is checked, so the order of the rows matters here.
        assertEquals("PB/014/XII/2026", text(rows(pembinaan, R.id.recyclerView).get(1), R.id.nomor_surat));
    }

    @Test
    public void personalDataShowsTheRecord() {
        signIn("dewi", "dewi123");
        MainActivityDataPersonal data = open(MainActivityDataPersonal.class, new Intent(app, MainActivityDataPersonal.class).putExtra("nip", "1003"));
        // The fields come from a fetch, so the name is awaited before each field is compared.
        await("the record", () -> text(data, R.id.nama_karyawan).length() > 0);
        assertEquals("Andi Wijaya", text(data, R.id.nama_karyawan));
        assertEquals("Ruang Melati", text(data, R.id.nama_unit));
        assertEquals("Kontrak", text(data, R.id.status_kepegawaian));
        assertEquals("Jl. Kenanga 3, Cimahi", text(data, R.id.alamat));
        assertEquals("081200001003", text(data, R.id.no_hp));
    }

    @Test
    public void theCvPageShowsTheRecordAndTraining() throws IOException {
        signIn("dewi", "dewi123");
        MainActivityCV cv = open(MainActivityCV.class, new Intent(app, MainActivityCV.class).putExtra("KODE", "K02"));
        // The CV URL is built from the KODE extra, and the fetched page must show the employee's
        // name, the unit and a training entry.
        assertEquals("http://203.0.113.10/sirs/cv.php?KODE=K02", shadowOf((WebView) cv.findViewById(R.id.webView)).getLastLoadedUrl());
        String html = page(cv);
        assertTrue(html.contains("CV Siti Aminah") && html.contains("Ruang Melati") && html.contains("Basic Life Support"));
    }
}
