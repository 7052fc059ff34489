/*
 * Loads the logged-in user's absensi records into a swipe-to-refresh list. onCreateView sets up
 * the RecyclerView with a first adapter over the empty dataNews and reads NIP from SessionManager.
 * It turns that NIP into a hex string through MCrypt, then queues the first load_data_absen call;
 * swipes and every onResume call the same loader. load_data_absen sends the encrypted NIP through
 * a fresh Retrofit client. Its callback shows kosong with cleared rows, swaps in a new adapter
 * over the returned list, or leaves the screen as it was, and every path dismisses the progress
 * dialog and stops the spinner.
 */
package com.pelvelio.sikaprsbh.tabSlider;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

public class AbsensiFragment extends Fragment {
    private String URL_;

    private TextView kosong;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_absensi viewAdapter;
    /**
     * Starts empty so the first adapter has a list to show, and is replaced by the server's list
     * when a load succeeds.
     */
    private List<View> dataNews = new ArrayList<>();
    private SessionManager sessionManager;
    private String nipid;
    private api_class URL;
    /**
     * Hex string of the encrypted NIP, computed once per view creation and reused by every load;
     * if encryption throws, it keeps its previous value.
     */
    private  String encrypted;

    public static String KEY_ACTIVITY = "msg_activity";

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //proses pemanggilan layout dan konfigurasi layout
        android.view.View view = inflater.inflate(R.layout.fragment_absensi, container, false);

        //ipservice for link api
        URL   = new api_class(getContext());
        // Base URL for every Retrofit client built in load_data_absen.
        URL_  = URL.URL;

        kosong = view.findViewById(R.id.kosong);

        //recycler view and refresh layout
        recyclerView    = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // Gives the RecyclerView an adapter over the empty list before the first response arrives.
        viewAdapter     = new recyclerViewAdapter_absensi(getActivity().getApplicationContext(), dataNews);
        RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        //set login session
        sessionManager = new SessionManager(getContext());
        kosong.setVisibility(android.view.View.GONE);

        //get data from login session
        sessionManager.checkLogin();
        final HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");

        // encrypt NIP for the request
        MCrypt mc = new MCrypt();
        try {
            // encrypt returns bytes, and bytesToHex turns them into the string passed to
            // view_absensi.
            encrypted= MCrypt.bytesToHex( mc.encrypt(nipid) );
        } catch (Exception e) {
            e.printStackTrace();
        }

        //initial data load
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the layout's message queue, so this first load runs after
                        // onCreateView has returned the view.
                        load_data_absen();
                    }
                }
        );

        //reload on swipe
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing for the whole request; both callbacks turn it off.
                swipeRefreshLayout.setRefreshing(true);
                load_data_absen();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume too, so returning to this tab fetches the list again.
        load_data_absen();
    }

    private void load_data_absen(){
        // Each call makes its own dialog, and the callbacks capture this instance, so a request
        // dismisses only the dialog it opened.
        final AlertDialog dialog  = new SpotsDialog(getContext());
        dialog.show();

        // A new client is built on every load, with Gson mapping the JSON body into View.
        Retrofit retrofit   = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_absensi(encrypted);

        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                // A null body, as Retrofit gives for non-2xx responses, is passed to onFailure
                // wrapped in HttpException, so it gets the same cleanup as a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();

                // An empty result is checked before value, so it wins whatever value says. The
                // adapter is kept in this branch, its rows cleared.
                if(response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else if ("1".equals(value)){
                    kosong.setVisibility(android.view.View.GONE);
                    // dataNews and viewAdapter are reassigned together, so a later empty result
                    // clears and notifies the adapter the RecyclerView now shows.
                    dataNews        = response.body().getResult();
                    // Uses the Activity as context, while the first adapter used the application
                    // context.
                    viewAdapter     = new recyclerViewAdapter_absensi(getActivity(), dataNews);
                    recyclerView.setAdapter(viewAdapter);
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else {
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<View> call, Throwable t) {
                // Only closes the dialog and the spinner; the rows already on screen are not
                // touched.
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
