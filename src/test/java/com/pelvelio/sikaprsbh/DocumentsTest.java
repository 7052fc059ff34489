/*
 * Tests that each document screen ends with its own PDF handed to the PDFView. Each test walks the
 * screens as a user does: signIn, a home button, a list row, then follow to the started screen.
 * assertPdfShown reaches into PDFView's private fields by reflection to find the downloaded file,
 * then checks its header and the name written inside it. Other tests check that back presses start
 * the screen beneath with clear-top and single-top flags, that a hand-built slip request is
 * refused without any PDF download, and that slip rows stay closed without the phone-state
 * permission.
 */
package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvelio.sikaprsbh.berkas.MainActivity_berkaspdf;
import com.pelvelio.sikaprsbh.buku_saku.MainActivityPdf;
import com.pelvelio.sikaprsbh.daftar.MainActivityDaftar;
import com.pelvelio.sikaprsbh.dzikir.MainActivityDzikir;
import com.pelvelio.sikaprsbh.dzikir.MainActivityViewDzikir;
import com.pelvelio.sikaprsbh.slip_gaji.MainActivity_view_slip_gaji;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J11 dzikir, J12 pocket book, J13 files, J14 pay slips: each opens as a PDF. */
public class DocumentsTest extends Harness {

    /**
     * Looks the field up with getDeclaredField on the runtime class, which does not search
     * superclasses, so the name must be declared on that exact class. Reflection failures become
     * AssertionError, so a renamed field fails the test instead of throwing a checked exception.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The named document was downloaded and the file handed to the screen's PDFView, which began
     * to decode it (its renderer is native code for devices, so here it draws nothing).
     */
    private static void assertPdfShown(Activity screen, String name) throws IOException {
        PDFView pdf = screen.findViewById(R.id.pdfView);
        // Download and decoding run asynchronously, so the field is null at first; waiting until
        // it is set shows the view has begun decoding.
        await(name + " in the PDF view", () -> field(pdf, "decodingAsyncTask") != null);
        // Follows decodingAsyncTask, then docSource, then file to reach the file on disk that the
        // view was given.
        File file = (File) field(field(field(pdf, "decodingAsyncTask"), "docSource"), "file");
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(file.getName().endsWith(name + ".pdf"));
        // Every PDF starts with %PDF. The name also appears as a literal string in parentheses,
        // for example (dzikir-petang), which proves this is the requested document and not just
        // any PDF.
        assertTrue(content.startsWith("%PDF") && content.contains("(" + name + ")"));
    }

    /** The list screen a home button opens. */
    private MainActivityDaftar list(int button) {
        // Signs in without the cloud option and grants no permission, so slip rows reached this
        // way hit the permission check.
        MainActivity home = signIn("siti", "siti123");
        home.findViewById(button).performClick();
        return follow(home, MainActivityDaftar.class);
    }

    @Test
    public void aDzikirOpensAsItsPdf() throws IOException {
        MainActivity home = signIn("siti", "siti123");
        home.findViewById(R.id.btn_dzikir).performClick();
        MainActivityDzikir dzikir = follow(home, MainActivityDzikir.class);
        // The row's label is checked before the tap, so the PDF asserted later is known to belong
        // to that row.
        assertEquals("Dzikir Petang", text(rows(dzikir, R.id.recyclerView).get(1), R.id.KETERANGAN));
        rows(dzikir, R.id.recyclerView).get(1).performClick();
        assertPdfShown(follow(dzikir, MainActivityViewDzikir.class), "dzikir-petang");
    }

    @Test
    public void backFromTheDzikirScreensReturnsToTheScreenBeneath() {
        signIn("siti", "siti123");
        MainActivityDzikir dzikir = open(MainActivityDzikir.class);
        // The viewer is opened directly with an ID_PDF extra, with no tap, so only its back
        // behaviour is tested.
        MainActivityViewDzikir view = open(MainActivityViewDzikir.class,
                new Intent(app, MainActivityViewDzikir.class).putExtra("ID_PDF", "D1"));
        // Back is pressed on the viewer first, then on the list beneath it; each press must start
        // a screen.
        for (Activity screen : new Activity[] {view, dzikir}) {
            screen.onBackPressed();
            int flags = shadowOf(screen).getNextStartedActivity().getFlags();
            // Masking keeps only the two flags, so other flags on the started intent do not affect
            // the check.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Test
    public void aPocketBookOpensAsItsPdf() throws IOException {
        MainActivityDaftar bukusaku = list(R.id.btn_bukusaku);
        assertEquals("Buku Saku", ((Toolbar) bukusaku.findViewById(R.id.toolbar_pelatihan)).getTitle().toString());
        assertEquals("Buku Saku Perawat", text(rows(bukusaku, R.id.recyclerView).get(0), R.id.KETERANGAN));
        rows(bukusaku, R.id.recyclerView).get(0).performClick();
        assertPdfShown(follow(bukusaku, MainActivityPdf.class), "buku-saku-perawat");
    }

    @Test
    public void aFileOpensTitledWithItsDescription() throws IOException {
        MainActivityDaftar berkas = list(R.id.btn_berkas);
        // Exactly two file rows are expected; the second one is opened.
        assertEquals(2, rows(berkas, R.id.recyclerView).size());
        rows(berkas, R.id.recyclerView).get(1).performClick();
        MainActivity_berkaspdf pdf = follow(berkas, MainActivity_berkaspdf.class);
        // The viewer's toolbar title must equal the description shown for the tapped row.
        assertEquals("Ijazah Siti Aminah", ((Toolbar) pdf.findViewById(R.id.toolbar_viewdzikir)).getTitle().toString());
        assertPdfShown(pdf, "ijazah-1002");
    }

    @Test
    public void aPaySlipOpensForItsOwner() throws IOException {
        // The permission is granted before sign-in, so the slip row's permission check passes when
        // it is tapped.
        allow(Manifest.permission.READ_PHONE_STATE);
        MainActivity home = signIn("siti", "siti123", true);
        home.findViewById(R.id.btn_slip).performClick();
        MainActivityDaftar slips = follow(home, MainActivityDaftar.class);
        assertEquals("November 2026", text(rows(slips, R.id.recyclerView).get(1), R.id.judul));
        rows(slips, R.id.recyclerView).get(1).performClick();
        MainActivity_view_slip_gaji slip = follow(slips, MainActivity_view_slip_gaji.class);
        // The tapped row's ID reaches the viewer as the ID extra that muat sends.
        assertEquals("G2", slip.getIntent().getStringExtra("ID"));
        assertPdfShown(slip, "slip-1002-2026-11");
    }

    @Test
    public void aSlipAskedForByAnotherNipIsRefused() {
        signIn("siti", "siti123");
        // Built by hand, as if another NIP's slip were opened directly, bypassing the list.
        Intent other = new Intent(app, MainActivity_view_slip_gaji.class)
                .putExtra("NIP", "1002").putExtra("ID", "G3").putExtra("TANGGAL", "2026-11-27");
        MainActivity_view_slip_gaji slip = open(MainActivity_view_slip_gaji.class, other);
        // The refusal arrives with the server's answer, so the test waits for a toast instead of
        // reading it at once.
        await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Dokumen tidak ditemukan", ShadowToast.getTextOfLatestToast());
        // A null decodingAsyncTask means the PDFView was never given a file.
        assertNull(field(slip.findViewById(R.id.pdfView), "decodingAsyncTask"));
        // Requests the backend recorded: none ending in .pdf means no slip file was downloaded.
        assertFalse(backend.requests.stream().anyMatch(r -> r.endsWith(".pdf")));
    }

    @Test
    public void aSlipRowWithoutThePhonePermissionDoesNotOpen() {
        MainActivityDaftar slips = list(R.id.btn_slip);
        rows(slips, R.id.recyclerView).get(0).performClick();
        assertEquals("Ada masalah pada perijinan aplikasi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(slips).getNextStartedActivity());
    }
}
