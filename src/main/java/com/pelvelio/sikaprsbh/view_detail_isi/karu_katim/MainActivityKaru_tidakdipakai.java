/*
 * Lists the staff of one unit, named by the NAMA_UNIT intent extra, in a single RecyclerView with
 * a name search bar. loadDataKaryawanall loads the full list once the layout is first posted and
 * on each swipe-to-refresh. Each edit of the search text and each resume call loadDataKaryawan
 * with the unit and the current text. Both loads put a new adapter over the returned list when the
 * server's value is "1" and otherwise leave the shown list as it is, and pencarian tracks only the
 * search calls so that they can be cancelled.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.karu_katim;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_home;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.chiper.MCrypt;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.mancj.materialsearchbar.MaterialSearchBar;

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

public class MainActivityKaru_tidakdipakai extends AppCompatActivity {

    /**
     * Hex form of the encrypted unit name; it stays null if encryption throws.
     */
    private String encrypted;
    private String nipid;
    private SessionManager sessionManager;
    private MaterialSearchBar searchBar;
    /**
     * Latest search text, kept so onResume can repeat the search; it is null until the user first
     * edits the bar.
     */
    private Editable nama_karyawann;
    /**
     * Most recent search call, cancelled when a newer search starts; full-list loads are never
     * stored here.
     */
    private Call<View> pencarian;
    private String nama_unit;
    private api_class URL;
    private String URL_;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_home viewAdapter;
    private List<View> dataNews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_karu);
        nama_unit = getIntent().getStringExtra("NAMA_UNIT");
        URL= new api_class(this);
        URL_=URL.URL;

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout= findViewById(R.id.swiperefresh);
        // The adapter starts over the empty list; both loads later replace it with a new adapter
        // instead of updating this one.
        viewAdapter = new recyclerViewAdapter_home(this,dataNews);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager= new SessionManager(this);
        sessionManager.checkLogin();

        MCrypt mcrypt = new MCrypt();
        try {
            // An encryption failure is only logged, so onCreate goes on with encrypted left null.
            encrypted = MCrypt.bytesToHex( mcrypt.encrypt(nama_unit) );
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,String> user = sessionManager.getUserDetail();
        nipid=user.get("NIP");

        searchBar = findViewById(R.id.searchBar);
        searchBar.setHint("Pencarian Berdasarkan Nama ");
        searchBar.setCardViewElevation(10);

        // Every edit sends its own search request; the one still running for the text before is
        // cancelled, so the list follows the latest text.
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Editable itself is stored and not a copy of its text, so it holds whatever
                // the bar contains when it is read later.
                nama_karyawann = s;
                loadDataKaryawan(nama_unit,s);
            }
        });

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadDataKaryawanall();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadDataKaryawanall();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume nothing has been typed yet, so this searches with a null Editable.
        loadDataKaryawan(nama_unit,nama_karyawann);
    }

    private void loadDataKaryawan(String nama_unit, Editable s) {
        final AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.dismiss();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_data_karyawan_karu(nama_unit,s);
        // A cancelled Retrofit call reaches onFailure instead of onResponse, and onFailure only
        // clears the dialog and spinner, so a late reply for older text cannot replace the list.
        if (pencarian != null) {
            pencarian.cancel();
        }
        pencarian = call;

        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only a value of "1" replaces the list; other values and the failure path leave
                // the previous results on screen.
                if ("1".equals(response.body().getValue())) {
                    dataNews = response.body().getResult();
                    viewAdapter = new recyclerViewAdapter_home(MainActivityKaru_tidakdipakai.this,dataNews);
                    recyclerView.setAdapter(viewAdapter);
                    alertDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
                alertDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                alertDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Loads every staff entry of the unit with no name filter; the call is not stored in
     * pencarian, so starting a search does not cancel it.
     */
    private void loadDataKaryawanall() {
        final AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.dismiss();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_data_karyawan_all_karu(nama_unit);

        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // An empty body is passed to onFailure as an HttpException so the cleanup stays in
                // one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("1".equals(response.body().getValue())) {
                    dataNews = response.body().getResult();
                    viewAdapter = new recyclerViewAdapter_home(MainActivityKaru_tidakdipakai.this,dataNews);
                    recyclerView.setAdapter(viewAdapter);
                    alertDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
                alertDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                alertDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
