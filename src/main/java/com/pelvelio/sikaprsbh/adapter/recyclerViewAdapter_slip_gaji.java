/*
 * Lists salary slips in a RecyclerView and opens a detail screen for the tapped slip. Each new
 * ViewHolder looks up a device identifier, retrying while the phone-state permission is missing,
 * then checks the login session and reads the user's NIP. onBindViewHolder fills the row from the
 * record at that position, loads its picture with Picasso and shows the identifier found so far. A
 * tap starts MainActivity_view_slip_gaji only when that identifier is non-empty, passing the row's
 * input date, its ID and the session NIP.
 */
package com.pelvelio.sikaprsbh.adapter;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.pelvelio.sikaprsbh.slip_gaji.MainActivity_view_slip_gaji;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class recyclerViewAdapter_slip_gaji extends RecyclerView.Adapter<recyclerViewAdapter_slip_gaji.ViewHolder> {
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    private Context context;
    Typeface customfont;
    View v;
    public recyclerViewAdapter_slip_gaji(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context    = context;
        this.dataNews   = dataNews;

    }
    @NonNull
    @Override
    public recyclerViewAdapter_slip_gaji.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_slip_gaji, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       ImageView image_view;
      TextView judul;
       TextView tanggal;
       TextView ID;
       TextView kode;
        private SessionManager sessionManager;
        private String imei;
        TextView url;
        private String nama_user;
        private String nipid;
        private TelephonyManager tm;
        private String deviceId;
        private String os;
        TextView keterangan;
        public ViewHolder(View view) {
            super(view);
            // cek touches only imei, deviceId, os and tm, so running it before the view lookups is
            // harmless. When the permission is missing it sets imei to an empty string at once, so
            // onClick and onBindViewHolder find "" rather than null in that case.
            cek(1);
            keterangan = view.findViewById(R.id.KETERANGAN);
            url  = view.findViewById(R.id.URL);

            // Uses the outer adapter's context rather than the row view's, and checkLogin runs
            // again for every holder created.
            sessionManager = new SessionManager(context);
            sessionManager.checkLogin();

            HashMap<String, String> user = sessionManager.getUserDetail();
           nama_user           = user.get("USERNAME");
            nipid           = user.get("NIP");


            image_view = view.findViewById(R.id.image_view);
            judul       = view.findViewById(R.id.judul);
            tanggal       = view.findViewById(R.id.tanggal);
            ID       = view.findViewById(R.id.ID);
            kode       = view.findViewById(R.id.KODE);

            view.setOnClickListener(this);
        }
        /**
         * Returns false at the first permission that is not granted; a null context, a null array
         * or an empty array all yield true.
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


        /**
         * attempt counts the checks: the first call passes 1, and each failed check schedules the
         * next number 10 seconds later on the main thread. With next < 7 as the limit, cek(1)
         * through cek(6) can run, at 0, 10 and so on up to 50 seconds, and the callback at 60
         * seconds does nothing.
         */
        private void cek(int attempt) {

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {



                tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // From Android 10 (Q) the settings ANDROID_ID is used; below it the telephony
                // device ID is preferred, falling back to ANDROID_ID when that returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    deviceId =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    if (tm.getDeviceId() != null) {
                        deviceId = tm.getDeviceId();

                    } else {
                        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }

                os = Build.VERSION.RELEASE;

                imei = deviceId;

            }else {
                imei="";
                // Check the permission again after 10 seconds, a limited number of times
                final int next = attempt + 1;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 2; i < 5; i++) {

                        }
                        if(next<7){
                            cek(next);
                            // Runs right after the retried check, so the hint appears only when
                            // that check also left imei empty.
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

            // An empty imei means no permission check has succeeded yet for this holder, so no
            // detail screen is opened.
            if(imei.equals("")){
                Toast.makeText(context, "Ada masalah pada perijinan aplikasi", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(context, MainActivity_view_slip_gaji.class);

                // TANGGAL is taken from the tanggal view, which onBindViewHolder fills with the
                // record's input date, not from judul.
                intent.putExtra("TANGGAL", tanggal.getText().toString());
                intent.putExtra("NIP", nipid);
                intent.putExtra("ID", ID.getText().toString());
                context.startActivity(intent);

            }

        }

        private void detail() {
        }
    }
    @Override
    public void onBindViewHolder(@NonNull recyclerViewAdapter_slip_gaji.ViewHolder holder, int position) {
        final com.pelvelio.sikaprsbh.model.View dataNews1 = dataNews.get(position);


        final String imageurl = dataNews.get(position).getPicture();
        // The placeholder drawable shows until the image loads; because the load targets
        // image_view, Picasso replaces an earlier request when the holder is reused.
        Picasso.get().load(imageurl).placeholder(R.drawable.salary).into(holder.image_view);


        holder.judul.setText(dataNews1.getTANGGAL());
        holder.tanggal.setText(dataNews1.getTANGGAL_INPUT());
        holder.ID.setText(dataNews1.getID());
        // Shows the holder's imei as it stands at bind time; a later successful retry in cek does
        // not change this text unless the row is bound again.
        holder.kode.setText(holder.imei);

    }
    @Override
    public int getItemCount() {
        return dataNews.size();
    }
}
