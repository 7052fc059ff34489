/*
 * Signs a user in from a username, a password and a local-or-cloud radio choice, then opens the
 * home screen. The click handler in onCreate checks both fields before login runs. login POSTs the
 * credentials on a single-use Volley queue with a loading dialog that either listener dismisses. A
 * reply with success "1" and at least one row is stored through SessionManager. The server label
 * ("local" or "cloud") picks the endpoint and is also saved with the session, so later screens
 * reach the server the user signed in on.
 */
package com.pelvelio.sikaprsbh;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvelio.sikaprsbh.api.API_URL;
import com.pelvelio.sikaprsbh.session.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in on the local or the cloud server and keeps the session.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Bound once in onCreate and read again on every click, so the login call always sees the
     * current field contents.
     */
    private EditText username, password;
    private RadioButton server_cloud;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(this);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        server_cloud = findViewById(R.id.server_cloud);
        Button btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Trimming means input made only of spaces counts as empty, and the trimmed value
                // is what gets sent.
                String user = username.getText().toString().trim();
                String pass = password.getText().toString().trim();
                // The username is checked first, so only one error shows at a time: with both
                // fields empty, only the username field is marked.
                if (user.isEmpty()) {
                    username.setError("Masukan Nama Pengguna");
                } else if (pass.isEmpty()) {
                    password.setError("Masukan Kata Sandi");
                } else {
                    // Anything other than the cloud button being checked, including neither button
                    // being checked, maps to "local".
                    login(user, pass, server_cloud.isChecked() ? "cloud" : "local");
                }
            }
        });
    }

    private void login(final String user, final String pass, final String server) {
        final AlertDialog loading = new SpotsDialog(this);
        loading.show();
        loading.setMessage("Sedang Masuk...");
        // Any label other than "local" selects the cloud endpoint; the only caller passes "local"
        // or "cloud".
        String url = server.equals("local") ? API_URL.URL_LOGIN : API_URL.URL_LOGIN_CLOUD;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getString and getJSONArray throw if a key is missing. A reply without
                    // "login" therefore ends in the generic failure toast instead of the server's
                    // message, even when success is "1".
                    String success = jObj.getString("success");
                    String message = jObj.getString("message");
                    JSONArray array = jObj.getJSONArray("login");
                    // Both conditions are needed, and only the first row is used. For example,
                    // success "1" with an empty array shows the server message and keeps the user
                    // here.
                    if (success.equals("1") && array.length() > 0) {
                        JSONObject object = array.getJSONObject(0);
                        // The server argument passed to login is saved as the session's server,
                        // tying every later request to the choice made here.
                        sessionManager.createSession(object.getString("NIP").trim(),
                                object.getString("username").trim(),
                                object.getString("level").trim(), server);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes the login screen from the back stack, so Back on the
                        // home screen does not return to it.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Gagal, Coba Lagi", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(LoginActivity.this, "Jaringan Anda Bermasalah", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes this map as the form body of the POST, under the keys the server
                // reads.
                Map<String, String> params = new HashMap<>();
                params.put("username", user);
                params.put("password", pass);
                return params;
            }
        };
        // A new queue is created for each login attempt and owns only this request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // Stops the queue once its single request has finished, whether it succeeded or failed, so
        // its worker threads do not stay alive.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }
}
