/*
 * Shows a list of dzikir entries fetched from a server for the logged-in user. onCreate sets up a
 * RecyclerView with an adapter over dataNews, reads the user's NIP from the session and defers the
 * first load. loadDataDzikir runs a Retrofit call and then does one of three things: it shows the
 * empty-state text, swaps in a new adapter over the returned list, or only stops the progress
 * indicators. The load also runs on every onResume and on each swipe-to-refresh, and each run
 * opens its own loading dialog.
 */
package com.pelvelio.sikaprsbh.dzikir;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.MainActivity;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_dzikir;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivityDzikir extends AppCompatActivity {
    private RecyclerView recyclerView;
    private recyclerViewAdapter_dzikir viewAdapter;
    /**
     * Starts as an empty list held by the first adapter; after a successful load it is reassigned
     * to the response's list, which the replacement adapter then shares.
     */
    private List<View> dataNews = new ArrayList<>();
    private Toolbar tb_dzikir;
    private SwipeRefreshLayout swipeRefreshLayout;
    private api_class URL;
    private SessionManager sessionManager;
    /**
     * URL_ is the Retrofit base URL copied from api_class; nipid is the user's NIP from the
     * session and is the only request argument.
     */
    private String URL_, nipid;
    private TextView kosong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dzikir);
        URL = new api_class(this);
        URL_ = URL.URL;
        kosong = findViewById(R.id.kosong);
        tb_dzikir = findViewById(R.id.toolbar_dzikir);

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        viewAdapter = new recyclerViewAdapter_dzikir(getApplicationContext(), dataNews);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        //toolbar
        tb_dzikir.setTitle("Dzikir Pagi dan Petang");
        setSupportActionBar(tb_dzikir);
        //tombol kembali
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //session
        sessionManager = new SessionManager(MainActivityDzikir.this);
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetail();
        // Read once here under the key "NIP", so every later load reuses this value.
        nipid = user.get("NIP");

        //data kosong
        kosong.setVisibility(android.view.View.GONE);

        // Posting defers the first load until the view's queued work runs, after onCreate has
        // returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadDataDzikir();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadDataDzikir();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground; on first start it follows onCreate, so a request
        // goes out from here and from the posted runnable.
        loadDataDzikir();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // No intent flags are set here, unlike onBackPressed, so MainActivity is started as a
        // plain new launch.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDataDzikir() {
        // A fresh dialog per load; the callbacks capture this reference so each closes its own
        // dialog.
        final AlertDialog loading = new SpotsDialog(this);
        loading.show();
        loading.setMessage("Sedang Mengambil Data...");
        // A new Retrofit client and service proxy are built on every load, using the base URL read
        // in onCreate.
        Api service = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);

        Call<com.pelvelio.sikaprsbh.model.View> call = service.view_dzikir(nipid);
        call.enqueue(new Callback<com.pelvelio.sikaprsbh.model.View>() {
            @Override
            public void onResponse(@NonNull Call<com.pelvelio.sikaprsbh.model.View> call, @NonNull Response<com.pelvelio.sikaprsbh.model.View> response) {
                // Retrofit gives a null body for unsuccessful HTTP statuses; the indicators stop
                // and the list is left as it was.
                if (response.body() == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    loading.dismiss();
                    return;
                }
                String value = response.body().getValue();

                // An empty result shows the empty-state text and clears the list before value is
                // checked. getResult() must be non-null here.
                if (response.body().getResult().isEmpty()) {
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    loading.dismiss();
                } else {
                    // Only the value "1" replaces the list; any other value keeps what the screen
                    // already shows.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        // A new adapter is made instead of notifying the old one, because dataNews
                        // now points at a different list than the first adapter holds. A later
                        // clear of dataNews in the empty branch empties this adapter's list.
                        viewAdapter = new recyclerViewAdapter_dzikir(MainActivityDzikir.this, dataNews);
                        recyclerView.setAdapter(viewAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                        loading.dismiss();
                    }
                    // Repeated outside the check so a value other than "1" still stops the spinner
                    // and closes the dialog.
                    swipeRefreshLayout.setRefreshing(false);
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<com.pelvelio.sikaprsbh.model.View> call, @NonNull Throwable t) {
                // Network or conversion failures show nothing to the user; they only end the
                // refresh and close the dialog.
                swipeRefreshLayout.setRefreshing(false);
                loading.dismiss();
            }
        });
    }

    @Override

    public void onBackPressed() {
        // Back returns to the MainActivity beneath, closing this screen.
        startActivity(new Intent(MainActivityDzikir.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
