/*
 * Shows one employee's non-staff attendance rows under a header of NIP, name, status and photo
 * taken from intent extras. The NIP is encrypted to hex once in onCreate, and that hex text is
 * what loadDataAbsensi sends to view_absensi_non through a freshly built Retrofit client. Loads
 * run from a posted runnable, from pull-to-refresh and from each onResume. Every callback path
 * stops the refresh spinner, and an empty result shows the kosong label while clearing the rows.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_absensi_non;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_absensi;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.chiper.MCrypt;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivityDetail_absensiNon extends AppCompatActivity {
    private SessionManager sessionManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    //Api Class
    private api_class URL;
    /**
     * Base URL taken from api_class in onCreate and used by each Retrofit client this screen
     * builds.
     */
    private String URL_;

    private recyclerViewAdapter_absensi viewAdapter;
    /**
     * Rows shown by the adapter. A successful load replaces the whole list, and an empty result
     * clears it in place.
     */
    private List<View> dataNews = new ArrayList<>();
    /**
     * encrypted is the hex text of nipid and is the value sent with every request.
     */
    private String nip, nipid, encrypted, status;

    private TextView nip_id, kosong;

    private TextView nama_karyawan, status_pegawai;
    private String url, nama;
    private ImageView profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_absensi_non);

        // ---> Ambil data dari intent extra
        Intent intent = getIntent();

        // Read before the first load is posted, because each request builds on URL_.
        URL = new api_class(this);
        URL_ = URL.URL;

        nip = intent.getStringExtra("nip");
        url = intent.getStringExtra("URL");
        nama = intent.getStringExtra("NAMA_KARYAWAN");
        status = intent.getStringExtra("STATUS");
        //------------------//

        //inisialisasi komponen
        status_pegawai = findViewById(R.id.status_kepegawaian);
        kosong = findViewById(R.id.kosong);
        nip_id = findViewById(R.id.nip);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        // Bound to the still-empty dataNews so the RecyclerView has an adapter before the first
        // response.
        viewAdapter = new recyclerViewAdapter_absensi(this, dataNews);
        //-----------//

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();

        nip_id.setText(nip);
        kosong.setVisibility(android.view.View.GONE);
        // setText(null) leaves empty text, so nipid becomes an empty string, not null, when the
        // nip extra is absent.
        nipid = nip_id.getText().toString();
        nama_karyawan = findViewById(R.id.nama_karyawan);
        profile = findViewById(R.id.image_view);
        nama_karyawan.setText(nama);
        status_pegawai.setText(status);

        Picasso.get().load(url).placeholder(R.drawable.default_picture).into(profile);

        // encrypt nip
        MCrypt xcrypt = new MCrypt();

        try {
            // Runs before any request is sent. If it throws, only the trace is printed and
            // encrypted stays null for every load.
            encrypted = MCrypt.bytesToHex(xcrypt.encrypt(nipid));
        }catch (Exception e){
            e.printStackTrace();
        }

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the first request starts after onCreate completes and all views are
                // set up.
                loadDataAbsensi();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadDataAbsensi();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display sends this request as well
        // as the posted one.
        loadDataAbsensi();
    }

    //untuk load data absensi
    private void loadDataAbsensi() {
        AlertDialog alertDialog = new SpotsDialog(this);

        // Each call builds its own Retrofit client with Gson conversion into the View model.
        Api api = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        Call<View> getResponse = api.view_absensi_non(encrypted);

        getResponse.enqueue(new Callback<View>() {

            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    // A null body, as Retrofit gives for non-2xx replies, goes through onFailure
                    // so the spinner still stops.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();

                // An empty result shows the empty label and clears the rows shown.
                if (response.body().getResult().isEmpty()) {
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    //data kosong
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Rows change only when value is "1". A non-empty result with another value
                    // leaves the old rows showing.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        // A new adapter over the returned list replaces the old one instead of
                        // notifying it.
                        viewAdapter = new recyclerViewAdapter_absensi(MainActivityDetail_absensiNon.this, dataNews);
                        recyclerView.setAdapter(viewAdapter);
                        alertDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    alertDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                alertDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }
}
