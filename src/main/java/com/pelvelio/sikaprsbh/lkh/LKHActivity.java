/*
 * A form for submitting one daily activity entry for the logged-in user. onCreate fills today's
 * date, the NIP and the username from the session, and makes those fields and the two time fields
 * read-only; the time fields are set through picker dialogs as HH:mm:00. Saving sends the NIP, end
 * time, start time and activity text through Retrofit, toasts the server message, and opens
 * MainActivity when the value is "1". On creation, cek_data_lkh posts the NIP through Volley and
 * hides the save button when the server's count is 1 or more. The two calls use separate URLs from
 * api_class.
 */
package com.pelvelio.sikaprsbh.lkh;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvelio.sikaprsbh.MainActivity;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.model.Value;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LKHActivity extends AppCompatActivity {
    private Animation animation;
    private RelativeLayout rlayout;
    private Button simpan;
    /**
     * jam, jam_akhir, tanggal, nip and username are filled by code or pickers; kegiatan is the
     * only field typed by the user.
     */
    private EditText username,nip, tanggal, kegiatan, jam,jam_akhir;
    /**
     * Shared by both time pickers; each open replaces the previous dialog instance.
     */
    private TimePickerDialog timePickerDialog;
    private SessionManager sessionManager;
    private String getNIP, getUSERNAME, URL_INPUT_LKH, URL_cek_data_lkh;
    private TextView cek_data;
    private api_class URL;
    private static final String TAG = "LKHActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lkh);
        // URL_INPUT_LKH is used as a Retrofit base URL and so must end with a slash;
        // URL_cek_data_lkh is a full Volley endpoint.
        URL = new api_class(this); URL_INPUT_LKH = URL.URL_INPUT_LKH; URL_cek_data_lkh = URL.URL_cek_data_lkh;
        sessionManager = new SessionManager(this); sessionManager.checkLogin();

        Toolbar toolbar =  findViewById( R.id.bgHeader );
        jam = findViewById(R.id.bt_showtimepicker);
        jam_akhir = findViewById(R.id.bt_showtimepicker_2);
        simpan = findViewById(R.id.simpan);
        cek_data = findViewById(R.id.cek_data);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //SESSION
        HashMap<String, String> user = sessionManager.getUserDetail();
        // getNIP is sent by both the save call and the daily check.
        getNIP = user.get("NIP");
        getUSERNAME = user.get("USERNAME");

        username = findViewById(R.id.username);
        nip = findViewById(R.id.nip);
        tanggal = findViewById(R.id.tanggal);
        kegiatan = findViewById(R.id.kegiatan);

        rlayout = findViewById(R.id.rlayout);
        animation = AnimationUtils.loadAnimation(this,R.anim.uptodowndiagonal);
        rlayout.setAnimation(animation);

        // show time picker dialog
        jam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });

        jam_akhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog_2();
            }
        });

        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpan();
            }
        });

         // Non-focusable fields do not raise the keyboard, and a single tap goes straight to their
         // click listeners, which opens the time pickers on the first tap.
         jam.setFocusable(false);
         jam_akhir.setFocusable(false);
         tanggal.setFocusable(false);
         nip.setFocusable(false);
         username.setFocusable(false);
        Calendar cal = Calendar.getInstance();
        // The pattern pads the month to two digits but not the day, so days one to nine appear as
        // a single digit.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
        String currentDate = sdf.format(cal.getTime());
        tanggal.setText(currentDate);
        nip.setText(getNIP);
        username.setText(getUSERNAME);
        // The check runs only once, at creation, so the save button's visibility is not refreshed
        // on resume.
        cek_data_lkh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, finishing this screen rather than starting a new MainActivity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Time picker dialogs
     */
    private void showTimeDialog() {

        // The picker opens at the current time. The 24-hour view follows the device setting, but
        // hourOfDay always arrives as 0 to 23.
        final Calendar calendar = Calendar.getInstance();

        /**
         * Initialize TimePicker Dialog
         */
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // A digit count of one marks a value below ten, which gets a leading zero. For
                // example, 9 and 5 give "09:05:00", 14 and 5 give "14:05:00", and 14 and 30 give
                // "14:30:00"; the seconds are always "00".
                String stringMenit = String.valueOf(minute);
                String stringJams = String.valueOf(hourOfDay);
                int countMenit = stringMenit.length();
                int countJams = stringJams.length();
                // The four branches cover every combination of padding the hour, the minute, both
                // or neither.
                if (countMenit<=1 && countJams<=1){
                    String menit = "0" + minute;
                    String jhss = "0" + hourOfDay;
                    jam.setText(jhss + ":" + menit + ":" + "00");
                }else if (countJams <= 1){
                    String menit = "" + minute;
                    String jhss = "0" + hourOfDay;
                    jam.setText(jhss + ":" + menit + ":" + "00");

                }else if(countMenit <= 1){
                    String menit = "0" + minute;
                    String jhss = ""+ hourOfDay;
                    jam.setText(jhss + ":" + menit + ":" + "00");
                }else {
                    String menit = "" + minute;
                    String jhss = ""+ hourOfDay;
                    jam.setText(jhss + ":" + menit + ":" + "00");
                }

            }
        },calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this));

        //Dialog Show
        timePickerDialog.show();
    }

    /**
     * Time picker dialogs
     */
    private void showTimeDialog_2() {

        // Same as showTimeDialog but writes the end time into jam_akhir.
        final Calendar calendar = Calendar.getInstance();

        /**
         * Initialize TimePicker Dialog
         */
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String stringMenit = String.valueOf(minute);
                String stringJams = String.valueOf(hourOfDay);
                int countMenit = stringMenit.length();
                int countJams = stringJams.length();
                // Same padding rule as the start picker, for example 7 and 0 give "07:00:00".
                if (countMenit<=1 && countJams<=1){
                    String menit = "0" + minute;
                    String jhss = "0" + hourOfDay;
                    jam_akhir.setText(jhss + ":" + menit + ":" + "00");
                }else if (countJams <= 1){
                    String menit = "" + minute;
                    String jhss = "0" + hourOfDay;
                    jam_akhir.setText(jhss + ":" + menit + ":" + "00");

                }else if(countMenit <= 1){
                    String menit = "0" + minute;
                    String jhss = ""+ hourOfDay;
                    jam_akhir.setText(jhss + ":" + menit + ":" + "00");

                }else {
                    String menit = "" + minute;
                    String jhss = ""+ hourOfDay;
                    jam_akhir.setText(jhss + ":" + menit + ":" + "00");
                }


            }
        },calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this));

        //Dialog Show
        timePickerDialog.show();
    }

    private void simpan() {
        // The dialog stays open until the Retrofit callback dismisses it on success, server error
        // or failure.
        final AlertDialog waitingDialog= new SpotsDialog(LKHActivity.this);
        waitingDialog.show();
        waitingDialog.setMessage("Sedang Diproses ...");
        // Repeats the onCreate setup, so tanggal shows the date at the moment of saving, and nip
        // and username are reset from the session even if altered.
        jam.setFocusable(false);
        jam_akhir.setFocusable(false);
        tanggal.setFocusable(false);
        nip.setFocusable(false);
        username.setFocusable(false);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
        String currentDate = sdf.format(cal.getTime());
        tanggal.setText(currentDate);
        nip.setText(getNIP);
        username.setText(getUSERNAME);
        // Times are sent as the field text; a picker never used leaves whatever text the field
        // already holds.
        String jam_masuk_ = jam.getText().toString();
        String jam_akhir_ = jam_akhir.getText().toString();
        String nip_ = nip.getText().toString();
        String kegiatan_ = kegiatan.getText().toString();

        // No client is set, so Retrofit uses a default OkHttp client with default timeouts and no
        // body logging.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_INPUT_LKH)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        // Arguments go in the order NIP, end time, start time, activity text, which must match the
        // parameter order of Api.simpan.
        Call<Value> save = api.simpan(nip_, jam_akhir_, jam_masuk_, kegiatan_);
        save.enqueue(new Callback<Value>() {

            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {

                // body() is null for an error status: handled as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();
                // Only the value "1" counts as success; the server message is shown in both cases.
                if("1".equals(value)){
                    Toast.makeText(LKHActivity.this, message, Toast.LENGTH_SHORT).show();
                    waitingDialog.dismiss();
                    // MainActivity is started on top without flags and this activity is not
                    // finished.
                    Intent intent = new Intent(LKHActivity.this, MainActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(LKHActivity.this, message, Toast.LENGTH_SHORT).show();
                    waitingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // Also reached for error statuses through the HttpException raised in onResponse;
                // the form keeps its contents for a retry.
                t.printStackTrace();
                waitingDialog.dismiss();
                Toast.makeText(LKHActivity.this, "Terjadi Kesalahan. Mohon Ulangi Kembali", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void cek_data_lkh(){
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URL_cek_data_lkh,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw response body before parsing.
                        Log.i(TAG, response.toString());
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Both "success" and "read" must be present; a missing key throws
                            // JSONException, which is only printed and leaves the button as it
                            // was.
                            String success = obj.getString("success");
                            JSONArray jsonArray = obj.getJSONArray("read");
                            if (success.equals("1")) {
                                String data = "";
                                // Each row overwrites cek_data and the button state, so the last
                                // row decides the outcome.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    data = row.getString("data_cek").trim();
                                    cek_data.setText(data);
                                    // The count is read back from the TextView just set and parsed
                                    // as an integer.
                                    int cek_datane = Integer.parseInt(cek_data.getText().toString());
                                    // A count of 1 or more hides the save button; 0 shows it.
                                    if (cek_datane >= 1){
                                        Toast.makeText(LKHActivity.this, "Maaf Hanya Dapat Mengirim 1x Dalam Tanggal Yang Sama", Toast.LENGTH_SHORT).show();
                                        simpan.setVisibility(View.GONE);
                                    }else{
                                        simpan.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the button keeps its current visibility.
                        Toast.makeText(LKHActivity.this, "Jaringan Anda Bermasalah", Toast.LENGTH_SHORT).show();
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The NIP is the only POST form parameter sent.
                Map<String, String> params = new HashMap<>();
                params.put("nip",getNIP);
                return params;
            }
        };

        // A new request queue is created on each call, and stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(LKHActivity.this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }
}
