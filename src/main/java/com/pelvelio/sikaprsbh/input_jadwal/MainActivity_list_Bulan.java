/*
 * Fetches and lists entries for the logged-in user, keyed by the NIP stored in the session rather
 * than by an intent extra. onCreate encrypts that NIP into hex with MCrypt, and loadDataBulan
 * sends it through Retrofit. A successful reply replaces the RecyclerView's list, and an empty one
 * shows the empty label. A load runs after the first layout, on every onResume and on each swipe
 * refresh. Up and back both lead to MainActivity.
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

import com.pelvelio.sikaprsbh.MainActivity;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_list_Bulan;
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

public class MainActivity_list_Bulan extends AppCompatActivity {
    private api_class URL;
    private RecyclerView recyclerView;
    private recyclerViewAdapter_list_Bulan viewAdapter;
    private SessionManager sessionManager;
    /**
     * The list the current adapter shows; a successful load replaces it together with the adapter,
     * so clearing it in place also empties what the adapter shows.
     */
    private List<View> dataNews = new ArrayList<>();
    private Toolbar toolbar;
    private String nipid;
    private String URL_;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView kosong;
    private String encrypted;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list_input_jadwal);
        URL = new api_class(this);
        URL_=URL.URL;
        kosong = findViewById(R.id.kosong);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout=findViewById(R.id.swiperefresh);
        viewAdapter = new recyclerViewAdapter_list_Bulan(getApplicationContext(), dataNews);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);
        toolbar = findViewById(R.id.toolbar_berkas);
        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetail();
        // The session NIP is the only request key on this screen; it is encrypted below before any
        // load runs.
        nipid = user.get("NIP");
        toolbar.setTitle("Plih Bulan");

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // needed for the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        kosong.setVisibility(android.view.View.GONE);
        // The posted Runnable runs after onCreate returns, so encrypted, set below, is ready when
        // loadDataBulan reads it.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadDataBulan();
                    }
                }
        );
        MCrypt mcrypt = new MCrypt();

        try {
            // If encryption throws, encrypted stays null and loadDataBulan sends null.
            encrypted = MCrypt.bytesToHex(mcrypt.encrypt(nipid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(true);
                        loadDataBulan();
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on the first start, so opening the screen sends two
        // requests: this one and the posted one.
        loadDataBulan();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts MainActivity with no flags, unlike onBackPressed, and this screen is
                // not finished.
                Intent in = new Intent(MainActivity_list_Bulan.this, MainActivity.class);
                startActivity(in);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDataBulan() {
        // A new Retrofit client is built for each load from the base URL stored in onCreate, with
        // Gson parsing the reply into a View.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        // The request carries the encrypted NIP alone, with no date or unit.
        Call<View> viewCall = api.list_bulan_jadwal(encrypted);
        viewCall.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A missing body goes to onFailure, which only stops the spinner, so the previous
                // list and label stay.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                // An empty result shows the empty label and clears the list whatever value says.
                // A non-empty result with value other than "1" keeps the earlier list and label.
                if (response.body().getResult().isEmpty()) {
                    kosong.setVisibility(android.view.View.VISIBLE);
                    // If an earlier load showed three months and this one returns none, for
                    // example, clear empties those three in the adapter's own list and
                    // notifyDataSetChanged redraws it empty.
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        viewAdapter = new recyclerViewAdapter_list_Bulan(MainActivity_list_Bulan.this, dataNews);
                        // A new adapter is set rather than notifying the old one, since dataNews
                        // now points at a different list.
                        recyclerView.setAdapter(viewAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Stops the spinner whatever the value, repeating the call in the "1" branch.
                    swipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // A failure shows no message; the list and label keep their last state.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Requests the storage and phone-state permissions in one dialog, with request code 1, when
     * any of them is missing.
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
     * none are given, or when context or permissions is null.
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
     * Back returns to the MainActivity beneath, closing this screen.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(MainActivity_list_Bulan.this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity below receives this intent
        // through onNewIntent instead of being created again.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
    }
}
