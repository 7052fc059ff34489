/*
 * Shows one saved mutabaah record read-only. onCreate checks the session, fills the nip field from
 * it, and passes the ID_MUTABAAH intent extra to cek_data_mutabaah. That method POSTs the id with
 * Volley. When the JSON reply carries success "1", it copies each element of the "read" array into
 * the matching EditText. The fetch is asynchronous, so onCreate finishes, including making the
 * fields non-focusable, before any server value arrives; Volley's listener fills the views later
 * on the main thread. A network error only shows a toast and leaves the fields as they were.
 */
package com.pelvelio.sikaprsbh.mutabaah.detail_mutabaah;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Activity_mutabaah_detail extends AppCompatActivity {

    private String getUSERNAME,getNIP;
    private static final String TAG = Main_Activity_mutabaah_detail.class.getSimpleName();
    /**
     * Display-only fields: every one except nip is made non-focusable in onCreate. Their text
     * comes from the session (nip) or from the server reply.
     */
    private EditText nip,tanggal,sholat_fardhu,sholat_malam,sholat_dhuha,sholat_rowatib,tilawah,puasa_sunnah,kajian,sedekah,dzikir_pagi_sore,sholawat,istighfar,mendoakan_pasien;
    private api_class URL;
    private String URL_cek_detail_mutabaah;
    private Animation animation;
    private SessionManager sessionManager;
    private RelativeLayout rlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__mutabaah_detail);
        URL = new api_class(this);
        // Endpoint for the detail request, read here because cek_data_mutabaah reads this field
        // when it builds its request.
        URL_cek_detail_mutabaah = URL.URL_cek_detail_mutabaah;

        sessionManager = new SessionManager(Main_Activity_mutabaah_detail.this);
        // Runs before any user data is read; the NIP and USERNAME below come from this same
        // session.
        sessionManager.checkLogin();

        Toolbar toolbar = findViewById(R.id.bgHeader);

        tanggal = findViewById(R.id.tanggal);
        sholat_fardhu = findViewById(R.id.sholat_fardhu);
        sholat_malam = findViewById(R.id.sholat_malam);
        sholat_dhuha = findViewById(R.id.sholat_dhuha);
        sholat_rowatib = findViewById(R.id.sholat_rowatib);
        tilawah = findViewById(R.id.tilawah);
        puasa_sunnah = findViewById(R.id.puasa_sunah);
        kajian = findViewById(R.id.kajian);
        sedekah = findViewById(R.id.sedekah);
        dzikir_pagi_sore = findViewById(R.id.dzikirpagisore);
        sholawat = findViewById(R.id.sholawat);
        istighfar = findViewById(R.id.istighfar);
        mendoakan_pasien = findViewById(R.id.mendoakan_pasien);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final HashMap<String, String> user = sessionManager.getUserDetail();

        getNIP = user.get("NIP");
        getUSERNAME = user.get("USERNAME");

        nip = findViewById(R.id.nip);

        rlayout = findViewById(R.id.rlayout);
        animation = AnimationUtils.loadAnimation(this, R.anim.uptodowndiagonal);
        rlayout.setAnimation(animation);

        tanggal.setFocusable(false);
        // The session NIP is shown at once; it is overwritten by the record's own NIP if the
        // server reply succeeds.
        nip.setText(getNIP);

        // The caller supplies the id of the record to show as the ID_MUTABAAH extra.
        String ID_MUTABAAH = getIntent().getStringExtra("ID_MUTABAAH");
        cek_data_mutabaah(ID_MUTABAAH);

        // These run right after the request is queued and before its reply, so the fields are
        // locked before any server text appears.
        tanggal.setFocusable(false);
        sholat_fardhu.setFocusable(false);
        sholat_malam.setFocusable(false);
        sholat_dhuha.setFocusable(false);
        sholat_rowatib.setFocusable(false);
        tilawah.setFocusable(false);
        puasa_sunnah.setFocusable(false);
        kajian.setFocusable(false);
        sedekah.setFocusable(false);
        dzikir_pagi_sore.setFocusable(false);
        sholawat.setFocusable(false);
        istighfar.setFocusable(false);
        mendoakan_pasien.setFocusable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// app icon in action bar clicked; go back
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts ID_MUTABAAH as a form parameter and copies the record's fields into the form. A new
     * RequestQueue is created on every call, and stopped once its request is done.
     */
    public void cek_data_mutabaah(final String ID_MUTABAAH){
        StringRequest str = new StringRequest(Request.Method.POST, URL_cek_detail_mutabaah, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG,response.toString());
                try{
                    JSONObject jObj = new JSONObject(response);
                    // getString turns a numeric value into text, so a success of 1 or "1" both
                    // pass the check below.
                    String status_mutabaah = jObj.getString("success");
                    //read json array
                    JSONArray jsonArray = jObj.getJSONArray("read");

                    // The "read" array is looked up before this check, so a reply lacking it ends
                    // in the catch block even when success is not "1". Any status other than "1"
                    // leaves the form unchanged.
                    if (status_mutabaah.equals("1")){

                        // Each element overwrites the same fields, so with several records the
                        // last one stays shown. An empty array leaves the form as onCreate set it.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);

                            // All fourteen values are read before any setText. A record missing
                            // any key throws at this stage and changes no field; values set by
                            // earlier records stay.
                            final String tanggalvalue = object.getString("TANGGAL_MUTABAAH").trim();
                            final String nipvalue = object.getString("NIP").trim();
                            final String sholat_fardhuvalue = object.getString("SHOLAT_FARDHU").trim();
                            final String sholat_malamvalue = object.getString("SHOLAT_MALAM").trim();
                            final String sholat_dhuhavalue = object.getString("SHOLAT_DHUHA").trim();
                            final String sholat_rowatibvalue = object.getString("SHOLAT_ROWATIB").trim();
                            final String tilawahvalue = object.getString("TILAWAH").trim();
                            final String puasa_sunnahvalue = object.getString("PUASA_SUNNAH").trim();
                            final String kajianvalue = object.getString("KAJIAN").trim();
                            final String sedekahvalue = object.getString("SEDEKAH").trim();
                            final String dzikir_pagi_sorevalue = object.getString("DZIKIR_PAGI_SORE").trim();
                            final String sholawatvalue = object.getString("SHOLAWAT").trim();
                            final String istighfarvalue = object.getString("ISTIGHFAR").trim();
                            final String mendoakan_pasienvalue = object.getString("MENDOAKAN_PASIEN").trim();

                            tanggal.setText(tanggalvalue);

                            nip.setText(nipvalue);

                            sholat_fardhu.setText(sholat_fardhuvalue);

                            sholat_malam.setText(sholat_malamvalue);

                            sholat_dhuha.setText(sholat_dhuhavalue);

                            sholat_rowatib.setText(sholat_rowatibvalue);

                            tilawah.setText(tilawahvalue);

                            puasa_sunnah.setText(puasa_sunnahvalue);

                            kajian.setText(kajianvalue);

                            sedekah.setText(sedekahvalue);

                            dzikir_pagi_sore.setText(dzikir_pagi_sorevalue);

                            sholawat.setText(sholawatvalue);

                            istighfar.setText(istighfarvalue);

                            mendoakan_pasien.setText(mendoakan_pasienvalue);
                        }

                    }

                }catch (JSONException e){
                    // Parse failures are only printed to the stack trace; the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as a timeout or a non-success HTTP status, lands here
                // with the same message.
                Toast.makeText(Main_Activity_mutabaah_detail.this, "Jaringan Anda Bermasalah", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The id is the only form field sent; Volley calls getParams when it builds the
                // POST body.
                Map<String, String> map = new HashMap<>();
                map.put("ID_MUTABAAH",ID_MUTABAAH);
                return  map;

            }
        };
        RequestQueue req = Volley.newRequestQueue(Main_Activity_mutabaah_detail.this);
        req.add(str);
        // The lambda captures this local queue, so stopping it after its one request ends that
        // queue's worker threads.
        req.addRequestFinishedListener(request -> req.stop());
    }
}
