/*
 * Binds each schedule row to a card showing its picture, date, input date, id and this device's
 * id, and fills the row's spinner from its own POST request to the schedule-input endpoint.
 * onBindViewHolder encrypts the row's NIP with MCrypt and hex-encodes it into the holder, then
 * sends it with the shown date and the unit id. The reply's jadwal value and its list of schedule
 * names become the spinner items. Choosing any item after the first calls simpan, which posts the
 * encrypted NIP, the date and the chosen name to the save endpoint. Each holder reads the
 * logged-in user from the session and gets the device id through cek, and onClick checks that id.
 */
package com.pelvelio.sikaprsbh.adapter;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.api.API_URL;
import com.pelvelio.sikaprsbh.chiper.MCrypt;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.pelvelio.sikaprsbh.slip_gaji.MainActivity_view_slip_gaji;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class recyclerViewAdapter_input_jadwal_karyawan extends RecyclerView.Adapter<recyclerViewAdapter_input_jadwal_karyawan.ViewHolder> {
    /**
     * Rows are read by index in onBindViewHolder and counted by getItemCount, so a change to this
     * shared list needs a matching notify call on the adapter.
     */
    private List<View> dataNews;
    private Context context;
    Typeface customfont;
    /**
     * Overwritten on every onCreateViewHolder, so it only ever refers to the most recently
     * inflated row.
     */
    android.view.View itemView;

    public recyclerViewAdapter_input_jadwal_karyawan(Context context, List<View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_input_jadwal, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        View jadwal = dataNews.get(i);
        String picture = dataNews.get(i).getPicture();
        // The input_jadwal drawable is shown while Picasso loads the row's picture.
        Picasso.get().load(picture).placeholder(R.drawable.input_jadwal).into(viewHolder.image_view);
        viewHolder.judul.setText(jadwal.getTANGGAL());
        viewHolder.tanggal.setText(jadwal.getTANGGAL_INPUT());
        viewHolder.ID.setText(jadwal.getID());
        // imei is the device id that cek read when the holder was built, or "" while the
        // phone-state permission is missing. It is only copied here, so an id that arrives later
        // appears only when the holder is bound again.
        viewHolder.kode.setText(viewHolder.imei);
        MCrypt crypt = new MCrypt();
        // encrypted is replaced only when encryption succeeds. A throw leaves the holder's earlier
        // value, which both the request and the spinner listener then use.
        try {
            viewHolder.encrypted = MCrypt.bytesToHex(crypt.encrypt(jadwal.getNIP()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //SPINER
        StringRequest stringRequest = new StringRequest(Request.Method.POST, viewHolder.URL_INPUT_JADWAL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                // The holder was recycled to another row meanwhile: this reply is not for the row
                // it shows now.
                if (viewHolder.getAdapterPosition() != i) {
                    return;
                }
                final ArrayList<String> list = new ArrayList<>();
                final ArrayList<String> list2 = new ArrayList<>();
                JSONObject jObj = null;
                String success = "";
                String unit = "";
                String id_jadwal = "";
                String nama_jadwal = "";
                JSONArray array = null;
                try {
                    // All three keys are read before success is checked. A reply missing any of
                    // them goes to the catch and shows the failure toast.
                    jObj = new JSONObject(response);
                    success = jObj.getString("success");
                    unit = jObj.getString("jadwal");
                    array = jObj.getJSONArray("read");
                    if (success.equals("1")) {
                        // A non-empty jadwal value becomes spinner item 0, ahead of the schedule
                        // names.
                        if (!unit.equals("")) {
                            list.add(unit);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            nama_jadwal = object.getString("nama_jadwal").trim();
                            id_jadwal = object.getString("id_jadwal").trim();
                            list.add(nama_jadwal);
                            list2.add(id_jadwal);
                            // The adapter and listener are rebuilt on every pass over the growing
                            // list, and the last pass leaves the full list in place. An empty read
                            // array leaves the spinner without an adapter, even when jadwal is
                            // non-empty.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, list);
                            viewHolder.spinner.setAdapter(adapter);
                            viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                                    final String item = list.get(position);
                                    // Position 0 is skipped, and Spinner reports that position
                                    // once after an adapter is set. For example, with list [P, A,
                                    // B], picking B (position 2) calls simpan with "B". When
                                    // jadwal is empty, the first schedule name sits at position 0
                                    // and cannot be saved this way.
                                    if (position > 0) {
                                        // The date comes from the row model, and its value matches
                                        // judul's text, which was set from it during binding.
                                        simpan(viewHolder.encrypted, jadwal.getTANGGAL() + "", item + "");
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Gagal, Coba Lagi", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error's class is tested in this order and picks a message. An error matching
                // none of them leaves message null.
                String message = null;

                if (volleyError instanceof NetworkError) {
                    message = "Koneksi terputus...Mohon Refresh Kembali!";
                } else if (volleyError instanceof ServerError) {
                    message = "Server Gagal. Mohon Refresh Kembali!!";
                } else if (volleyError instanceof AuthFailureError) {
                    message = "Koneksi terputus...Mohon Refresh Kembali!";
                } else if (volleyError instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    message = "Koneksi terputus...Mohon Refresh Kembali!";
                } else if (volleyError instanceof TimeoutError) {
                    message = "Koneksi terputus! Please check your internet connection.";
                }

                Toast.makeText(context, message + "", Toast.LENGTH_SHORT).show();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Each value has "" appended, so a null value is sent as the text "null" rather
                // than failing.
                params.put("tanggal", viewHolder.judul.getText().toString() + "");
                params.put("nip", viewHolder.encrypted + "");
                params.put("id_unit", jadwal.getID_UNIT() + "");
                return params;
            }
        };
        // Each request has its own queue, stopped once the request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

    /**
     * Posts the encrypted NIP, the date and the chosen schedule name as kode_jadwal to the save
     * URL. A reply whose success is "1" shows nothing. Any other value shows the server's message
     * in a toast. If success, message or login is missing, the JSONException is only printed, so
     * nothing appears on screen.
     */
    private void simpan(final String nip, final String tanggal, final String kode) {
        String url = API_URL.URL_SIMPAT_JADWAL;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                JSONObject jObj = null;
                String success = "";
                String message = "";
                String username = "";
                JSONArray array = null;
                try {
                    jObj = new JSONObject(response);
                    success = jObj.getString("success");
                    message = jObj.getString("message");
                    array = jObj.getJSONArray("login");
                    if (success.equals("1")) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String NIP = object.getString("NIP").trim();
                            username = object.getString("username").trim();
                            String id = object.getString("id").trim();
                            String level = object.getString("level").trim();
                            String nik = object.getString("ID_KARYAWAN").trim();
                        }

                    } else {

                        Toast.makeText(context, " " + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The toast appends the VolleyError's own text to the fixed message.
                Toast.makeText(context, "error, memerlukan Waktu yang panjang"+volleyError, Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("tanggal", tanggal);
                params.put("nip", nip);
                params.put("kode_jadwal", kode);
                return params;
            }
        };
        // Same pattern as the bind request: each save gets its own queue, which is stopped once
        // its request finishes.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }


    @Override
    public int getItemCount() {
        return dataNews.size();
    }


    /**
     * An inner class, so it uses the adapter's context for the session, the permission checks and
     * the toasts. One is built per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        private final String TAG1 = "LoginActivity";
        private API_URL URL;
        TextView keterangan,url,judul,tanggal,ID,kode;
        ImageView image_view;
        private SessionManager sessionManager;
        private String nama_user,nipid,URL_INPUT_JADWAL;
        /**
         * "" until cek reads a device id. onBindViewHolder and onClick both treat "" as no id.
         */
        private String imei;
        private String deviceId;
        private String os;
        private TelephonyManager tm;
        /**
         * The hex form of the row's encrypted NIP, set on each bind. It is read later by the
         * spinner request's parameters and the selection listener.
         */
        private String encrypted;
        private Spinner spinner;

        public ViewHolder(android.view.View itemView) {
            super(itemView);
            URL_INPUT_JADWAL = API_URL.URL_INPUT_JADWAL;
            // cek runs before any view is looked up because it uses only the context and the id
            // fields. Without the permission it also schedules retries that outlive this
            // constructor.
            cek(1);
            keterangan = itemView.findViewById(R.id.KETERANGAN);
            spinner = itemView.findViewById(R.id.spinner_jadwal);
            url = itemView.findViewById(R.id.URL);
            sessionManager = new SessionManager(context);
            // Every new holder repeats the login check and reads USERNAME and NIP from the
            // session. nipid is what onClick passes on.
            sessionManager.checkLogin();
            HashMap<String, String> user = sessionManager.getUserDetail();
            nama_user = user.get("USERNAME");
            nipid = user.get("NIP");
            image_view = itemView.findViewById(R.id.image_view);
            judul = itemView.findViewById(R.id.judul);
            tanggal = itemView.findViewById(R.id.tanggal);
            ID = itemView.findViewById(R.id.ID);
            kode = itemView.findViewById(R.id.KODE);
            itemView.setOnClickListener(this);
        }

        /**
         * Returns false at the first permission that is not granted. It returns true when all are
         * granted, when the array is empty, or when the context or array is null.
         */
        public boolean hasPermissions(Context context, String... permissions) {
            if (context != null && permissions != null) {
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        }

        // Reads the device id; without the permission it retries every 10 s, up to 6 attempts.
        private void cek(final int attempt) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // From Android Q (API 29) on, the id is ANDROID_ID only. Earlier versions use
                // TelephonyManager's device id and fall back to ANDROID_ID when that is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } else {
                    final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (mTelephony.getDeviceId() != null) {
                        deviceId = mTelephony.getDeviceId();
                    } else {
                        deviceId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                }
                os = Build.VERSION.RELEASE;
                imei = deviceId;
            } else {
                // imei is cleared before the retry is posted, so onClick sees "" until a later
                // attempt succeeds.
                imei = "";
                final int next = attempt + 1;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 2; i < 5; i++) {

                        }
                        // cek(next) runs synchronously, so a permission granted during the wait
                        // fills imei before the check below, and no toast appears. For example, if
                        // the permission is granted during the third wait, cek(4) reads the id and
                        // posts no further retry. Otherwise the toast shows after each failed
                        // retry.
                        if (next < 7) {
                            cek(next);
                            if (imei.equals("")) {
                                Toast.makeText(context, " Pastikan anda telah mengijinkan permision applikasi", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, 10000);
            }
        }

        @Override
        public void onClick(android.view.View v) {

            // An empty imei shows the permission toast. Otherwise the extras come from the tanggal
            // view, which holds the input date, from the session NIP and from the ID view.
            if(imei.equals("")){
                Toast.makeText(context, "Ada masalah pada perijinan aplikasi", Toast.LENGTH_SHORT).show();
            }else {
                Intent i = new Intent(context, MainActivity_view_slip_gaji.class);
                i.putExtra("TANGGAL", tanggal.getText().toString());
                i.putExtra("NIP", nipid);
                i.putExtra("ID", ID.getText().toString());
            }

        }

        private void detail() {
        }
    }
}
