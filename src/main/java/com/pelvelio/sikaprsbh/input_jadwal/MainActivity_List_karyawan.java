/*
 * Lists a unit's employees for one date and has a search bar that filters them by name. The unit
 * name and the date come from intent extras. The unit name is encrypted into hex with MCrypt and
 * sent with the date in every request. loadDataKaryawanall fetches the full list after the first
 * layout and on swipe refresh, and loadDataKaryawan fetches a list filtered by name on each search
 * edit and on every onResume. Only the filtered calls are kept in pencarian, so that each new one
 * can cancel the one before; unfiltered calls are never cancelled.
 */
package com.pelvelio.sikaprsbh.input_jadwal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_List_Karyawan_jadwal;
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

public class MainActivity_List_karyawan extends AppCompatActivity {
    private api_class URL;
    RecyclerView recyclerView;
    private recyclerViewAdapter_List_Karyawan_jadwal viewAdapter;
    private SessionManager sessionManager;
    private List<View> dataNews = new ArrayList<>();
    /**
     * The last search text passed to afterTextChanged; it is null until the user types, so the
     * first onResume loads with a null name.
     */
    private Editable nama_karyawann;
    /**
     * The filtered-search call started most recently, kept so that the next loadDataKaryawan can
     * cancel it.
     */
    private Call<View> pencarian;
    private String nipid;
    private String URL_;
    SwipeRefreshLayout swipeRefreshLayout;
    private MaterialSearchBar searchBar;
    private String nama_unit, tanggal;
    /**
     * Hex form of the encrypted unit name; it stays null if encryption throws and is then sent as
     * null.
     */
    private String encrypted;
    private TextView tanggal_isi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_inputjadwal);

        Intent intent = getIntent();
        nama_unit = intent.getStringExtra("NAMA_UNIT");
        tanggal = intent.getStringExtra("TANGGAL");


        URL = new api_class(this);
        URL_ = URL.URL;
        recyclerView = findViewById(R.id.recyclerView);
        tanggal_isi=findViewById(R.id.tanggal_isi);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        viewAdapter = new recyclerViewAdapter_List_Karyawan_jadwal(this, dataNews);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();
        MCrypt mcrypt = new MCrypt();

        try {
            // Done in onCreate before any load can start: the posted Runnable, onResume and the
            // search listener all run later and read encrypted.
            encrypted = MCrypt.bytesToHex(mcrypt.encrypt(nama_unit));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");

        searchBar = findViewById(R.id.searchBar);
        searchBar.setHint("Pencarian Berdasarkan Nama ");
        searchBar.setCardViewElevation(10);
        // The date from the intent is shown as it is; it is also sent unencrypted in every
        // request.
        tanggal_isi.setText(tanggal);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,int start, int count, int after){
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, so each keystroke sends its own request; the one still
                // running for the text before is cancelled, so the list follows the latest text.
                nama_karyawann = editable;
                loadDataKaryawan(encrypted,tanggal, editable);
            }
        });

        // Posted, so the full list loads once the layout is attached; onResume has already started
        // a filtered load by then, and whichever of the two answers last with value "1" sets the
        // list.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadDataKaryawanall();
                    }
                }
        );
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
        // Reloads with the last searched name each time the screen becomes visible.
        loadDataKaryawan(encrypted,tanggal, nama_karyawann);
    }

    /**
     * The parameters shadow the fields of the same names; every caller passes those fields, so the
     * result is the same.
     */
    private void loadDataKaryawan(String encrypted,String tanggal, Editable nama) {
        AlertDialog waitingDialog = new SpotsDialog(MainActivity_List_karyawan.this);
        waitingDialog.dismiss();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<View> viewCall = api.view_data_list_karyawan_absen(encrypted, tanggal,nama);
        // Cancelling the earlier call makes Retrofit report it through onFailure, which only stops
        // the spinner, so a result for older text never replaces the list. Typing "Ana", for
        // example, sends "A", "An" and "Ana", and each request cancels the one before it.
        if (pencarian != null) {
            pencarian.cancel();
        }
        pencarian = viewCall;
        viewCall.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                // Only value "1" replaces the list, with a new adapter. An empty result with "1"
                // shows an empty list, since this screen has no empty label, and any other value
                // keeps the list already shown.
                if ("1".equals(value)) {
                    dataNews = response.body().getResult();
                    viewAdapter = new recyclerViewAdapter_List_Karyawan_jadwal(MainActivity_List_karyawan.this, dataNews);
                    recyclerView.setAdapter(viewAdapter);

                    waitingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Runs for every body, so the dismiss and setRefreshing calls in the "1" branch
                // repeat it.
                waitingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // Also reached by a cancelled search call or a missing body; the list is left as
                // it was.
                waitingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Same flow as loadDataKaryawan but without a name filter. This is the call used at start and
     * on swipe refresh.
     */
    private void loadDataKaryawanall () {
        AlertDialog waitingDialog = new SpotsDialog(MainActivity_List_karyawan.this);
        waitingDialog.dismiss();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        // Sends only the encrypted unit and the date; the call is not stored in pencarian, so a
        // later search cannot cancel it.
        Call<View> viewCall = api.view_List_karyawan_absen(encrypted, tanggal);
        viewCall.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                // Same rule as the filtered load: only value "1" replaces the list.
                if ("1".equals(value)) {
                    dataNews = response.body().getResult();
                    viewAdapter = new recyclerViewAdapter_List_Karyawan_jadwal(MainActivity_List_karyawan.this, dataNews);
                    recyclerView.setAdapter(viewAdapter);

                    waitingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }

                waitingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                waitingDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



    /**
     * Back returns to the month list beneath, closing this screen. MainActivity_list_Bulan reads no
     * extras, so none are passed.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(MainActivity_List_karyawan.this, MainActivity_list_Bulan.class);
        // An existing month list keeps its state and gets this intent through onNewIntent rather
        // than running onCreate again; its onResume still reloads its data.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
    }
}
