/*
 * Downloads a PDF with FileLoader and shows it in a PDFView under a toolbar with an up arrow.
 * onCreate calls two hooks: judul for the title and muat to start loading. By default these read
 * the KETERANGAN and URL extras; subclasses override them. A subclass can use cari to POST
 * parameters to an endpoint first and read the document URLs from the JSON reply. URL is protected
 * so subclasses can take their endpoints from api_class.
 */
package com.pelvelio.sikaprsbh.berkas;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a file (berkas) as a PDF: titled with KETERANGAN, it downloads the URL extra and hands
 * the file to the PDFView. The pocket-book and pay-slip screens ask the server for the URL first.
 */
public class MainActivity_berkaspdf extends AppCompatActivity {
    /**
     * Assigned in onCreate before muat runs, so an overridden muat can read endpoints from it.
     */
    protected api_class URL;
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the dzikir viewer layout; the toolbar and pdfView ids below come from that
        // layout.
        setContentView(R.layout.activity_main_view_dzikir);
        URL = new api_class(this);
        Toolbar toolbar = findViewById(R.id.toolbar_viewdzikir);
        toolbar.setTitle(judul());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pdfView = findViewById(R.id.pdfView);
        // Must come last in onCreate, because loading needs pdfView and URL already set.
        muat();
    }

    protected String judul() {
        return getIntent().getStringExtra("KETERANGAN");
    }

    protected void muat() {
        read(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back and returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a dialog that stays open until FileLoader reports either the loaded file or an error.
     */
    protected void read(final String url) {
        final AlertDialog loading = new SpotsDialog(this);
        loading.show();
        loading.setMessage("Sedang Mengambil Data...");
        FileLoader.with(this)
                .load(url)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                        // Opens at page 0 with horizontal swiping; snap and fling move one whole
                        // page per swipe, and each page is fitted to the view's width.
                        pdfView.fromFile(response.getBody())
                                .defaultPage(0)
                                .enableSwipe(true)
                                .swipeHorizontal(true)
                                .enableDoubletap(true)
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .pageSnap(true)
                                .pageFling(true)
                                .load();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(FileLoadRequest request, Throwable t) {
                        // The toast text is the request's string form followed by the error
                        // message.
                        Toast.makeText(MainActivity_berkaspdf.this, request + t.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    // POSTs params to endpoint; each read[].url of a successful reply is downloaded and shown.
    protected void cari(String endpoint, final Map<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, endpoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A reply without "read" or "success" throws and lands in the catch, which
                    // only prints the stack trace and shows no toast.
                    JSONArray jArray = jObj.getJSONArray("read");
                    // Needs success "1" and at least one entry; any other reply shows the
                    // not-found toast.
                    if (jObj.getString("success").equals("1") && jArray.length() > 0) {
                        // Each entry starts its own read, with its own dialog and download, and
                        // each one loads into the same PDFView.
                        for (int i = 0; i < jArray.length(); i++) {
                            read(jArray.getJSONObject(i).getString("url").trim());
                        }
                    } else {
                        Toast.makeText(MainActivity_berkaspdf.this, "Dokumen tidak ditemukan", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity_berkaspdf.this, "Jaringan Anda Bermasalah", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map becomes the form body of the POST as given.
                return params;
            }
        };
        // A single-use queue, stopped by the finished listener after its one request, as in the
        // login screen.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }
}
