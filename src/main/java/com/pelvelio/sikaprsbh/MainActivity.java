/*
 * Builds the home screen only when a user is signed in. onCreate first lets SessionManager
 * redirect to login and returns early if there is no session. It then shows the stored name and
 * NIP, asks for storage and phone-state permissions, gives each menu button a fixed Intent through
 * buka, and fills a ViewPager with four history fragments titled from JUDUL_TAB. loadUnit runs
 * last and asynchronously replaces the name with the server's employee name and fills in the unit.
 * The unit button passes that unit on, and it stays null until the reply arrives.
 */
package com.pelvelio.sikaprsbh;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.daftar.MainActivityDaftar;
import com.pelvelio.sikaprsbh.dzikir.MainActivityDzikir;
import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_list_Bulan;
import com.pelvelio.sikaprsbh.jadwal.MainActivityJadwal;
import com.pelvelio.sikaprsbh.lkh.LKHActivity;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.mutabaah.MutabaahActivity;
import com.pelvelio.sikaprsbh.pelatihan.MainActivityPelatihan;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.pelvelio.sikaprsbh.tabSlider.AbsensiFragment;
import com.pelvelio.sikaprsbh.tabSlider.Lembar_kerja_Harian_Fragment;
import com.pelvelio.sikaprsbh.tabSlider.Mutabaah_Fragment;
import com.pelvelio.sikaprsbh.tabSlider.PembinaanFragment;
import com.pelvelio.sikaprsbh.view_detail_isi.karu_katim.MainActivityKaruListcard;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Home: the signed-in user, a button for every screen, and the history tabs (attendance, LKH,
 * mutabaah, coaching).
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Requested together under request code 1.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Its length sets the page count, and its order must match the cases in getItem: 0 Absensi, 1
     * LKH, 2 Mutabaah, 3 Pembinaan.
     */
    private static final String[] JUDUL_TAB = {"Absensi", "LKH", "Mutabaah", "Pembinaan"};

    private SessionManager sessionManager;
    /**
     * nipid comes from the session and keys the server lookup; nama_unit is written only by a
     * successful loadUnit reply.
     */
    private String nipid, nama_unit;
    private TextView nama_user, unit_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // With no session, checkLogin starts LoginActivity and finishes this activity.
        sessionManager.checkLogin();
        if (!sessionManager.isLoggin()) {
            // Returning before setContentView matters: without the layout, the findViewById calls
            // below would return null on this finishing activity.
            return;
        }
        setContentView(R.layout.activity_main);

        // NIP is non-null here in practice, because this point is reached only when the login flag
        // is set, and createSession writes the flag and NIP together.
        HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");
        nama_user = findViewById(R.id.nama_user);
        // Shows the username stored at sign-in until loadUnit overwrites it with the employee name
        // from the server.
        nama_user.setText(user.get("USERNAME"));
        ((TextView) findViewById(R.id.nip_user)).setText(nipid);
        unit_user = findViewById(R.id.unit_user);

        if (!MainActivity_list_Bulan.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        // Each Intent is built once here, and the same object is reused on every click of its
        // button.
        buka(R.id.btn_jadwal, new Intent(this, MainActivityJadwal.class));
        buka(R.id.btn_input_jadwal, new Intent(this, MainActivity_list_Bulan.class));
        buka(R.id.btn_lkh, new Intent(this, LKHActivity.class));
        buka(R.id.btn_mutabaah, new Intent(this, MutabaahActivity.class));
        buka(R.id.btn_dzikir, new Intent(this, MainActivityDzikir.class));
        buka(R.id.btn_pelatihan, new Intent(this, MainActivityPelatihan.class));
        // Six list buttons share one screen, MainActivityDaftar, which tells the lists apart by
        // the constant passed in its DAFTAR extra.
        buka(R.id.btn_bukusaku, MainActivityDaftar.intent(this, MainActivityDaftar.BUKU_SAKU));
        buka(R.id.btn_berkas, MainActivityDaftar.intent(this, MainActivityDaftar.BERKAS));
        buka(R.id.btn_slip, MainActivityDaftar.intent(this, MainActivityDaftar.SLIP_GAJI));
        buka(R.id.btn_poin, MainActivityDaftar.intent(this, MainActivityDaftar.POIN));
        buka(R.id.btn_pemberitahuan, MainActivityDaftar.intent(this, MainActivityDaftar.PEMBERITAHUAN));
        buka(R.id.btn_juz, MainActivityDaftar.intent(this, MainActivityDaftar.JUZ));
        findViewById(R.id.btn_unit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The unit is known once view_data_karyawan_all has answered.
                Intent intent = new Intent(MainActivity.this, MainActivityKaruListcard.class);
                intent.putExtra("NAMA_UNIT", nama_unit);
                startActivity(intent);
            }
        });

        ViewPager viewPager = findViewById(R.id.viewpager);
        // With this behaviour only the visible page's fragment reaches the resumed state; the
        // other pages stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the pager needs a fragment it does not already hold.
                // getCount limits positions to 0–3, so the default case serves position 3.
                switch (position) {
                    case 0:
                        return new AbsensiFragment();
                    case 1:
                        return new Lembar_kerja_Harian_Fragment();
                    case 2:
                        return new Mutabaah_Fragment();
                    default:
                        return new PembinaanFragment();
                }
            }

            @Override
            public int getCount() {
                return JUDUL_TAB.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return JUDUL_TAB[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Called after nama_user and unit_user are bound, because its callback writes to both.
        loadUnit();
    }

    /**
     * Attaches a listener that starts the given Intent; the view with this id must exist in
     * activity_main, or findViewById returns null.
     */
    private void buka(int id, final Intent intent) {
        findViewById(id).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                startActivity(intent);
            }
        });
    }

    // Reads the user's own record to learn the name and the unit.
    private void loadUnit() {
        // A Retrofit instance is built for this one call, with its base URL taken from api_class.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(new api_class(this).URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<View> call = retrofit.create(Api.class).view_data_karyawan_all(nipid);
        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                View body = response.body();
                // All three conditions must hold and only the first row is read. Otherwise the
                // header keeps the session values and nama_unit stays null.
                if (body != null && "1".equals(body.getValue()) && !body.getResult().isEmpty()) {
                    nama_unit = body.getResult().get(0).getNAMA_UNIT();
                    nama_user.setText(body.getResult().get(0).getNAMA_KARYAWAN());
                    unit_user.setText(nama_unit);
                }
            }

            // A failed call changes nothing: the stored name stays and the unit text stays blank.
            @Override
            public void onFailure(Call<View> call, Throwable t) {
            }
        });
    }
}
