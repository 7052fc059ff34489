/*
 * Displays the logged-in user's mutabaah records in a RecyclerView inside a SwipeRefreshLayout.
 * onCreateView builds the view, installs a starting adapter over the empty dataNews, and gets NIP
 * from SessionManager. It encrypts that NIP with MCrypt into a hex string and posts the first
 * loadDataMutabaah call; pull-to-refresh and onResume reuse the loader. The loader sends the
 * encrypted NIP to view_mutabaah, then shows kosong for an empty result or swaps in a new adapter
 * when value is "1". Every outcome dismisses the dialog and clears refreshing.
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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_mutabaah;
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

public class Mutabaah_Fragment extends Fragment {

    private String URL_;

    private TextView kosong;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_mutabaah viewAdapter;
    /**
     * Initially empty; after a successful load it is the list returned in the response body.
     */
    private List<View> dataNews = new ArrayList<>();
    private SessionManager sessionManager;
    private api_class URL;
    private String nipid;

    /**
     * Computed in onCreateView and shared by every load; stays at its old value if encryption
     * throws.
     */
    private  String encrypted;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.mutabaah, container, false);

        //ipservice for link api
        URL   = new api_class(getContext());
        // All Retrofit clients in loadDataMutabaah are rooted at this URL.
        URL_  = URL.URL;

        kosong = view.findViewById(R.id.kosong);

        recyclerView    = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // Starting adapter over the empty list, in place before the first response.
        viewAdapter     = new recyclerViewAdapter_mutabaah(getActivity().getApplicationContext(), dataNews);
        RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager = new SessionManager(getContext());
        kosong.setVisibility(android.view.View.GONE);
        sessionManager.checkLogin();
        final HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");

        // encrypt NIP for the request
        MCrypt mc = new MCrypt();
        try {
            // Hex-encodes the encrypted NIP bytes into the string that view_mutabaah sends.
            encrypted= MCrypt.bytesToHex( mc.encrypt(nipid) );
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Queued on the layout, so it runs once onCreateView has finished.
                        loadDataMutabaah();
                    }
                }
        );

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a callback switches it off.
                swipeRefreshLayout.setRefreshing(true);
                loadDataMutabaah();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads as well, so coming back to the fragment refreshes the data.
        loadDataMutabaah();
    }

    private void loadDataMutabaah(){
        // One dialog per request; the callbacks close the instance they captured.
        final AlertDialog dialog  = new SpotsDialog(getContext());
        dialog.show();
        // Rebuilt on every call; Gson turns the response JSON into View.
        Retrofit retrofit   = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<View> call = api.view_mutabaah(encrypted);

        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    // A null body, as Retrofit gives for non-2xx replies, is sent through
                    // onFailure with an HttpException, so it ends like a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();

                // The empty result is tested first, so it overrides value; the adapter is kept
                // here, its rows cleared.
                if(response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else if ("1".equals(value)){
                    kosong.setVisibility(android.view.View.GONE);
                    // List and adapter change together, so later empty results clear and notify
                    // the adapter currently shown.
                    dataNews        = response.body().getResult();
                    viewAdapter     = new recyclerViewAdapter_mutabaah(getActivity(), dataNews);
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
                // Cleanup only; rows from the last successful load stay visible.
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
