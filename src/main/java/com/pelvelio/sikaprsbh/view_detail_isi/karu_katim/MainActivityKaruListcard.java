/*
 * Shows two staff lists for one unit, named by the NAMA_UNIT intent extra, and a date and
 * description panel that can be shared as plain text. On create, on every resume and on each
 * swipe-to-refresh, the activity starts two separate loads. loadDataKaryawanall fetches the first
 * list through Retrofit and, only when it succeeds, starts loaddata_pekan for the second list.
 * detail posts the unit name through Volley to a date endpoint. Cards and share rows start hidden
 * and only successful responses reveal them, while the dataNews field is replaced by each
 * successful list load.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.karu_katim;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_list_karyawan;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_list_karyawan_pekan;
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

public class MainActivityKaruListcard extends AppCompatActivity {
    private String nipid;
    /**
     * Gives the two endpoint addresses that onCreate reads; it is built with this activity as
     * context.
     */
    private api_class URL;
    /**
     * Base URL for every Retrofit instance built here; Retrofit's builder throws if a base URL
     * with a path does not end in a slash.
     */
    private String URL_;
    RecyclerView recyclerView,recyclerView_list_pekan;
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView deskripsi,tanggal;
    /**
     * POST target of detail(), which replies with JSON holding a success string and a read array.
     */
    private String URL_TANGGAL;
    private Button share,share_pekan;
    private RelativeLayout pertama,pertama1;
    private LinearLayout linear_buton,linear_buton_pekan;
    /**
     * Unit name from the launching intent, null if the extra was not supplied; it is passed to
     * both list calls and to the date request.
     */
    private String nama_unit;
    private SessionManager sessionManager;
    private recyclerViewAdapter_list_karyawan viewAdapter;
    private recyclerViewAdapter_list_karyawan_pekan viewAdapter_pekan;
    /**
     * Starts empty so both adapters can be built before any data exists; each successful load
     * assigns the server's result list to it, so after both loads succeed it refers to the second
     * list.
     */
    private List<View> dataNews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_karu_listcard);
        URL = new api_class(this);
        URL_TANGGAL=URL.URL_TANGGAL;
        URL_=URL.URL;
        nama_unit = getIntent().getStringExtra("NAMA_UNIT");
        pertama = findViewById(R.id.pertama);
        pertama1 = findViewById(R.id.pertama1);
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        deskripsi = findViewById(R.id.deskripsi);
        tanggal = findViewById(R.id.tanggal);
        linear_buton = findViewById(R.id.linear_kirim);
        linear_buton_pekan = findViewById(R.id.linear_kirim1);
        share = findViewById(R.id.bagikan);
        share_pekan = findViewById(R.id.bagikan1);
        recyclerView = findViewById(R.id.recyclerView_list);
        recyclerView_list_pekan = findViewById(R.id.recyclerView_list_pekan);

        // Both adapters are first given the same empty list; the load callbacks later build new
        // adapters over the fetched lists instead of updating these.
        viewAdapter = new recyclerViewAdapter_list_karyawan(this,dataNews);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);
        //minggu pekan
        viewAdapter_pekan = new recyclerViewAdapter_list_karyawan_pekan(this,dataNews);
        RecyclerView.LayoutManager layoutManager_pekan = new LinearLayoutManager(this);
        recyclerView_list_pekan.setLayoutManager(layoutManager_pekan);
        recyclerView_list_pekan.setItemAnimator(new DefaultItemAnimator());
        recyclerView_list_pekan.setAdapter(viewAdapter_pekan);

        sessionManager= new SessionManager(this);
        sessionManager.checkLogin();

        HashMap<String,String> user = sessionManager.getUserDetail();

        nipid  = user.get("NIP");
        // Send rows and cards stay hidden until a successful list response reveals some of them,
        // so a failed or empty load leaves them hidden.
        linear_buton.setVisibility(android.view.View.GONE);
        linear_buton_pekan.setVisibility(android.view.View.GONE);
        pertama.setVisibility(android.view.View.GONE);
        pertama1.setVisibility(android.view.View.GONE);
        // post defers the first loads to a later turn of the main thread, after onCreate has
        // returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadDataKaryawanall();
                detail();
            }
        });
        // A pull reloads the lists and the date panel; only the list callbacks clear the spinner,
        // detail never touches it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataKaryawanall();
                detail();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground, right after onCreate included, so
        // every visit fetches the lists and panel again.
        loadDataKaryawanall();
        detail();
    }
    private void loadDataKaryawanall() {
        // The progress dialog is local to this call, so each call shows its own and only this
        // call's callbacks dismiss it.
        final AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        alertDialog.setMessage("Sedang Mengambil Data...");

        // A new Retrofit instance and Api proxy are built on every call; nothing is kept between
        // loads.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_data_karyawan_list(nama_unit);

        // enqueue runs the request off the main thread and on Android delivers both callbacks on
        // the main thread, which lets them change views directly.
        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A response with no body, such as an HTTP error status, is passed to onFailure
                // wrapped in an HttpException, so the dialog and spinner are cleared in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only a value of "1" counts as success, and the constant-first equals also copes
                // with a null value; any other value leaves the previous list, rows and cards as
                // they were.
                if ("1".equals(response.body().getValue())) {
                    dataNews = response.body().getResult();
                    viewAdapter = new recyclerViewAdapter_list_karyawan(MainActivityKaruListcard.this,dataNews);
                    recyclerView.setAdapter(viewAdapter);
                    alertDialog.dismiss();
                    linear_buton.setVisibility(android.view.View.VISIBLE);
                    pertama.setVisibility(android.view.View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    // The second list is requested only after the first one succeeded, so a failed
                    // or non-"1" first load leaves the second list as it was.
                    loaddata_pekan();
                }
                // Runs for every response with a body, so the dialog and spinner are cleared even
                // when the value is not "1".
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
     * Follows the same pattern as loadDataKaryawanall against the second list endpoint; it is
     * reached only from that method's success branch and shows a second progress dialog of its
     * own.
     */
    private void loaddata_pekan() {
        final AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        alertDialog.setMessage("Sedang Mengambil Data...");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_data_karyawan_list_pekan(nama_unit);

        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("1".equals(response.body().getValue())) {
                    dataNews = response.body().getResult();
                    viewAdapter_pekan = new recyclerViewAdapter_list_karyawan_pekan(MainActivityKaruListcard.this,dataNews);
                    recyclerView_list_pekan.setAdapter(viewAdapter_pekan);
                    alertDialog.dismiss();
                    // On success the second card becomes visible while its share row stays hidden.
                    linear_buton_pekan.setVisibility(android.view.View.GONE);
                    pertama1.setVisibility(android.view.View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }

                alertDialog.dismiss();
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                alertDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    //Untuk Bagikan data
    private void detail(){
        // getJSONArray runs before the success check, so a reply without a read array throws and
        // is only logged, leaving the panel as it was.
        StringRequest stringRequest= new StringRequest(Request.Method.POST, URL_TANGGAL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response);
                    final String success=jsonObject.getString("success");

                    JSONArray jsonArray = jsonObject.getJSONArray("read");

                    if (success.equals("1")){
                        // Each element overwrites the same two labels and replaces the share
                        // listener, so the last element in read is the one shown and shared; an
                        // empty array changes nothing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            final String tanggal_string = obj.getString("tanggal").trim();
                            String deskripsi_string = obj.getString("DESKRIPSI").trim();

                            // DESKRIPSI is rendered as HTML, so its tags become formatting instead
                            // of literal text.
                            deskripsi.setText(Html.fromHtml(deskripsi_string));
                            tanggal.setText(tanggal_string);

                            // The share text is built at click time. The date comes from this
                            // element, but the description is read back from the label, which
                            // gives the rendered text without markup: a date T and description
                            // "<b>Hadir</b> 5" share "Laporan Tanggal : T", a newline and "Hadir
                            // 5".
                            share.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    Intent shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT,"Laporan Tanggal : " + tanggal_string+ "\n"+
                                            deskripsi.getText().toString());
                                    shareIntent.setType("text/plain");

                                    // A null title leaves the chooser with the system's default
                                    // title; any app that accepts text/plain can be picked.
                                    Intent chooser = Intent.createChooser(shareIntent, null);
                                    startActivity(chooser);
                                }
                            });

                        }
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Errors are ignored, so the labels and share button keep whatever the last successful
            // reply set.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // nama_unit is the only form field sent.
                Map<String,String> params= new HashMap<>();

                params.put("nama_unit",nama_unit);

                return params;
            }
        };

        // Stopped once its request is done.
        RequestQueue requestQueue= Volley.newRequestQueue(MainActivityKaruListcard.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

}
