/*
 * Shows one employee's mutabaah entries, with the header (nip, name, status, photo) taken from
 * intent extras and the list fetched through Retrofit using the encrypted nip. onCreate reads the
 * extras, attaches an empty adapter, encrypts the nip into encrypted and registers the load
 * triggers. loadDataMutabaah therefore depends on URL_ and encrypted already being set. Each load
 * shows a spinner dialog, and its callback either swaps in a new adapter or shows the empty
 * notice. The detail button opens MainActivityLaporanMutabaah with a link built from the nip.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_mutabaah;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_mutabaah;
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

public class MainActivityDetailMutabaah extends AppCompatActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_mutabaah viewAdapter;
    /**
     * Starts empty so the adapter built in onCreate has a list before any response arrives; a
     * successful load replaces this reference with the response list.
     */
    private List<View> dataNews = new ArrayList<>();
    private SessionManager sessionManager;

    private TextView nip_id, nama_karyawan, status_pegawai,kosong;
    /**
     * encrypted is the hex string passed to view_mutabaah, URL_ is the Retrofit base URL and
     * laporan_mutabaah_otomatis is the report link prefix, both copied from api_class.
     */
    private String nipid, nip, url, nama, status,encrypted, laporan_mutabaah_otomatis,URL_;
    private ImageView profile;
    private Button detail_buton;
    private api_class URL;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_mutabaah);
        URL = new api_class(this);
        // These must be read before any load runs, because the Retrofit builder in
        // loadDataMutabaah takes URL_ as its base URL.
        URL_ = URL.URL;
        laporan_mutabaah_otomatis = URL.laporan_mutabaah_otomatis;
        Intent intent = getIntent();

        //mengambil extra
        nip = intent.getStringExtra("nip");
        url = intent.getStringExtra("URL");
        nama = intent.getStringExtra("NAMA_KARYAWAN");
        kosong = findViewById(R.id.kosong);
        status = intent.getStringExtra("STATUS");
        detail_buton = findViewById(R.id.detail_buton);
        status_pegawai = findViewById(R.id.status_kepegawaian);
        nip_id = findViewById(R.id.nip);
        //Menghubungan dengan Recycler di id recylerview
        recyclerView = findViewById(R.id.recyclerView);
        //Memanggil SWipe Refreshnya
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        viewAdapter = new recyclerViewAdapter_mutabaah(MainActivityDetailMutabaah.this, dataNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(viewAdapter);
        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();


        nip_id.setText(nip);
        // nipid is read back from the TextView, so it holds the displayed nip text and is what
        // gets encrypted below.
        nipid = nip_id.getText().toString();
        nama_karyawan = findViewById(R.id.nama_karyawan);
        profile= findViewById(R.id.image_view);

        // The empty notice starts hidden; only a response with an empty result shows it.
        kosong.setVisibility(android.view.View.GONE);

        nama_karyawan.setText(nama);
        status_pegawai.setText(status);
        Picasso.get().load(url)
                .placeholder(R.drawable.default_picture).into(profile);

        MCrypt mCrypt = new MCrypt();
        /* Encrypt */
        try {
            // Encryption must finish before any load, since every request sends this hex string;
            // if encrypt throws, the trace is printed and encrypted stays null for all later
            // requests.
            encrypted = MCrypt.bytesToHex( mCrypt.encrypt(nipid));
        } catch (Exception e) {
            e.printStackTrace();
        }



        //METHOD KETIKA LOAD DATA
        swipeRefreshLayout.post(new Runnable() {
            // Posting defers the first load until the layout is attached; onResume also loads, so
            // opening the screen starts two requests, each with its own dialog.
            @Override
            public void run() {
                //kondisi ketika load data mutabaah
                loadDataMutabaah();
                //metode loaddata mutabaah akan dijalankan difungsi ini
            }
        });



        //METHOD KETIKA REFRESH DATA
        //jika di refresh layar maka melaksanakan perintah yang ada dibawah ini
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Runs on a swipe; the indicator is switched off again by whichever callback branch
            // ends the request.
            @Override
            public void onRefresh() {
                //setfresh jadi true
                swipeRefreshLayout.setRefreshing(true);
                //kondisi ketika load data
                loadDataMutabaah();
            }
        });

        detail_buton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Intent intent=new Intent(MainActivityDetailMutabaah.this, MainActivityLaporanMutabaah.class);
                // The report link is the api_class prefix with the raw nip appended, not the
                // encrypted form; for example, a prefix P and nip 123 give P123.
                intent.putExtra("link", laporan_mutabaah_otomatis+nip);
                startActivity(intent);
            }
        });

    }
    /**
     ** OVERIDE UNTUK onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the activity comes back to the front, so returning from the report
        // screen refreshes the list.
        loadDataMutabaah();
    }


    private void loadDataMutabaah()
    {
        // Each call creates and shows its own dialog, and every path through the callback
        // dismisses this instance.
        AlertDialog loading = new SpotsDialog(MainActivityDetailMutabaah.this);
        loading.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        final Call<View> news = api.view_mutabaah(encrypted);

        news.enqueue(new Callback<View>()
        {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    // A null body, as Retrofit gives for a non-2xx response, is routed to
                    // onFailure so the dialog and refresh indicator are still cleared.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                // An empty result shows the empty notice and clears the previous list from the
                // adapter.
                if (response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    loading.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else {
                    // Rows are shown only when value is "1"; a non-empty result with any other
                    // value keeps the previous list and adapter and only ends the loading state.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        // A fresh adapter is attached instead of notifying the old one, because
                        // dataNews now points to a different list object.
                        viewAdapter = new recyclerViewAdapter_mutabaah(MainActivityDetailMutabaah.this, dataNews);
                        recyclerView.setAdapter(viewAdapter);
                        loading.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // Network errors leave the current list and empty notice unchanged; only the
                // loading indicators are cleared.
                loading.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
