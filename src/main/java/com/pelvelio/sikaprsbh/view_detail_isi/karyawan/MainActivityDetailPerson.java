/*
 * Shows one employee's profile screen. It fills the header views from the launching Intent's NIP,
 * photo URL, name and code, then POSTs the NIP to the detail-user endpoint to fill in the staffing
 * status. Each card opens another screen and passes values read back from the header TextViews at
 * click time, not from the fields. The session's LEVEL decides whether the CV section is shown.
 * onCreate must bind the views before detail() runs, because the response writes into
 * status_pegawai.
 */
package com.pelvelio.sikaprsbh.view_detail_isi.karyawan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvelio.sikaprsbh.MainActivityCV;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.btn_adapter.MainActivityDataPersonal;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_absensi.MainActivityDetailAbsensi;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_absensi_non.MainActivityDetail_absensiNon;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_cuti.MainActivityDetailCuti;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_lkh.MainActivityDetailLkh;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_masakerja.MainActivityDetailMasaKerja;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_mutabaah.MainActivityDetailMutabaah;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_pembinaan.MainActivityDetailPembinaan;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityDetailPerson extends AppCompatActivity {
    /**
     * Copied from api_class in onCreate; detail() posts to this address.
     */
    private String URL_DETAIL_USER;
    /**
     * Intent extras, read once in onCreate; kode1 is put into the kode view, which the CV card
     * later reads.
     */
    private String nip, url, nama,kode1;
    /**
     * Cards that open other screens when tapped; buton_cv and comingsoon are hidden unless level
     * is "10".
     */
    private CardView data_personal, comingsoon, sisa_cuti, absensi_non, buton_cv, masa_kerja, lkh, mutabaah, absensi, pembinaan;
    /**
     * urltxt and nipid hold url and nip as text for the click listeners to read back;
     * status_pegawai stays as laid out until detail() gets a successful response.
     */
    private TextView urltxt, nipid, status_pegawai, nama_karyawan,kode;
    private RelativeLayout layout_cv;
    private ImageView profile;
    private SessionManager sessionManager;
    private api_class URL;
    /**
     * LEVEL from the session's user details, compared with "10" to choose CV visibility.
     */
    private String level;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_detail_person);
        // Built before URL_DETAIL_USER is read, so the endpoint field is set before detail(nip)
        // uses it.
        this.URL = new api_class(this);
        this.URL_DETAIL_USER = URL.URL_DETAIL_USER;
        Intent intent = getIntent();
        // Incoming extras use the keys "NIP", "URL", "NAMA_KARYAWAN" and "KODE", but the screens
        // opened below get the NIP under the lowercase key "nip".
        nip = intent.getStringExtra("NIP");
        url = intent.getStringExtra("URL");
        nama = intent.getStringExtra("NAMA_KARYAWAN");
        kode1 = intent.getStringExtra("KODE");

        layout_cv = findViewById(R.id.layout_bawah_tiga);

        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();

        HashMap<String, String> user = sessionManager.getUserDetail();
        level = user.get("LEVEL");

        status_pegawai = findViewById(R.id.status_kepegawaian);
        data_personal = findViewById(R.id.data_personal);
        comingsoon = findViewById(R.id.comingsoon);
        urltxt = findViewById(R.id.url);
        nipid = findViewById(R.id.nip);
        sisa_cuti = findViewById(R.id.sisa_cuti);
        absensi_non = findViewById(R.id.absensi_non);
        buton_cv = findViewById(R.id.cv);
        masa_kerja = findViewById(R.id.masa_kerja);
        lkh = findViewById(R.id.lkh);
        mutabaah = findViewById(R.id.mutabaah);
        absensi = findViewById(R.id.absensi);
        pembinaan = findViewById(R.id.pembinaan);
        kode= findViewById(R.id.kode);
        nama_karyawan = findViewById(R.id.nama_karyawan);
        kode.setText(kode1);

        profile = findViewById(R.id.image_view);

        nama_karyawan.setText(nama);

        urltxt.setText(url);

        nipid.setText(nip);
        // Picasso shows default_picture until the image from url has loaded.
        Picasso.get().load(url).placeholder(R.drawable.default_picture).into(profile);
        // The request is asynchronous, so a card tapped before the response arrives sends whatever
        // status_pegawai holds at that moment as STATUS.
        detail(nip);

        // Level "10" only makes layout_cv visible and leaves buton_cv and comingsoon as the layout
        // sets them; any other level hides those two cards.
        if (level.equals("10")) {
            layout_cv.setVisibility(View.VISIBLE);
        } else {
            buton_cv.setVisibility(View.GONE);
            comingsoon.setVisibility(View.GONE);
        }

        // The leave-balance, personal-data and length-of-service screens each get only the "nip"
        // extra.
        sisa_cuti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetailCuti.class);
                intent.putExtra("nip", nipid.getText().toString());
                startActivity(intent);
            }
        });

        data_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDataPersonal.class);
                intent.putExtra("nip", nipid.getText().toString());
                startActivity(intent);
            }
        });

        masa_kerja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetailMasaKerja.class);
                intent.putExtra("nip", nipid.getText().toString());
                startActivity(intent);
            }
        });

        // The LKH, mutabaah, absensi, absensi-non and pembinaan screens all get the same four
        // extras: nip, NAMA_KARYAWAN, URL and STATUS, each taken from view text.
        lkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetailLkh.class);
                intent.putExtra("nip", nipid.getText().toString());
                intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());
                intent.putExtra("URL", urltxt.getText().toString());
                intent.putExtra("STATUS", status_pegawai.getText().toString());
                startActivity(intent);
            }
        });

        mutabaah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetailMutabaah.class);
                intent.putExtra("nip", nipid.getText().toString());
                intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());
                intent.putExtra("URL", urltxt.getText().toString());
                intent.putExtra("STATUS", status_pegawai.getText().toString());
                startActivity(intent);
            }
        });


        absensi.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetailAbsensi.class);
                        intent.putExtra("nip", nipid.getText().toString());
                        intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());
                        intent.putExtra("URL", urltxt.getText().toString());
                        intent.putExtra("STATUS", status_pegawai.getText().toString());
                        startActivity(intent);
                    }
                });

        absensi_non.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetail_absensiNon.class);
                        intent.putExtra("nip", nipid.getText().toString());
                        intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());
                        intent.putExtra("URL", urltxt.getText().toString());
                        intent.putExtra("STATUS", status_pegawai.getText().toString());
                        startActivity(intent);
                    }
                });

        pembinaan.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityDetailPembinaan.class);
                        intent.putExtra("nip", nipid.getText().toString());
                        intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());
                        intent.putExtra("URL", urltxt.getText().toString());
                        intent.putExtra("STATUS", status_pegawai.getText().toString());
                        startActivity(intent);
                    }
                });

        buton_cv.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The CV screen gets only KODE, read from the kode view that was filled
                        // with the incoming KODE extra.
                        Intent intent = new Intent(MainActivityDetailPerson.this, MainActivityCV.class);
                        intent.putExtra("KODE", kode.getText().toString());
                        startActivity(intent);
                    }
                });
    }

    // Loads the employee's staffing status for the given NIP.
    private void detail(final String NIP) {
        // The spinner is shown before the request goes out. Success, JSON failure and network
        // error each dismiss it.
        AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        alertDialog.setMessage("Please Wait...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_DETAIL_USER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // success is read as a string and compared with "1". The "read" array is
                    // fetched before that check, so a reply without "read" throws JSONException
                    // even when success is not "1", and control goes to the catch block.
                    String succes = jsonObject.getString("success");
                    JSONArray jsonArray = jsonObject.getJSONArray("read");
                    if (succes.equals("1")) {
                        // Each row overwrites the status text, so the last row's trimmed
                        // status_kepegawaian is what stays. For example, with rows A then B the
                        // view ends showing B; an empty array leaves it unchanged.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String status_kepegawaian = jsonArray.getJSONObject(i).getString("status_kepegawaian").trim();
                            status_pegawai.setText(status_kepegawaian);
                            alertDialog.dismiss();
                        }
                    }
                    // Covers replies where success is not "1" or the array is empty, since then
                    // the loop never dismisses the dialog.
                    alertDialog.dismiss();
                } catch (JSONException e) {
                    // A parse failure is only printed; the status view keeps its previous text.
                    e.printStackTrace();
                    alertDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the status is left as it was and only the spinner
                // is removed.
                alertDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The NIP goes in the POST form body under the key "nip_user".
                params.put("nip_user", NIP);
                return params;
            }
        };
        // A new Volley queue is created on every call to this method, and stopped once it is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // The finished listener fires once the request completes, whether it succeeded or failed,
        // so each queue stops after its single request.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

}
