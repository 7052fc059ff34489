/*
 * Shows one employee's pembinaan entries, following the same flow as the mutabaah detail screen.
 * The header comes from intent extras, and the list is fetched through Retrofit. onCreate reads
 * the extras, attaches an empty adapter, and registers a posted initial load and a swipe refresh;
 * onResume loads again. The request key is the plain nip text as displayed, passed to
 * view_pembinaan without encryption. Each load shows its own spinner dialog, and the callback
 * swaps in a new adapter, shows the empty notice, or only clears the loading state.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_pembinaan;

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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_pembinaan;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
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

public class MainActivityDetailPembinaan extends AppCompatActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_pembinaan viewAdapter;
    /**
     * Holds the rows the adapter shows; a successful load replaces the reference with the response
     * list, and an empty result clears it.
     */
    private List<View> dataNews = new ArrayList<>();
    private SessionManager sessionManager;

    private TextView nip_id, nama_karyawan, status_pegawai, kosong;
    private String nipid,nip, url, nama, status,URL_;
    private ImageView profile;
    private api_class URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_pembinaan);
        URL = new api_class(this);
        // URL_ must be set here because every load builds its Retrofit client from it.
        URL_ = URL.URL;
        Intent intent = getIntent();

        //mengambil extra
        nip = intent.getStringExtra("nip");
        url = intent.getStringExtra("URL");
        nama = intent.getStringExtra("NAMA_KARYAWAN");
        status = intent.getStringExtra("STATUS");
        status_pegawai = findViewById(R.id.status_kepegawaian);
        kosong = findViewById(R.id.kosong);
        nip_id = findViewById(R.id.nip);
        //Menghubungan dengan Recycler di id recylerview
        recyclerView = findViewById(R.id.recyclerView);
        //Memanggil SWipe Refreshnya
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        viewAdapter = new recyclerViewAdapter_pembinaan(MainActivityDetailPembinaan.this, dataNews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(viewAdapter);
        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();


        nip_id.setText(nip);
        kosong.setVisibility(android.view.View.GONE);
        // nipid is taken from the TextView after the nip is shown, so it is the exact text sent
        // with every request.
        nipid = nip_id.getText().toString();
        nama_karyawan = findViewById(R.id.nama_karyawan);
        profile = findViewById(R.id.image_view);


        nama_karyawan.setText(nama);
        status_pegawai.setText(status);
        Picasso.get().load(url)
                .placeholder(R.drawable.default_picture).into(profile);


        //METHOD KETIKA LOAD DATA
        swipeRefreshLayout.post(new Runnable() {
            // The first load is posted so it runs once the layout is attached; together with
            // onResume this gives two loads when the screen first opens.
            @Override
            public void run() {
                loadDataPembinaan();
            }
        });
        //METHOD KETIKA REFRESH DATA
        //jika di refresh layar maka melaksanakan perintah yang ada dibawah ini
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //setfresh jadi true
                swipeRefreshLayout.setRefreshing(true);
                //kondisi ketika load data
                loadDataPembinaan();
            }
        });

    }
    /**
     ** OVERIDE UNTUK onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the list refreshes without a swipe.
        loadDataPembinaan();
    }

    private void loadDataPembinaan()
    {
        // A new dialog per call; each branch of the callback dismisses this same instance.
        AlertDialog loading = new SpotsDialog(MainActivityDetailPembinaan.this);
        loading.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create()).build();
        final Api api = retrofit.create(Api.class);
        final Call<View> news = api.view_pembinaan(nipid);

        news.enqueue(new Callback<View>()
        {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    // A missing body, as Retrofit gives for an error status, goes through
                    // onFailure so the loading state still ends.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                // An empty result shows the empty notice and clears the previous list.
                if (response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    loading.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else {
                    // Only value "1" replaces the list; a non-empty result with any other value
                    // keeps the old rows on screen.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        dataNews = response.body().getResult();
                        // A new adapter is built around the new list object instead of notifying
                        // the old adapter, which was created with the earlier list.
                        viewAdapter = new recyclerViewAdapter_pembinaan(MainActivityDetailPembinaan.this, dataNews);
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
                // Failures leave the current rows and the empty notice as they were and only stop
                // the loading indicators.
                loading.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
