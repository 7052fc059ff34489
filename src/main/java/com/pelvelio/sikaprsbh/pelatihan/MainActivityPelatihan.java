/*
 * Lists the trainings of the logged-in user in a RecyclerView, using the NIP taken from the
 * session. loadDataPelatihan builds a Retrofit client on the base URL from api_class and calls
 * view_pelatihan with that NIP, showing a progress dialog while the call runs. It is started once
 * through swipeRefreshLayout.post, on each swipe, and from onResume. The callback either binds a
 * new adapter over the returned list, or shows the "kosong" label and empties the current list.
 * Every path dismisses the dialog and stops the refresh spinner.
 */
package com.pelvelio.sikaprsbh.pelatihan;

import android.app.AlertDialog;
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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_pelatihan;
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
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivityPelatihan extends AppCompatActivity {

    private String URL_;
    private api_class URL;
    private String nipid;
    private SessionManager sessionManager;
    private RecyclerView recyclerView;
    private recyclerViewAdapter_pelatihan viewAdapter;
    /**
     * Shared by the adapter and the callback. A successful load replaces this reference with the
     * server list, and the empty case clears whatever list it points to at that time.
     */
    private List<View> dataNews = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar tb_pelatihan;
    private TextView kosong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pelatihan);
        URL = new api_class(this);
        // Base URL handed to Retrofit on each load.
        URL_ = URL.URL;

        kosong = findViewById(R.id.kosong);
        tb_pelatihan = findViewById(R.id.toolbar_pelatihan);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);


        viewAdapter = new recyclerViewAdapter_pelatihan(getApplicationContext(), dataNews);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MainActivityPelatihan.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        //instance sessionManager
        sessionManager = new SessionManager(MainActivityPelatihan.this);
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");

        tb_pelatihan.setTitle("Pelatihan");
        setSupportActionBar(tb_pelatihan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        kosong.setVisibility(android.view.View.GONE);
        // Posted to the view's queue, so the first load runs after onCreate has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Fetching data from server
                loadDataPelatihan();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadDataPelatihan();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// app icon in action bar clicked; go home
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home starts MainActivity with a new intent rather than finishing this screen.
            Intent Utama = new Intent(MainActivityPelatihan.this, MainActivity.class);
            startActivity(Utama);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // onResume also follows onCreate, so a fresh launch triggers a load here as well as the
        // posted one. Each call opens its own dialog.
        super.onResume();
        //method yang akan dijalankan ketika activity ini dijalankan kembali
        loadDataPelatihan();
    }
    private void loadDataPelatihan(){

        // A new dialog per call; the callback closes the one captured here.
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        dialog.setMessage("Sedang Mengambil Data...");
        // A Retrofit instance and Api proxy are built on every load.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);

        Call<View> call = api.view_pelatihan(nipid);
        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A reply with no body, such as one with an HTTP error status, is passed to
                // onFailure so the dialog and spinner are still cleared.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String getdata = response.body().getValue();

                // An empty result shows the "kosong" label and clears the rows shown. The adapter
                // is not replaced in this branch.
                if (response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    dialog.dismiss();
                }else{
                    // Only a value of "1" shows the list. Any other value with a non-empty result
                    // keeps the previous rows and the label's current visibility.
                    if ("1".equals(getdata)){
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        // A new adapter is bound to the new list instead of notifying the old one.
                        // This keeps viewAdapter on the list that dataNews names, which the empty
                        // branch later clears and notifies.
                        viewAdapter = new recyclerViewAdapter_pelatihan(MainActivityPelatihan.this,dataNews);
                        recyclerView.setAdapter(viewAdapter);
                        swipeRefreshLayout.setRefreshing(false);
                        dialog.dismiss();
                    }
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // Network or conversion errors give no message; they only stop the spinner and
                // close the dialog.
                swipeRefreshLayout.setRefreshing(false);
                dialog.dismiss();
            }
        });

    }

}
