/*
 * One activity serves six list kinds. The DAFTAR extra, one of the constants below, is read in
 * onCreate and drives three switches: judul picks the toolbar title, panggil picks the Api call,
 * and adapter picks the RecyclerView adapter. Callers build the Intent through intent(). Data
 * loads in onResume, so the list is fetched again each time the screen returns, and
 * pull-to-refresh calls the same loadData. Any value that matches none of the first five
 * constants, JUZ included, falls to the juz title, call and adapter.
 */
package com.pelvelio.sikaprsbh.daftar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.MainActivity;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_berkas;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_bukusaku;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_list_juz;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_pemberitahuan;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_poin;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_slip_gaji;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists one kind of the signed-in user's own records, named by the DAFTAR extra (pocket book,
 * files, pay slips, points, notifications or juz progress), with pull-to-refresh and an
 * empty-state label, the way MainActivityPelatihan lists training.
 */
public class MainActivityDaftar extends AppCompatActivity {
    /**
     * These values travel as the DAFTAR extra and are compared by the string switches below.
     */
    public static final String BUKU_SAKU = "bukusaku";
    public static final String BERKAS = "berkas";
    public static final String SLIP_GAJI = "slip";
    public static final String POIN = "poin";
    public static final String PEMBERITAHUAN = "pemberitahuan";
    public static final String JUZ = "juz";

    /**
     * Base URL taken from api_class once in onCreate; a new Retrofit is built on it for every
     * load.
     */
    private String URL_;
    private String nipid;
    private String daftar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView kosong;

    /**
     * Sets the extra that onCreate reads into daftar.
     */
    public static Intent intent(Context context, String daftar) {
        return new Intent(context, MainActivityDaftar.class).putExtra("DAFTAR", daftar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pelatihan);
        URL_ = new api_class(this).URL;
        daftar = getIntent().getStringExtra("DAFTAR");

        kosong = findViewById(R.id.kosong);
        Toolbar toolbar = findViewById(R.id.toolbar_pelatihan);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An empty adapter is attached so the list has one before the first reply arrives; every
        // later reply replaces it with a new adapter.
        recyclerView.setAdapter(adapter(getApplicationContext(), new ArrayList<View>()));

        SessionManager sessionManager = new SessionManager(this);
        sessionManager.checkLogin();
        // The signed-in user's NIP is sent with every list request.
        nipid = sessionManager.getUserDetail().get("NIP");

        toolbar.setTitle(judul());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The empty label stays hidden until a reply comes back with no rows.
        kosong.setVisibility(android.view.View.GONE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so the first load happens here as
        // well.
        loadData();
    }

    private String judul() {
        // judul, panggil and adapter must keep the same cases, or a kind would get the wrong
        // title, call or adapter.
        switch (daftar) {
            case BUKU_SAKU:
                return "Buku Saku";
            case BERKAS:
                return "Berkas";
            case SLIP_GAJI:
                return "Slip Gaji";
            case POIN:
                return "Poin";
            case PEMBERITAHUAN:
                return "Pemberitahuan";
            default:
                return "Tilawah Juz";
        }
    }

    private Call<View> panggil(Api api) {
        switch (daftar) {
            case BUKU_SAKU:
                return api.view_bukusaku(nipid);
            case BERKAS:
                return api.view_berkas(nipid);
            case SLIP_GAJI:
                return api.view_slip(nipid);
            case POIN:
                return api.view_poin(nipid);
            case PEMBERITAHUAN:
                return api.view_pemberitahuan(nipid);
            default:
                return api.view_data_list_juz(nipid);
        }
    }

    private RecyclerView.Adapter<?> adapter(Context context, List<View> data) {
        switch (daftar) {
            case BUKU_SAKU:
                return new recyclerViewAdapter_bukusaku(context, data);
            case BERKAS:
                return new recyclerViewAdapter_berkas(context, data);
            case SLIP_GAJI:
                return new recyclerViewAdapter_slip_gaji(context, data);
            case POIN:
                return new recyclerViewAdapter_poin(context, data);
            case PEMBERITAHUAN:
                return new recyclerViewAdapter_pemberitahuan(context, data);
            default:
                return new recyclerViewAdapter_list_juz(context, data);
        }
    }

    private void loadData() {
        // Each load opens its own dialog, and both callbacks dismiss it.
        final AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        dialog.setMessage("Sedang Mengambil Data...");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        panggil(retrofit.create(Api.class)).enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A null body, such as from a non-2xx reply, is routed to onFailure wrapped in an
                // HttpException, so one path stops both the dialog and the refresh indicator.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An empty result shows the "kosong" label and no rows.
                if (response.body().getResult().isEmpty()) {
                    kosong.setVisibility(android.view.View.VISIBLE);
                    recyclerView.setAdapter(adapter(MainActivityDaftar.this, response.body().getResult()));
                } else if ("1".equals(response.body().getValue())) {
                    kosong.setVisibility(android.view.View.GONE);
                    recyclerView.setAdapter(adapter(MainActivityDaftar.this, response.body().getResult()));
                }
                // Reached after either branch, so the spinners also stop when neither branch
                // matched.
                swipeRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // On failure the list already showing stays on screen.
                swipeRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }
        });
    }
}
