/*
 * Tests the user's own lists on home buttons: training, points, notifications and juz progress.
 * Each list is opened by signing in and following the screen a home button starts, then rows are
 * read through Harness.rows. Checks cover row text and colours, the notification popup, ticks on
 * reached juz, the empty label, and a training screen that must stay standing when the server
 * fails.
 */
package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelvelio.sikaprsbh.daftar.MainActivityDaftar;
import com.pelvelio.sikaprsbh.pelatihan.MainActivityPelatihan;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J15 training, J16 points, J17 notifications, J18 juz progress. */
public class OwnListsTest extends Harness {

    /**
     * The password is the username with 123 appended, the pattern every sign-in in this class
     * uses.
     */
    private MainActivityDaftar list(String user, int button) {
        MainActivity home = signIn(user, user + "123");
        home.findViewById(button).performClick();
        return follow(home, MainActivityDaftar.class);
    }

    private static int background(View view) {
        // Assumes the card's background is a plain ColorDrawable; any other drawable makes the
        // cast fail.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void trainingListsTheUsersCourses() {
        MainActivity home = signIn("siti", "siti123");
        home.findViewById(R.id.btn_pelatihan).performClick();
        List<View> rows = rows(follow(home, MainActivityPelatihan.class), R.id.recyclerView);
        assertEquals(2, rows.size());
        assertEquals("Basic Life Support", text(rows.get(0), R.id.nama_diklat));
        assertEquals("2025-03-14", text(rows.get(0), R.id.tanggal));
    }

    @Test
    public void aFailingServerLeavesTheTrainingListStanding() throws IOException {
        signIn("siti", "siti123");
        serverFails();
        // The screen is opened after the failure is set, so its first load fails, and no loading
        // state may remain.
        nothingStaysLoading(open(MainActivityPelatihan.class));
    }

    @Test
    public void pointsShowAddedGreenAndDeductedRed() {
        List<View> rows = rows(list("siti", R.id.btn_poin), R.id.recyclerView);
        // Added points show with a plus sign and green text; deducted points show with a minus
        // sign and red text, with the reason in keterangan.
        assertEquals("+ 10", text(rows.get(0), R.id.judul));
        assertEquals(Color.parseColor("#00ff00"), ((TextView) rows.get(0).findViewById(R.id.judul)).getCurrentTextColor());
        assertEquals("- 5", text(rows.get(1), R.id.judul));
        assertEquals(Color.parseColor("#ff1c06"), ((TextView) rows.get(1).findViewById(R.id.judul)).getCurrentTextColor());
        assertEquals("Terlambat", text(rows.get(1), R.id.keterangan));
    }

    @Test
    public void anEmptyListShowsKosong() {
        // This user has no points, so the list shows its empty label instead of rows.
        MainActivityDaftar poin = list("rudi", R.id.btn_poin);
        await("the empty label", () -> poin.findViewById(R.id.kosong).getVisibility() == View.VISIBLE);
    }

    @Test
    public void notificationsColourOpenRowsAndATapShowsThePopup() {
        List<View> rows = rows(list("siti", R.id.btn_pemberitahuan), R.id.recyclerView);
        // The first notification card is coloured differently from the second, which marks which
        // one is still open.
        assertEquals(Color.parseColor("#09c6df"), background(rows.get(0).findViewById(R.id.card_id)));
        assertEquals(Color.parseColor("#C0C0C0"), background(rows.get(1).findViewById(R.id.card_id)));

        rows.get(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Jadwal Desember", ((TextView) popup.findViewById(R.id.txt_judul)).getText().toString());
        assertEquals("Jadwal bulan Desember sudah terbit, silakan diperiksa.",
                ((TextView) popup.findViewById(R.id.txt_isi)).getText().toString());
        // Closing the popup dismisses the dialog.
        popup.findViewById(R.id.btn_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void juzReachedAreTicked() {
        List<View> rows = rows(list("siti", R.id.btn_juz), R.id.recyclerView);
        // Siti's tilawah reached juz 5.
        assertEquals("Juz 5", text(rows.get(4), R.id.juz));
        // Row index i is juz i+1, so index 4 is juz 5. A reached juz shows the tick and hides the
        // hasil text; the next one shows belum and no tick.
        assertEquals(View.VISIBLE, rows.get(4).findViewById(R.id.centang).getVisibility());
        assertEquals(View.GONE, rows.get(4).findViewById(R.id.hasil).getVisibility());
        assertEquals(View.GONE, rows.get(5).findViewById(R.id.centang).getVisibility());
        assertEquals("belum", text(rows.get(5), R.id.hasil));
    }
}
