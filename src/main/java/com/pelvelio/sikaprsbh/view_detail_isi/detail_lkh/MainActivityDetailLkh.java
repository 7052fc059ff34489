/*
 * Shows one employee's name, status, NIP and photo, all taken from Intent extras, above a list of
 * LKH rows fetched with Retrofit. A button opens MainActivityLaporanLkh for the same NIP. onCreate
 * sets up the views and builds the adapter over dataNews. It also stores the encrypted NIP in the
 * encrypted field before any load can run, since every loadDataLKH call sends that value. Loads
 * start from the Runnable posted in onCreate, from each onResume and from swipe-to-refresh. Each
 * load opens its own progress dialog, and its callback closes that dialog and stops the refresh
 * spinner.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_lkh;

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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_lkh;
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

public class MainActivityDetailLkh extends AppCompatActivity {

    /**
     * Backing list for the adapter. loadDataLKH replaces it with the server list when a load
     * succeeds, and clears it when the result is empty.
     */
    private List<View> dataNews = new ArrayList<>();
    /**
     * URL_ is the Retrofit base URL and link_detail_lkh is the prefix of the web report link, both
     * read from api_class. encrypted holds the encrypted NIP string that every list request sends.
     */
    private String URL_, link_detail_lkh, nip, url, nama, status, encrypted;
    private Button detail_buton;
    private TextView nama_karyawan, status_pegawai,nip_id, kosong;
    private ImageView profile;
    private recyclerViewAdapter_lkh viewAdapter;
    private SessionManager sessionManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private api_class URL;
    private String nipid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_lkh);

        URL = new api_class(this);
        URL_ = URL.URL; //mengambil link
        link_detail_lkh = URL.link_detail_lkh;
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the launching screen did not supply.
        nip = intent.getStringExtra("nip");
        url = intent.getStringExtra("URL");
        nama = intent.getStringExtra("NAMA_KARYAWAN");
        status = intent.getStringExtra("STATUS");

        status_pegawai = findViewById(R.id.status_kepegawaian);
        nip_id = findViewById(R.id.nip);
        detail_buton = findViewById(R.id.detail_buton);
        kosong = findViewById(R.id.kosong);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        viewAdapter =new recyclerViewAdapter_lkh(this, dataNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        kosong.setVisibility(android.view.View.GONE);
        recyclerView.setAdapter(viewAdapter);

        //sesion
        sessionManager = new SessionManager(MainActivityDetailLkh.this);
        sessionManager.checkLogin();
        nip_id.setText(nip);
        // Reading the NIP back from the TextView turns a missing nip extra into an empty string
        // rather than null.
        nipid = nip_id.getText().toString(); //mengambil nip
        nama_karyawan = findViewById(R.id.nama_karyawan);
        profile = findViewById(R.id.image_view);
        nama_karyawan.setText(nama);
        status_pegawai.setText(status);
        // Picasso shows default_picture in place of the photo until the image at url has loaded.
        Picasso.get().load(url).placeholder(R.drawable.default_picture).into(profile);

        MCrypt mCrypt = new MCrypt();
        try {
            // The NIP is encrypted with MCrypt and converted to a string with MCrypt.bytesToHex.
            // If this throws, only the stack trace is printed and encrypted stays null.
            encrypted= MCrypt.bytesToHex(mCrypt.encrypt(nipid));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Posting to the view defers the first load until after onCreate returns. onResume also
        // runs when the screen first appears, so opening the screen starts this load and the
        // onResume one.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadDataLKH();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Keeps the spinner showing until the load's callback turns it off.
                swipeRefreshLayout.setRefreshing(true);
                loadDataLKH();
            }
        });

        detail_buton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View w) {
                Intent intent = new Intent(MainActivityDetailLkh.this, MainActivityLaporanLkh.class);
                // The report link appends the plain nip extra, not the encrypted value used by the
                // list request. For example, prefix P and nip 123 give P123.
                intent.putExtra("link", link_detail_lkh + nip);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //muat ulang data setiap kali halaman ini tampil kembali
        loadDataLKH();
    }

    private void loadDataLKH() { //load data menggunakan retrofit
        // A new dialog is created for each call, so every load in flight owns the dialog it must
        // dismiss.
        AlertDialog progressDialog = new SpotsDialog(MainActivityDetailLkh.this);
        progressDialog.show();
        progressDialog.setMessage("Sedang Mengambil Data...");
        // A new Retrofit client and Api proxy are built on every load. enqueue runs the request
        // off the main thread and delivers both callbacks on it, so they can update views
        // directly.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build();
        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_lkh(encrypted);
        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {

                if (response.body() == null) {
                    // Retrofit gives a null body for a non-success status. Sending that case to
                    // onFailure means the dialog and spinner are still cleared.
                    onFailure(call, new HttpException(response));
                    return;
                }
                final String value = response.body().getValue();
                // An empty result shows the empty label and clears the previously shown list.
                if (response.body().getResult().isEmpty()) {
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                } else {

                    // Rows are shown only when value is "1". Otherwise the list already on screen
                    // is kept and only the dialog and spinner are cleared.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        // Both the list reference and the adapter are replaced here, so a later
                        // empty result clears and notifies this new list and adapter.
                        dataNews = response.body().getResult();
                        viewAdapter =new recyclerViewAdapter_lkh(MainActivityDetailLkh.this, dataNews);
                        recyclerView.setAdapter(viewAdapter);
                        progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);

                    }
                    progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // Network or conversion failures leave the current list and the empty label as
                // they were.
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        }); }
}
