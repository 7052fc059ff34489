/*
 * Shows one record fetched from the server in read-only fields. onCreate reads the logged-in user
 * from SessionManager, sets up the toolbar, makes all six EditTexts non-focusable and attaches the
 * entrance animation. It then takes ID_LKH from the launching Intent and passes it to
 * cek_data_lkh, which POSTs the id to URL_cek through a Volley queue of its own. The success
 * callback parses the JSON reply into the fields, while a parse failure and a network error each
 * show their own Toast. The toolbar's up arrow goes back like the system back button.
 */
package com.pelvelio.sikaprsbh.lkh.detail_lkh;

import android.content.Intent;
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

public class Main_Activity_lkh_Detail extends AppCompatActivity
{
    private Animation animation;
    private RelativeLayout rlayout;
    private SessionManager sessionManager;
    private api_class URL;
    private String getNIP,getUSERNAME;
    /**
     * Copied from api_class once in onCreate, before cek_data_lkh builds its request from it.
     */
    private String URL_cek;

    private static final String TAG =Main_Activity_lkh_Detail.class.getSimpleName();

    /**
     * All six are set non-focusable in onCreate, so they show text but can't be focused for
     * typing; the response handler fills five from the reply and username from the session.
     */
    private EditText jam_awal, jam_akhir,username,nip,tanggal,kegiatan;


    public  Main_Activity_lkh_Detail() { }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__lkh__detail);

        URL =new api_class(this);
        URL_cek=URL.URL_cek;
        sessionManager = new SessionManager(this);
        // Runs before getUserDetail is read; the map lookups below return null for any key the map
        // lacks.
        sessionManager.checkLogin();
        HashMap<String, String> user = sessionManager.getUserDetail();
        getNIP = user.get("NIP");
        getUSERNAME = user.get("USERNAME");

        Toolbar toolbar = findViewById(R.id.bgHeader);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        jam_awal = findViewById(R.id.jam_awal);
        jam_akhir = findViewById(R.id.jam_akhir);
        username = findViewById(R.id.username);
        nip = findViewById(R.id.nip);
        tanggal = findViewById(R.id.tanggal);
        kegiatan = findViewById(R.id.kegiatan);
        rlayout= findViewById(R.id.rlayout);
        animation= AnimationUtils.loadAnimation(Main_Activity_lkh_Detail.this,R.anim.uptodowndiagonal);
        rlayout.setAnimation(animation);
        jam_awal.setFocusable(false);
        jam_akhir.setFocusable(false);
        tanggal.setFocusable(false);
        nip.setFocusable(false);
        username.setFocusable(false);
        kegiatan.setFocusable(false);

        Intent intent = getIntent();
        // getStringExtra returns null when the launcher put no ID_LKH extra; the value goes to the
        // request as is.
        String ID_LKH = intent.getStringExtra("ID_LKH");
        cek_data_lkh(ID_LKH);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {

            // The up arrow enabled on the toolbar arrives with this id and is handled as a back
            // press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns at once; the reply is handled later on Volley's callbacks, which fill the fields
     * from it.
     */
    public void cek_data_lkh( final String ID_LKH)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL_cek, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    // The "read" array is fetched before success is checked. A reply without it
                    // throws, and the catch leaves every field empty whatever success says, with a
                    // message.
                    JSONArray jsonArray = jsonObject.getJSONArray("read");
                    // Compared as text: only "1" fills the fields; any other value leaves them as
                    // they were, with no message.
                    if (success.equals("1")) {
                        // Each element writes the same fields, so with two rows the second row's
                        // values are what stay shown; an empty array changes nothing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws JSONException for a missing key, which lands in the
                            // catch below; trim drops surrounding whitespace.
                            String TANGGAL_INPUT        = object.getString("TANGGAL_INPUT").trim();
                            String NIP                  = object.getString("NIP").trim();
                            String JAM_AWAL             = object.getString("JAM_AWAL").trim();
                            String JAM_AKHIR            = object.getString("JAM_AKHIR").trim();
                            String KEGIATAN             = object.getString("KEGIATAN").trim();

                            tanggal.setText(TANGGAL_INPUT);
                            nip.setText(NIP);
                            jam_awal.setText(JAM_AWAL);
                            jam_akhir.setText(JAM_AKHIR);
                            kegiatan.setText(KEGIATAN);
                            // Username comes from the session read in onCreate, not from the
                            // reply.
                            username.setText(getUSERNAME);

                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Main_Activity_lkh_Detail.this, "Gagal, Coba Lagi", Toast.LENGTH_SHORT).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached for network or HTTP failures, before any parsing; its message
                        // differs from the parse failure's.
                        Toast.makeText(Main_Activity_lkh_Detail.this, "Jaringan Anda Bermasalah", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The form-encoded body carries this single key.
                params.put("ID_LKH", ID_LKH);



                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue queue = Volley.newRequestQueue(this);

        //Adding request to queue, stopped once it is done
        queue.add(stringRequest);
        // Each call builds its own queue, so this listener stops only the queue holding this
        // request.
        queue.addRequestFinishedListener(request -> queue.stop());
    }

}
