/*
 * Shows one employee's attendance list under a header built from intent extras: NIP, photo URL,
 * name and status. The NIP is encrypted once in onCreate, and its hex form is the only key sent to
 * the server. loadDataAbsensi builds a Retrofit client on the configured base URL and calls
 * view_absensi. On success it attaches a new adapter over the returned rows. It runs from a posted
 * runnable after setup, from each pull-to-refresh and from every onResume, and an empty result
 * shows the kosong label instead of rows.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_absensi;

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

public class MainActivityDetailAbsensi extends AppCompatActivity {
    private SessionManager sessionManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView kosong;

    //Api Class
    private api_class URL;
    /**
     * Base URL for every Retrofit client built in loadDataAbsensi, copied once from api_class in
     * onCreate.
     */
    private String URL_;

    private recyclerViewAdapter_absensi viewAdapter;
    /**
     * Rows behind the adapter. A successful load replaces the whole list with the response list,
     * and an empty result clears it in place.
     */
    private List<View> dataNews = new ArrayList<>();

    private String nip, nipid, encrypted, status;

    private String url, nama;
    private TextView nip_id;
    private TextView nama_karyawan, status_pegawai;
    private ImageView profile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_absensi);

        // ---> Ambil data dari intent extra
        Intent intent = getIntent();

        // Must be read before any load is scheduled, since every request uses URL_ as its base.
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
        // Starts on the empty dataNews, so the list can be attached before any data arrives.
        viewAdapter = new recyclerViewAdapter_absensi(this, dataNews);

        //-----------//

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();

        //set nip sesuai data yang diambil dari intent dan ditampilkan
        nip_id.setText(nip);
        // Read back from the view: setText(null) stores empty text, so a missing nip extra gives
        // an empty string here rather than null.
        nipid = nip_id.getText().toString();
        nama_karyawan = findViewById(R.id.nama_karyawan);
        profile = findViewById(R.id.image_view);
        nama_karyawan.setText(nama);
        status_pegawai.setText(status);
        kosong.setVisibility(android.view.View.GONE);

        Picasso.get().load(url).placeholder(R.drawable.default_picture).into(profile);

        // encrypt nip
        MCrypt xcrypt = new MCrypt();

        try {
            // Must finish before the posted first load, which sends this value. If encryption
            // throws, the trace is printed and encrypted stays null.
            encrypted = MCrypt.bytesToHex(xcrypt.encrypt(nipid));
        }catch (Exception e){
            e.printStackTrace();
        }
        //load data
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the layout's queue makes the first load run after onCreate has
                // finished wiring the views.
                loadDataAbsensi();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //ketika refresh menampilkan animasi proses ------ ketika refresh loading
                swipeRefreshLayout.setRefreshing(true);
                //load daftar absensi
                loadDataAbsensi();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first display both this and the posted load send a
        // request. Afterwards it reloads each time the screen comes back to the foreground.
        loadDataAbsensi();
    }

    //untuk load data absensi
    private void loadDataAbsensi() {
        AlertDialog alertDialog = new SpotsDialog(this);

        // A new Retrofit client with Gson conversion is built on every load, and the reply is
        // parsed into the View model.
        Api api = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        Call<View> getResponse = api.view_absensi(encrypted);

        getResponse.enqueue(new Callback<View>() {

            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // Retrofit gives a null body for non-2xx replies, so sending them to onFailure
                // stops the spinner just as a network error does.
                if (response.body() == null) {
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
                    // Only a value of "1" replaces the rows. A non-empty result with any other
                    // value keeps the previous rows and only stops the spinner.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        // A new adapter over the returned list is attached rather than notifying
                        // the old one, so the list shown is the response list itself.
                        viewAdapter = new recyclerViewAdapter_absensi(MainActivityDetailAbsensi.this, dataNews);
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
