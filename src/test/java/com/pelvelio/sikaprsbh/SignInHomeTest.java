/*
 * Covers the launcher, the login form and the home screen by signing in and then reading back the
 * stored session, toasts, started intents, requested permissions and views. Intents that
 * activities start are read through Robolectric shadows, so each click produces one pending intent
 * to check. backend.requests shows which server path a sign-in used, local or cloud. One test also
 * renders the signed-in home screen to a PNG through Start.show.
 */
package com.pelvelio.sikaprsbh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvelio.sikaprsbh.daftar.MainActivityDaftar;
import com.pelvelio.sikaprsbh.dzikir.MainActivityDzikir;
import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_list_Bulan;
import com.pelvelio.sikaprsbh.jadwal.MainActivityJadwal;
import com.pelvelio.sikaprsbh.lkh.LKHActivity;
import com.pelvelio.sikaprsbh.mutabaah.MutabaahActivity;
import com.pelvelio.sikaprsbh.pelatihan.MainActivityPelatihan;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.pelvelio.sikaprsbh.tabSlider.AbsensiFragment;
import com.pelvelio.sikaprsbh.tabSlider.Lembar_kerja_Harian_Fragment;
import com.pelvelio.sikaprsbh.tabSlider.Mutabaah_Fragment;
import com.pelvelio.sikaprsbh.tabSlider.PembinaanFragment;
import com.pelvelio.sikaprsbh.view_detail_isi.karu_katim.MainActivityKaruListcard;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J01 start, J02 sign-in and J03 home. */
public class SignInHomeTest extends Harness {

    /**
     * Native graphics mode lets the decor view draw into a real bitmap; the old file is deleted
     * first, so a non-empty length proves this run wrote it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStartDrawsTheHomeScreenAndListsItsTexts() throws IOException {
        File png = new File("target/start-test.png");
        png.delete();
        // signIn returns the home activity, which Start.show measures, draws and scans for texts.
        List<String> texts = Start.show(signIn("siti", "siti123"), png);
        assertTrue(png.length() > 0);
        assertTrue(texts.contains("Slip Gaji"));
    }

    /**
     * With no stored session, the launcher must start the login screen and finish itself.
     */
    @Test
    public void aNewUserOpeningTheLauncherLandsOnTheLoginScreen() {
        MainActivity home = open(MainActivity.class);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void signingInLocallyOpensHomeAndKeepsTheSession() {
        MainActivity home = signIn("siti", "siti123");
        assertFalse(home.isFinishing());
        HashMap<String, String> user = new SessionManager(app).getUserDetail();
        assertEquals("1002", user.get("NIP"));
        assertEquals("siti", user.get("USERNAME"));
        assertEquals("1", user.get("LEVEL"));
        // URL holds the label of the chosen server, not an address.
        assertEquals("local", user.get("URL"));
        // The local login path has no /API-SIKAP prefix, while the cloud test expects the prefixed
        // path.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/Sikap/user/login_sikap.php")));
    }

    @Test
    public void signingInOnTheCloudServerKeepsCloudAsTheServer() {
        // The third argument selects the cloud server for the sign-in.
        signIn("dewi", "dewi123", true);
        HashMap<String, String> user = new SessionManager(app).getUserDetail();
        assertEquals("10", user.get("LEVEL"));
        assertEquals("cloud", user.get("URL"));
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/API-SIKAP/Sikap/user/login_sikap.php")));
        // Every later call goes to the cloud server too.
        await("the unit from the cloud", () -> backend.requests.stream()
                .anyMatch(r -> r.startsWith("/API-SIKAP/Sikap/user/view_data_karyawan_all.php")));
    }

    /**
     * The toast text comes from the server's answer; no activity starts and the session stays
     * signed out.
     */
    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, "siti");
        type(login, R.id.password, "salah");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives asynchronously, so the test waits for any toast before comparing its
        // text.
        await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Nama pengguna atau kata sandi salah", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(app).isLoggin());
    }

    @Test
    public void anEmptyFieldGetsAnErrorAndSendsNothing() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username, "siti");
        login.findViewById(R.id.btn_login).performClick();
        // settle lets the click be handled before the test checks for the password error and an
        // empty request log.
        settle();
        assertNotNull(((android.widget.EditText) login.findViewById(R.id.password)).getError());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void homeShowsTheUserAsksForPermissionsAndHandsTheUnitOn() {
        MainActivity home = signIn("budi", "budi123");
        assertEquals("1001", text(home, R.id.nip_user));
        // Both permissions must be among those requested, in any order and possibly alongside
        // others.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .containsAll(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // The unit name appears only after a fetch, so it is awaited, while the NIP is asserted at
        // once.
        await("the unit", () -> text(home, R.id.unit_user).equals("Ruang Melati"));
        assertEquals("Budi Santoso", text(home, R.id.nama_user));
        home.findViewById(R.id.btn_unit).performClick();
        Intent unit = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivityKaruListcard.class.getName(), unit.getComponent().getClassName());
        // The unit name is handed to the staff screen as NAMA_UNIT.
        assertEquals("Ruang Melati", unit.getStringExtra("NAMA_UNIT"));
    }

    @Test
    public void everyHomeButtonOpensItsScreen() {
        MainActivity home = signIn("siti", "siti123");
        // LinkedHashMap keeps the buttons in insertion order, so a failure always points at the
        // same button.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(R.id.btn_jadwal, MainActivityJadwal.class.getName());
        screens.put(R.id.btn_input_jadwal, MainActivity_list_Bulan.class.getName());
        screens.put(R.id.btn_lkh, LKHActivity.class.getName());
        screens.put(R.id.btn_mutabaah, MutabaahActivity.class.getName());
        screens.put(R.id.btn_dzikir, MainActivityDzikir.class.getName());
        screens.put(R.id.btn_pelatihan, MainActivityPelatihan.class.getName());
        // Buttons that share one list screen are told apart by the DAFTAR extra and compared with
        // the MainActivityDaftar constants.
        screens.put(R.id.btn_bukusaku, MainActivityDaftar.BUKU_SAKU);
        screens.put(R.id.btn_berkas, MainActivityDaftar.BERKAS);
        screens.put(R.id.btn_slip, MainActivityDaftar.SLIP_GAJI);
        screens.put(R.id.btn_poin, MainActivityDaftar.POIN);
        screens.put(R.id.btn_pemberitahuan, MainActivityDaftar.PEMBERITAHUAN);
        screens.put(R.id.btn_juz, MainActivityDaftar.JUZ);
        for (Map.Entry<Integer, String> screen : screens.entrySet()) {
            home.findViewById(screen.getKey()).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent.
            Intent intent = shadowOf(home).getNextStartedActivity();
            String daftar = intent.getStringExtra("DAFTAR");
            // When a DAFTAR extra is present it is compared instead of the class name.
            assertEquals(screen.getValue(), daftar != null ? daftar : intent.getComponent().getClassName());
        }
    }

    @Test
    public void theTabSliderHoldsTheFourHistoryTabs() {
        MainActivity home = signIn("siti", "siti123");
        ViewPager pager = home.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Class<?>[] tabs = {AbsensiFragment.class, Lembar_kerja_Harian_Fragment.class, Mutabaah_Fragment.class, PembinaanFragment.class};
        // There must be exactly four tabs, each of the listed fragment class in order, and the
        // fourth tab's title is checked.
        assertEquals(tabs.length, adapter.getCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], adapter.getItem(i).getClass());
        }
        assertEquals("Pembinaan", ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).getText().toString());
    }
}
