/*
 * Shows the logged-in user's pembinaan records in a refreshable list. onCreateView installs a
 * first adapter over the empty dataNews, hides kosong, and reads NIP from SessionManager. It then
 * posts the first loadDataPembinaan call; swipe-to-refresh and every onResume reuse it. The loader
 * sends NIP to view_pembinaan, and its callback shows kosong for an empty result or replaces the
 * adapter when value is "1". Every branch ends by dismissing the dialog and stopping the spinner.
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
import com.pelvelio.sikaprsbh.adapter.recyclerViewAdapter_pembinaan;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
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

public class PembinaanFragment extends Fragment {
    private String URL_;
    private TextView kosong;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private recyclerViewAdapter_pembinaan viewAdapter;
    /**
     * Empty until a load with value "1" replaces it with the rows from the response.
     */
    private List<View> dataNews = new ArrayList<>();
    private SessionManager sessionManager;
    /**
     * Used as read from the session; no MCrypt step is applied in this fragment.
     */
    private String nipid;
    private api_class URL;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_pembinaan, container, false);

        //ipservice for link api
        URL   = new api_class(getContext());
        // Base URL shared by every client loadDataPembinaan builds.
        URL_  = URL.URL;

        recyclerView    = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        kosong = view.findViewById(R.id.kosong);

        // Gives the RecyclerView an adapter over the empty list before any response.
        viewAdapter     = new recyclerViewAdapter_pembinaan(getActivity().getApplicationContext(), dataNews);
        RecyclerView.LayoutManager mLayoutManager   = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(viewAdapter);

        sessionManager = new SessionManager(getContext());

        kosong.setVisibility(android.view.View.GONE);

        sessionManager.checkLogin();
        final HashMap<String, String> user = sessionManager.getUserDetail();
        nipid = user.get("NIP");


        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Deferred through the layout's queue until onCreateView has returned.
                        loadDataPembinaan();
                    }
                }
        );

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Spinner stays visible until the callback turns it off.
                swipeRefreshLayout.setRefreshing(true);
                loadDataPembinaan();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on every resume, so the list is fetched again whenever the fragment
        // returns.
        loadDataPembinaan();
    }

    private void loadDataPembinaan(){
        // Each request opens its own dialog and closes only that one.
        final AlertDialog dialog  = new SpotsDialog(getContext());
        dialog.show();
        // A new client per load, with Gson parsing the body into View.
        Retrofit retrofit   = new Retrofit.Builder()
                .baseUrl(URL_)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // Unlike the other loaders here, the NIP goes out as plain text, not encrypted and
        // hex-encoded.
        Call<View> call = api.view_pembinaan(nipid);

        call.enqueue(new Callback<View>() {
            @Override
            public void onResponse(Call<View> call, Response<View> response) {
                if (response.body() == null) {
                    // A null body, as Retrofit gives for non-2xx replies, becomes an HttpException
                    // passed to onFailure, so it shares the same cleanup.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();

                // An empty result is tested before value and shows "kosong", clearing the rows
                // without replacing the adapter.
                if(response.body().getResult().isEmpty()){
                    kosong.setVisibility(android.view.View.VISIBLE);
                    dataNews.clear();
                    viewAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                }else if ("1".equals(value)){
                    kosong.setVisibility(android.view.View.GONE);
                    // dataNews and viewAdapter are swapped together, keeping the list field
                    // matched to the adapter on screen.
                    dataNews        = response.body().getResult();
                    viewAdapter     = new recyclerViewAdapter_pembinaan(getActivity(), dataNews);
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
                // Network errors and null bodies both end here, leaving the shown rows untouched.
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
