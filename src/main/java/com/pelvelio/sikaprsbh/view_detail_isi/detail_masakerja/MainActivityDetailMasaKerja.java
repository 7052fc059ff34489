/*
 * Shows read-only details for one NIP, filled in by three Volley POST requests. cek_karyawan runs
 * first and reads the entry date. For each row it returns, it fills tanggal_masuk and passes
 * TANGGAL_MASUK_STR to cek_masa_kerja and cek_masa_kerja_sk. Those two requests run independently
 * and fill the remaining fields. Each request gets its own queue, and only the first request shows
 * a progress dialog, so the later fields can appear after the dialog has closed. Every reply is
 * parsed as a JSON object with a success string and a read array.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.detail_masakerja;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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

public class MainActivityDetailMasaKerja extends AppCompatActivity {

    /**
     * Display-only fields. Most of them are made non-focusable at the end of onCreate so they
     * cannot be edited.
     */
    private EditText tanggal_masuk, masa_kerja, tanggal_masuk_pt, tanggal_mutasi, masa_kerja_sk,
            status_kepegawaian, nama_jabatan, tanggal_mulai_sk, tanggal_selesai_sk, hitung_masa_kerja;

    private TextView nip_id;
    private api_class URL;
    /**
     * Endpoint URLs come from api_class. nipid is the NIP as read back from its TextView, and it
     * is the value every request sends.
     */
    private String URL_cek_karyawan, URL_cek_masa_kerja, URL_cek_masa_kerja_sk, nip, nipid;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_masa_kerja);

        Intent intent = getIntent();
        URL = new api_class(this);
        URL_cek_masa_kerja_sk = URL.URL_cek_masa_kerja_sk;
        URL_cek_masa_kerja = URL.URL_cek_masa_kerja;
        URL_cek_karyawan = URL.URL_cek_karyawan;
        nip = intent.getStringExtra("nip");

        nip_id = findViewById(R.id.nip);
        tanggal_masuk = findViewById(R.id.tanggal_masuk);
        masa_kerja = findViewById(R.id.masa_kerja);
        status_kepegawaian = findViewById(R.id.status_kepegawaian);
        nama_jabatan = findViewById(R.id.nama_jabatan);
        tanggal_masuk_pt = findViewById(R.id.tanggal_masuk_pt);
        tanggal_mutasi = findViewById(R.id.tanggal_mutasi);
        tanggal_mulai_sk = findViewById(R.id.tanggal_mulai_sk);
        tanggal_selesai_sk = findViewById(R.id.tanggal_selesai_sk);
        masa_kerja_sk = findViewById(R.id.masa_kerja_sk);
        hitung_masa_kerja = findViewById(R.id.hitung_masa_kerja);


        sessionManager = new SessionManager(MainActivityDetailMasaKerja.this);
        sessionManager.checkLogin();


        nip_id.setText(nip);
        // A missing nip extra becomes an empty string here, and that empty value is still posted.
        nipid = nip_id.getText().toString(); //mengambil nip

        // The request is only queued here, and Volley delivers its reply on the main thread after
        // onCreate returns. As a result, the focus changes below are in place before any field is
        // filled.
        cek_karyawan(nipid);

        // tanggal_masuk_pt and tanggal_mutasi are not in this list, so they keep the focus setting
        // from the layout.
        tanggal_masuk.setFocusable(false);
        masa_kerja.setFocusable(false);
        status_kepegawaian.setFocusable(false);
        nama_jabatan.setFocusable(false);
        tanggal_mulai_sk.setFocusable(false);
        tanggal_selesai_sk.setFocusable(false);
        masa_kerja_sk.setFocusable(false);
        hitung_masa_kerja.setFocusable(false);

    }

    public void cek_karyawan(final String NIP) {
        // This dialog covers only the first request. The two follow-up requests started from its
        // reply have no dialog.
        AlertDialog progressDialog = new SpotsDialog(MainActivityDetailMasaKerja.this);
        progressDialog.show();
        progressDialog.setMessage("Sedang Mengambil Data...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_cek_karyawan, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString and getJSONArray throw JSONException when a key is missing, which
                    // lands in the catch and closes the dialog. The read array must be present
                    // even when success is not "1".
                    String success = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("read");

                    if (success.equals("1")) {

                        // Each row sets tanggal_masuk and starts two more requests. With several
                        // rows, the fields end up holding whichever reply arrives last. An empty
                        // array fills nothing and starts no follow-up.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String TANGGAL_MASUK = object.getString("TANGGAL_MASUK").trim();
                            String TANGGAL_MASUK_STR = object.getString("TANGGAL_MASUK_STR").trim();

                            tanggal_masuk.setText(TANGGAL_MASUK);
                            // The follow-ups send the nipid field rather than the NIP parameter;
                            // both hold the same value because onCreate passes nipid.
                            // TANGGAL_MASUK_STR, not the displayed TANGGAL_MASUK, is the value
                            // posted as TANGGAL_MASUK.
                            cek_masa_kerja(nipid, TANGGAL_MASUK_STR);
                            cek_masa_kerja_sk(nipid, TANGGAL_MASUK_STR);
                             progressDialog.dismiss();
                        }
                    }
                     // Runs for every reply that parses, whether or not success was "1".
                     // Dismissing a dialog that is already closed has no effect.
                     progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                     progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                 // Network and HTTP errors only close the dialog, and the fields stay empty.
                 progressDialog.dismiss();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // StringRequest sends this map as form fields in the POST body.
                Map<String, String> map = new HashMap<>();
                map.put("NIP", NIP);
                return map;

            }
        };
        // A new request queue is created for every call, and stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

    public void cek_masa_kerja(final String NIP, final String TANGGAL_MASUK) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_cek_masa_kerja, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("read");

                    // When success is not "1" or the array is empty, these five fields keep
                    // whatever they already held.
                    if (success.equals("1")) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String TAHUN = object.getString("TAHUN").trim();
                            String BULAN = object.getString("BULAN").trim();
                            String HARI = object.getString("HARI").trim();
                            String STATUS_KEPEGAWAIAN = object.getString("STATUS_KEPEGAWAIAN").trim();
                            String NAMA_JABATAN = object.getString("NAMA_JABATAN").trim();
                            String TANGGAL_MASUK_PT = object.getString("TANGGAL_MASUK_PT").trim();
                            String TANGGAL_MASUK_MUTASI = object.getString("TANGGAL_MASUK_MUTASI").trim();

                            tanggal_masuk_pt.setText(TANGGAL_MASUK_PT);
                            tanggal_mutasi.setText(TANGGAL_MASUK_MUTASI);
                            // The three parts are joined with single spaces. For example, TAHUN
                            // "2", BULAN "5" and HARI "10" give "2 5 10".
                            masa_kerja.setText(TAHUN + " " + BULAN + " " + HARI);
                            status_kepegawaian.setText(STATUS_KEPEGAWAIAN);
                            nama_jabatan.setText(NAMA_JABATAN);


                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and any row that failed to parse leaves
                    // its fields unchanged.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so a failed request simply leaves its fields blank.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Both follow-ups post the same two fields; only their target URL and the keys
                // read from the reply differ.
                Map<String, String> map = new HashMap<>();
                map.put("NIP", NIP);
                map.put("TANGGAL_MASUK", TANGGAL_MASUK);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

    public void cek_masa_kerja_sk(final String NIP, final String TANGGAL_MASUK) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_cek_masa_kerja_sk, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("read");

                    if (success.equals("1")) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            // All four keys are required. A missing key throws before any of the
                            // four fields is set for that row, but values from earlier rows
                            // remain.
                            String MASA_KERJA_SK = object.getString("MASA_KERJA_SK").trim();
                            String TANGGAL_MULAI_SK_PANGKAT = object.getString("TANGGAL_MULAI_SK_PANGKAT").trim();
                            String TANGGAL_SELESAI_SK_PANGKAT = object.getString("TANGGAL_SELESAI_SK_PANGKAT").trim();
                            String HITUNG_MUNDUR = object.getString("HITUNG_MUNDUR").trim();


                            tanggal_mulai_sk.setText(TANGGAL_MULAI_SK_PANGKAT);
                            tanggal_selesai_sk.setText(TANGGAL_SELESAI_SK_PANGKAT);
                            masa_kerja_sk.setText(MASA_KERJA_SK);
                            hitung_masa_kerja.setText(HITUNG_MUNDUR);


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Failures here are ignored as well, leaving the four SK fields untouched.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("NIP", NIP);
                map.put("TANGGAL_MASUK", TANGGAL_MASUK);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

}
