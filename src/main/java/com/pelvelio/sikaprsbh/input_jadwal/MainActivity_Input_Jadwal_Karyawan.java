/*
 * Shows the list of schedule dates for one employee picked on the previous screen, which passes
 * NIP, NAMA_UNIT and TANGGAL as intent extras. onCreate encrypts the NIP into a hex string with
 * MCrypt. loadDataJadwal sends that string with TANGGAL through Retrofit, and the reply either
 * replaces the RecyclerView's list or shows the empty label. A load runs after the first layout,
 * on every onResume and on each swipe refresh, so the first opening sends two requests. Up and
 * back both return to MainActivity_List_karyawan and pass TANGGAL and NAMA_UNIT back.
 */
package com.pelvelio.sikaprsbh.input_jadwal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_input_jadwal_karyawan;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.chiper.MCrypt;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity_Input_Jadwal_Karyawan extends AppCompatActivity {
    private api_class URL;
    private RecyclerView recyclerView;
    private recyclerViewAdapter_input_jadwal_karyawan viewAdapter;
    private SessionManager sessionManager;
    /**
     * The list the current adapter shows; a successful load swaps in the server's list together
     * with a new adapter, so the two always refer to the same list.
     */
    private List<View> dataNews = new ArrayList<>();
    private Toolbar toolbar;
    private String nipid;
    private String URL_;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView kosong;
    /**
     * nip, unit and tanggal come from the intent; encrypted is the hex form of nip sent to the
     * server, and it stays null if encryption throws.
     */
    private String encrypted,nip,tanggal,unit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_input_jadwal_karyawan);
        URL = new api_class(this);
        URL_=URL.URL;
        kosong = findViewById(R.id.kosong);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout=findViewById(R.id.swiperefresh);
        viewAdapter = new recyclerViewAdapter_input_jadwal_karyawan(getApplicationContext(), dataNews);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);
        toolbar = findViewById(R.id.toolbar_berkas);
        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");
        toolbar.setTitle("List Tanggal");

        Intent intent = getIntent();
        nip = intent.getStringExtra("NIP");
        unit = intent.getStringExtra("NAMA_UNIT");
        tanggal = intent.getStringExtra("TANGGAL");

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // needed for the up arrow to show.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The empty label stays hidden until a load returns an empty result.
        kosong.setVisibility(android.view.View.GONE);
        // The posted Runnable runs only after onCreate returns, so encrypted, set below, is ready
        // by the time loadDataJadwal reads it.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadDataJadwal();
                    }
                }
        );
        MCrypt mcrypt = new MCrypt();

        try {
            encrypted = MCrypt.bytesToHex(mcrypt.encrypt(nip));
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(true);
                        loadDataJadwal();
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs right after onCreate on the first start too, and again each time the screen comes
        // back into view, so the list is fetched anew every time.
        loadDataJadwal();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up opens the employee list with the date and unit it was built from, but without
                // the CLEAR_TOP and SINGLE_TOP flags that onBackPressed adds, and this screen is
                // not finished.
                Intent in = new Intent(MainActivity_Input_Jadwal_Karyawan.this, MainActivity_List_karyawan.class);
                in.putExtra("TANGGAL", tanggal);
                in.putExtra("NAMA_UNIT", unit);
                startActivity(in);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDataJadwal() {
        // A new Retrofit client is built on every load from the base URL read in onCreate, with
        // Gson turning the JSON reply into a View.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<View> viewCall = api.view_tanggal_input_jadwal(encrypted, tanggal);
        viewCall.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A missing body, as with an error status, is passed to onFailure, which only
                // stops the refresh spinner and leaves the list and label unchanged.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                // An empty result shows the empty label and clears the list whatever value says.
                // A non-empty result with value other than "1" leaves the list and label as they were.
                if (response.body().getResult().isEmpty()) {
                    kosong.setVisibility(android.view.View.VISIBLE);
                    // Clearing in place works because dataNews is the list held by the current
                    // adapter: after a load of three dates, for example, this empties those three
                    // and notifyDataSetChanged redraws an empty list.
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        viewAdapter = new recyclerViewAdapter_input_jadwal_karyawan(MainActivity_Input_Jadwal_Karyawan.this, dataNews);
                        recyclerView.setAdapter(viewAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Stops the spinner whatever the status value, so the call inside the "1"
                    // branch repeats it.
                    swipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Asks in a single dialog, with request code 1, for the storage and phone-state permissions
     * when any of them is not yet granted.
     */
    private void checkPermission() {

        int PERMISSION_ALL = 1;

        String[] PERMISSIONS = {

                android.Manifest.permission.READ_EXTERNAL_STORAGE,

                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,

                android.Manifest.permission.READ_PHONE_STATE

        };

        if (!hasPermissions(this, PERMISSIONS)) {

            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);

        }
    }

    /**
     * Returns false at the first permission not granted; returns true when all are granted, when
     * the array is empty, or when context or permissions is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (context != null && permissions != null) {

            for (String permission : permissions) {

                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                    return false;

                }

            }

        }

        return true;

    }

    /**
     * Back returns to the employee list beneath, closing this screen; a new list is opened only
     * when none is there.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(MainActivity_Input_Jadwal_Karyawan.this, MainActivity_List_karyawan.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These extras reach only a newly created list screen; an existing one receives this
        // intent through onNewIntent, which it does not override, so it keeps the date and unit it
        // read in onCreate.
        in.putExtra("TANGGAL", tanggal);
        in.putExtra("NAMA_UNIT", unit);
        startActivity(in);
    }
}
