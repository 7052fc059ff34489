/*
 * Displays a dzikir PDF chosen on the previous screen. onCreate takes the "ID_PDF" extra and
 * passes it to cek_pdf, which POSTs it with Volley to the tag_read_dzikir endpoint. The JSON reply
 * holds a "success" flag and a "read" array, and each entry's trimmed "url" goes to read. read
 * downloads that file with FileLoader and renders it in the single PDFView. Each of the two steps
 * shows its own loading dialog.
 */
package com.pelvelio.sikaprsbh.dzikir;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.api.api_class;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityViewDzikir extends AppCompatActivity {
    private PDFView pdfView;
    private Toolbar tb_viewdzikir;
    private String tag_read_dzikir;
    private api_class URL;
    private TextView url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_view_dzikir);
        URL = new api_class(this);
        tag_read_dzikir = URL.tag_read_dzikir;
        tb_viewdzikir = findViewById(R.id.toolbar_viewdzikir);

        //toolbar
        tb_viewdzikir.setTitle("Dzikir Pagi dan Petang");
        setSupportActionBar(tb_viewdzikir);
        //tombol kembali
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pdfView = findViewById(R.id.pdfView);
        // getStringExtra yields null when the extra is absent, and that value is passed on
        // unchanged.
        String tab = getIntent().getStringExtra("ID_PDF");
        cek_pdf(tab);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // As on the list screen, no flags are set, so the list activity is started as a plain
            // new launch.
            startActivity(new Intent(this, MainActivityDzikir.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once per "read" entry; each call opens its own dialog and loads into the same
     * pdfView, so with several entries the download that finishes last is the one shown.
     */
    private void read(final String url) {
        final AlertDialog loading = new SpotsDialog(this);
        loading.show();
        loading.setMessage("Sedang Mengambil Data...");
        FileLoader.with(this)
                .load(url)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        File pdfFile = response.getBody();
                        // No password, opening at the first page; pages swipe sideways and snap
                        // one at a time, and each page is scaled to the view width.
                        pdfView.fromFile(pdfFile)
                                .password(null)
                                .defaultPage(0)
                                .enableSwipe(true)

                                .swipeHorizontal(true)
                                .enableDoubletap(true)
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .fitEachPage(true)
                                .pageSnap(true)
                                .pageFling(true)
                                .nightMode(false)
                                .load();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        // The message joins the request object's string form directly to the error
                        // text, with no separator.
                        Toast.makeText(MainActivityViewDzikir.this, request + t.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    private void cek_pdf(final String ID_PDF) {
        final AlertDialog loading = new SpotsDialog(this);
        loading.show();
        loading.setMessage("Sedang Mengambil Data...");

        // Volley delivers both the response and the error callback on the main thread, so views
        // and dialogs are touched directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, tag_read_dzikir, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    // The array is read before success is checked, so a reply without "read"
                    // throws and lands in the catch even when success is not "1".
                    JSONArray jArray = jObj.getJSONArray("read");

                    if (success.equals("1")) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject object = jArray.getJSONObject(i);

                            //proses
                            String linkPDF = object.getString("url").trim();
                            read(linkPDF);
                            //dismis
                            loading.dismiss();
                        }
                        // Dismissing an already dismissed dialog has no further effect; this line
                        // also closes the dialog when the "read" array is empty.
                        loading.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing key shows a short retry toast.
                    Toast.makeText(MainActivityViewDzikir.this, "Gagal, Coba Lagi", Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //proses gagal
                loading.dismiss();
            }
        }) {
            // For a POST, Volley form-encodes these parameters into the request body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //pengisian parameter atau komponen post
                Map<String, String> params = new HashMap<>();
                params.put("ID_PDF", ID_PDF);
                return params;
            }
        };

        // A new request queue is created on every call, and stopped once its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

    }

    @Override

    public void onBackPressed() {
        // Back returns to the list beneath, closing this viewer.
        startActivity(new Intent(MainActivityViewDzikir.this, MainActivityDzikir.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
