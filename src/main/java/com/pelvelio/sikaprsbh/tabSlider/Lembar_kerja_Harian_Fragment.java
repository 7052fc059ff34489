/*
 * Fetches the user's lembar kerja harian entries and shows them in a list with pull-to-refresh.
 * onCreateView inflates the layout, hides kosong, and installs a first recyclerViewAdapter_lkh
 * over the empty dataNews. It then reads NIP from the session, hex-encodes its MCrypt encryption,
 * and queues loadDataLKH, which swipes and onResume also trigger. loadDataLKH posts the encrypted
 * NIP to view_lkh and, in the callback, updates kosong and the adapter from the body's result and
 * value. Each outcome ends with the dialog dismissed and refreshing set to false.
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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_lkh;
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

public class Lembar_kerja_Harian_Fragment extends Fragment {
    private String URL_;

    private TextView kosong;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_lkh viewAdapter;
    /**
     * Holds the rows the current adapter was built with; a successful load replaces it with the
     * returned list.
     */
    private List<View> dataNews = new ArrayList<>();
    private SessionManager sessionManager;
    private api_class URL;
    private String nipid;

    /**
     * Set once in onCreateView and read by each loadDataLKH call, so all reloads send the same
     * value.
     */
    private String encrypted;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.lembar_kerja_harian, container, false);

        //ipservice for link api
        URL   = new api_class(getContext());
        // Read once here; every client built in loadDataLKH uses it as its base URL.
        URL_  = URL.URL;

        kosong = view.findViewById(R.id.kosong);
        kosong.setVisibility(android.view.View.GONE);

        recyclerView    = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // First adapter over the still-empty list, so the RecyclerView has an adapter before any
        // data arrives.
        viewAdapter     = new recyclerViewAdapter_lkh(getActivity().getApplicationContext(), dataNews);
        RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);


        sessionManager = new SessionManager(getContext());
        sessionManager.checkLogin();
        final HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");

        // encrypt NIP for the request
        MCrypt mc = new MCrypt();
        try {
            // The encrypted bytes become a hex string; on an exception the trace is printed and
            // encrypted keeps its previous value.
            encrypted= MCrypt.bytesToHex( mc.encrypt(nipid) );
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs from the layout's queue after the view has been returned and
                        // attached.
                        loadDataLKH();
                    }
                }
        );

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner until the callback clears it.
                swipeRefreshLayout.setRefreshing(true);
                loadDataLKH();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also fires on every resume, so the list is fetched again each time the fragment comes
        // back.
        loadDataLKH();
    }

    private void loadDataLKH(){
        // A fresh dialog per request, closed only by this request's callbacks.
        final AlertDialog dialog  = new SpotsDialog(getContext());
        dialog.show();
        // Set after show, so the message is applied to the dialog that is already visible.
        dialog.setMessage("Sedang Mengambil Data...");
        Retrofit retrofit   = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // The hex-encoded NIP, not the raw one, goes to view_lkh.
        Call<View> call = api.view_lkh(encrypted);
        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    // Retrofit leaves body null on error statuses; reusing onFailure gives that
                    // case the same cleanup.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();

                // Checked before value, so an empty result shows "kosong" regardless of value and
                // keeps the current adapter, its rows cleared.
                if(response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else if ("1".equals(value)){
                    kosong.setVisibility(android.view.View.GONE);
                    // Reassigning the list together with the adapter keeps dataNews pointing at
                    // the rows the displayed adapter was built from.
                    dataNews        = response.body().getResult();
                    viewAdapter     = new recyclerViewAdapter_lkh(getActivity(), dataNews);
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
                // Covers network errors and null bodies alike, without changing the list.
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
