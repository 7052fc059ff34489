/*
 * Loads and lists the logged-in user's schedule entries, fetched by the NIP stored in the session.
 * A load runs after creation, on every resume, and on a swipe-to-refresh. Each load shows a
 * waiting dialog, builds a fresh Retrofit client over OkHttp, and calls view_jadwal. The reply
 * then either shows the empty label and clears the rows, or replaces the list and adapter when its
 * value is "1". Both the toolbar up button and the back key start MainActivity, but only back adds
 * clear-top and single-top flags.
 */
package com.pelvelio.sikaprsbh.jadwal;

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

import com.github.chrisbanes.photoview.PhotoView;
import com.pelvelio.sikaprsbh.MainActivity;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_jadwal;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivityJadwal extends AppCompatActivity {
    private PhotoView foto_jadwal;
    private api_class URL;
    private String URL_,nama_user, nipid;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Always the list behind the current viewAdapter. loadDataJadwal reassigns both together, so
     * clearing this list and notifying viewAdapter empties the rows on screen.
     */
    private List<View> dataNews = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView kosong;
    private SessionManager sessionManager;
    private recyclerViewAdapter_jadwal viewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jadwal);
        // URL_ becomes the Retrofit base URL, which Retrofit rejects unless it ends with a slash.
        URL = new api_class(this);URL_ = URL.URL;

        sessionManager = new SessionManager(this);sessionManager.checkLogin();
        kosong = findViewById(R.id.kosong);
        toolbar =  findViewById( R.id.toolbar_jadwal );
        recyclerView = findViewById(R.id.recyclerView);
        // Binds an adapter over the still-empty list so the RecyclerView has one before the first
        // load. loadDataJadwal later swaps in a new adapter rather than updating this one.
        viewAdapter = new recyclerViewAdapter_jadwal(getApplicationContext(), dataNews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        //TOOLBAR
        toolbar.setTitle("Jadwal");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //AMBIL SESSION
        HashMap<String, String> user = sessionManager.getUserDetail();
        // The NIP is the only parameter sent to view_jadwal; a missing session key yields null
        // here.
        nama_user = user.get("USERNAME");
        nipid = user.get("NIP");


        //VISIBLE GONE
        kosong.setVisibility(android.view.View.GONE);

        //REFRESH
        swipeRefreshLayout = findViewById(R.id.swiperefresh);
        // The posted load runs after onCreate returns. onResume also calls loadDataJadwal, so a first
        // open starts two requests, each with its own dialog that it alone dismisses.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadDataJadwal();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every callback path in loadDataJadwal sets refreshing back to false.
                swipeRefreshLayout.setRefreshing(true);
                loadDataJadwal();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataJadwal();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // No flags are set here, so a new MainActivity is stacked on top instead of returning
            // to an existing one as onBackPressed does.
            Intent intent = new Intent(MainActivityJadwal.this, MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the MainActivity beneath, closing this screen.
        Intent intent = new Intent(MainActivityJadwal.this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP lets
        // that instance receive the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Logs full request and response bodies; as a network interceptor it sees the requests
     * actually sent on the wire.
     */
    private static Interceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * A new client is built on every load, each with 50-second connect, write and read timeouts.
     */
    private static OkHttpClient provideOkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addNetworkInterceptor(provideLoggingInterceptor())
                .build();
    }

    //GET all jadwal
    private void loadDataJadwal() {
        //PROGRESS DIALOG
        final AlertDialog waitingDialog = new SpotsDialog(MainActivityJadwal.this);
        waitingDialog.show();
        waitingDialog.setMessage("Sedang Mengambil Data...");

        // Retrofit and the Api proxy are rebuilt per load rather than kept in fields.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_)
                .client(provideOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        // View here is the app's model type, not the Android widget, which is why visibility
        // constants in this class are written as android.view.View.
        Call<View> dataNewsCall = api.view_jadwal(nipid);
        dataNewsCall.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                    // Retrofit's body() is null for an error status: handled as a failure.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // value is read before the empty check but only matters when the result list
                    // is non-empty.
                    String value = response.body().getValue();
                    // An empty result shows the empty label whatever "value" says, and clears the
                    // rows of an earlier load.
                    if(response.body().getResult().isEmpty()){
                        kosong.setVisibility(android.view.View.VISIBLE);
                        dataNews.clear();
                        viewAdapter.notifyDataSetChanged();
                        waitingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }else {
                        // A non-empty result whose value is not "1" leaves the earlier rows and
                        // label as they were; only the dialog and spinner are stopped.
                        if ("1".equals(value)){
                            kosong.setVisibility(android.view.View.GONE);
                            dataNews = response.body().getResult();
                            // The replacement adapter gets the activity as context, while the
                            // first one in onCreate got the application context.
                            viewAdapter = new recyclerViewAdapter_jadwal(MainActivityJadwal.this,dataNews);
                            recyclerView.setAdapter(viewAdapter);
                            swipeRefreshLayout.setRefreshing(false);
                            waitingDialog.dismiss();
                        }
                        // Reached for every non-empty result, so the dialog and refresh spinner
                        // stop whether or not value was "1".
                        waitingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }
            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // Network errors, timeouts and error statuses turned into HttpException all end
                // here: indicators stop, and the list, label and user see no change or message.
                swipeRefreshLayout.setRefreshing(false);
                waitingDialog.dismiss();
            }
        });
    }
}
