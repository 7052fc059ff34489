/*
 * Shows one employee's leave: a header with period, allowance, days taken and days remaining, and
 * a list of leave transactions. The NIP comes from the intent and is sent as plain text.
 * loadDataCuti fetches the transaction list through Retrofit's view_transaksi_cuti. cek_data_cuti
 * POSTs the NIP with Volley to read the period and allowance, then passes each period to
 * cek_sisa_cuti, which fetches the days taken and works out the remainder. Each pull-to-refresh
 * repeats both lookups, and only loadDataCuti's callbacks stop the spinner.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_cuti;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_sisa_cuti;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivityDetailCuti extends AppCompatActivity {
    private SessionManager sessionManager;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView kosong;

    //Api Class
    private api_class URL;
    /**
     * URL_ is the Retrofit base URL. The other two are full Volley POST targets, one for the
     * period lookup and one for the taken-days lookup.
     */
    private String URL_, URL_cek_cuti, URL_cek_sisa_cuti;

    private recyclerViewAdapter_sisa_cuti viewAdapter;
    /**
     * Rows for the transaction list. A successful load replaces the list, and an empty result
     * clears it in place.
     */
    private List<View> dataNews = new ArrayList<>();

    private String nip, nipid;
    private TextView nip_id;

    /**
     * Header labels filled by the Volley callbacks: total, periode, awal and akhir by
     * cek_data_cuti, and ambil and sisa by cek_sisa_cuti.
     */
    private TextView total, ambil, sisa, periode, awal, akhir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_cuti);

        URL = new api_class(this);

        URL_ = URL.URL;
        URL_cek_cuti = URL.URL_cek_cuti;
        URL_cek_sisa_cuti = URL.URL_cek_sisa_cuti;

        // ---> Ambil data dari intent extra
        Intent intent = getIntent();
        nip = intent.getStringExtra("nip");
        // ------------------//

        recyclerView = findViewById(R.id.recyclerView);

        swipeRefreshLayout = findViewById(R.id.swiperefresh);//menyatakan library swifelayout berdasar id pada xml
        kosong = findViewById(R.id.kosong);

        nip_id = findViewById(R.id.nip);
        total = findViewById(R.id.total);
        ambil = findViewById(R.id.ambil);
        sisa = findViewById(R.id.sisa);
        periode = findViewById(R.id.periode);
        awal = findViewById(R.id.awal);
        akhir = findViewById(R.id.akhir);

        kosong.setVisibility(android.view.View.GONE);

        // The first adapter uses the application context. Successful loads replace it with one
        // bound to this activity.
        viewAdapter = new recyclerViewAdapter_sisa_cuti(this.getApplicationContext(), dataNews);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();

        nip_id.setText(nip);//get nip oleh seliavel nip_id
        // setText(null) stores empty text, so nipid is an empty string, not null, when the nip
        // extra is missing.
        nipid = nip_id.getText().toString();

        // Called here and again in the posted runnable, so the first display sends two period
        // lookups, each with its own progress dialog.
        cek_data_cuti(nipid);

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after onCreate returns. The transaction list is loaded only
                // here and on refresh.
                loadDataCuti();
                cek_data_cuti(nipid);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //ketika refresh menampilkan animasi proses ------ ketika refresh loading
                swipeRefreshLayout.setRefreshing(true);
                //load daftar cuti
                loadDataCuti();
                // The period lookup shows its own dialog and does not touch the refresh spinner.
                cek_data_cuti(nipid);
            }
        });

    }


    //untuk load data cuti yang diambil
    private void loadDataCuti() {
        Api api = new Retrofit.Builder().baseUrl(URL_).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        // Sends nipid as plain text, and Gson parses the reply into the View model.
        Call<View> getResponse = api.view_transaksi_cuti(nipid);

        getResponse.enqueue(new Callback<View>() {

            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A null body, as for a non-2xx reply, goes to onFailure so the spinner stops.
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
                    //transaksi habis

                    swipeRefreshLayout.setRefreshing(false);

                } else {

                    // Rows change only when value is "1". A non-empty result with another value
                    // keeps the old rows.
                    if ("1".equals(value)) {
                        kosong.setVisibility(android.view.View.GONE);
                        // The list reference is swapped for the response list, and a new adapter
                        // is attached over it.
                        dataNews = response.body().getResult(); //ngambil seluruh berdasarkan json result atau respon pada api cuti
                        viewAdapter = new recyclerViewAdapter_sisa_cuti(MainActivityDetailCuti.this, dataNews);//panggil adater recyclerview dan inisilasi api cuti dan data berita

                        recyclerView.setAdapter(viewAdapter);//mulai buat recycleviewnya
                        swipeRefreshLayout.setRefreshing(false);// ketika refresh loading berhenti

                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {

                // On failure the list and the empty label keep their previous state.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows a progress dialog, POSTs NIP and fills the period and allowance labels from the read
     * array. The dialog closes on a reply, a parse error or a network error.
     */
    public void cek_data_cuti(final String NIP) {
        AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        alertDialog.setMessage("Sedang Mengambil Data...");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_cek_cuti, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String success = jsonObject.getString("success");
                    // Read before success is checked, so a reply without a read array throws
                    // JSONException and only closes the dialog.
                    JSONArray jsonArray = jsonObject.getJSONArray("read");

                    if (success.equals("1")) {

                        // Each row overwrites the same labels and starts its own cek_sisa_cuti
                        // request. With several rows, the period labels end on the last row, and
                        // ambil and sisa end on whichever request finishes last.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            object.getString("ID_CUTI").trim();
                            object.getString("NIP").trim();
                            String PERIODE_AWAL = object.getString("PERIODE_AWAL").trim();
                            String PERIODE_AKHIR = object.getString("PERIODE_AKHIR").trim();
                            String STOK_CUTI = object.getString("STOK_CUTI").trim();
                            String PERIODE_AWAL_STR = object.getString("PERIODE_AWAL_STR").trim();
                            String PERIODE_AKHIR_STR = object.getString("PERIODE_AKHIR_STR").trim();

                            periode.setText("Periode : " + PERIODE_AWAL + " - " + PERIODE_AKHIR);
                            total.setText(STOK_CUTI + " Hari");
                            awal.setText(PERIODE_AWAL_STR);
                            akhir.setText(PERIODE_AKHIR_STR);

                            // Passes this period's display dates and allowance on, so the
                            // taken-days lookup covers exactly this period. The NIP sent is the
                            // nipid field.
                            cek_sisa_cuti(nipid, PERIODE_AWAL_STR, PERIODE_AKHIR_STR, STOK_CUTI);

                            alertDialog.dismiss();
                        }
                        alertDialog.dismiss();
                    }
                    // Closed on the other outcomes too, such as no leave period found.
                    alertDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    alertDialog.dismiss();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                // Volley sends these pairs as a form-encoded POST body.
                parameters.put("NIP", NIP);
                return parameters;
            }
        };
        // A new Volley queue is created for every request, and stopped once it is done.
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivityDetailCuti.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

    }

    /**
     * Fetches the days taken in one period and shows days remaining. TOTAL is the allowance text
     * from cek_data_cuti, and the server returns jumlah, the days already taken.
     */
    public void cek_sisa_cuti(final String NIP, final String AWAL, final String AKHIR, final String TOTAL) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_cek_sisa_cuti, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String success = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("read");

                    if (success.equals("1")) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // If there are several rows, each one overwrites ambil and sisa, so
                            // the last row decides what is shown.
                            String jumlah = object.getString("jumlah").trim();

                            // getString turns a JSON null into the text "null", which counts as no
                            // leave taken. For example, TOTAL "12" gives ambil "0 Hari" and sisa
                            // "12 Hari".
                            if (jumlah.equals("null")) {
                                int j = Integer.parseInt("0");
                                int tot = Integer.parseInt(TOTAL);
                                String s = String.valueOf(tot-j);

                                ambil.setText("0" + " Hari");
                                sisa.setText(s + " Hari");
                            } else {
                                // Both values must be whole-number text. For example, jumlah "5"
                                // with TOTAL "12" shows ambil "5 Hari" and sisa "7 Hari", and
                                // taking more than the allowance gives a negative remainder.
                                int j = Integer.parseInt(jumlah);
                                int tot = Integer.parseInt(TOTAL);
                                String s = String.valueOf(tot-j);

                                ambil.setText(jumlah + " Hari");
                                sisa.setText(s + " Hari");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply keeps the header's previous values and asks the user to
                    // retry.
                    Toast.makeText(MainActivityDetailCuti.this, "Gagal, Coba Lagi", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // On error, the taken and remaining fields keep their previous text, with a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivityDetailCuti.this, "Jaringan Anda Bermasalah", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                // All four go as form fields. AWAL and AKHIR are the display-string dates read
                // from the period lookup.
                parameters.put("NIP", NIP);
                parameters.put("AWAL", AWAL);
                parameters.put("AKHIR", AKHIR);
                parameters.put("TOTAL", TOTAL);
                return parameters;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivityDetailCuti.this);
        requestQueue.add(stringRequest);
        // The finished-request listener stops this single-use queue once its only request
        // completes, whatever the outcome.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

    }

}
