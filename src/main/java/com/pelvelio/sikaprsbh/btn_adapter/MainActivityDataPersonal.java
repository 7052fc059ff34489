/*
 * Fetches one employee record by POSTing the "nip" extra as nip_user and copies its fields into
 * TextViews. VIEWS and KEYS are parallel arrays: KEYS[k] names the JSON field whose value is
 * written into view VIEWS[k]. A spinner is shown from the start of the request until the reply is
 * parsed, a parse error is caught, or a network error arrives.
 */
package com.pelvelio.sikaprsbh.btn_adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows an employee's personal record, read-only, from detail_user.php for the "nip" extra.
 */
public class MainActivityDataPersonal extends AppCompatActivity {
    /**
     * Must have the same length and order as KEYS. The loop runs over KEYS.length, so an extra key
     * without a matching view would index past the end of this array.
     */
    private static final int[] VIEWS = {R.id.nama_karyawan, R.id.nip, R.id.nama_unit, R.id.nama_jabatan,
            R.id.status_kepegawaian, R.id.tanggal_lahir, R.id.alamat, R.id.no_hp};
    /**
     * Keys use the server's exact casing; "status_kepegawaian" is lower-case, unlike the rest.
     */
    private static final String[] KEYS = {"NAMA_KARYAWAN", "NIP", "NAMA_UNIT", "NAMA_JABATAN",
            "status_kepegawaian", "TANGGAL_LAHIR", "ALAMAT", "NO_HP"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_data_personal);
        // With no session, checkLogin starts the login screen and finishes this activity.
        new SessionManager(this).checkLogin();
        detail(new api_class(this).URL_DETAIL_USER, getIntent().getStringExtra("nip"));
    }

    private void detail(String url, final String nip) {
        final AlertDialog loading = new SpotsDialog(this);
        loading.show();
        loading.setMessage("Sedang Mengambil Data...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("read");
                    // When success is not "1", the views keep whatever text the layout gives them.
                    if (jsonObject.getString("success").equals("1")) {
                        // Every row writes to the same views, so with several rows the last row's
                        // values are the ones left showing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // optString returns "" for a missing key, so a field the server leaves
                            // out clears its view instead of throwing.
                            for (int k = 0; k < KEYS.length; k++) {
                                ((TextView) findViewById(VIEWS[k])).setText(object.optString(KEYS[k]).trim());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes on a parse failure as well.
                loading.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The server reads the employee id under the key nip_user.
                params.put("nip_user", nip);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }
}
