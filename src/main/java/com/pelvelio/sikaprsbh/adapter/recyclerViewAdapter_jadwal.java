/*
 * Shows one schedule row per list entry: employee name, NIP, date, KETERANGAN text in the shift
 * view, working hours and clock-in time. A second hours and clock-in pair is hidden when its hours
 * value is "-". Each clock-in text is colored btnoke when its status is "-" and red otherwise.
 * Each holder also reads the logged-in user from the session, and clicks do nothing.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;

import java.util.HashMap;
import java.util.List;

public class recyclerViewAdapter_jadwal extends RecyclerView.Adapter<recyclerViewAdapter_jadwal.ViewHolder> {
    private List<View> dataNews;
    private Context context;
    Typeface customfont;
    android.view.View itemView;

    public recyclerViewAdapter_jadwal(Context context, List<View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_list_jadwal, viewGroup, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        View jadwal = dataNews.get(i);
        // Both branches set visibility because holders are reused. A row hidden for "-" would
        // otherwise stay hidden when the holder is bound to a row with real hours. JAM_KERJA_2,
        // STATUS and STATUS_2 must be non-null, since equals is called on them.
        if (jadwal.getJAM_KERJA_2().equals("-")){
            viewHolder.L_jam_kerja_lembur.setVisibility(android.view.View.GONE);
            viewHolder.L_absensi_lembur.setVisibility(android.view.View.GONE);
        }else{
            viewHolder.L_jam_kerja_lembur.setVisibility(android.view.View.VISIBLE);
            viewHolder.L_absensi_lembur.setVisibility(android.view.View.VISIBLE);
        }
        // The color is set in both branches for the same reuse reason. STATUS governs the first
        // clock-in text and STATUS_2 the second.
        if (jadwal.getSTATUS().equals("-")) {
            viewHolder.absensi.setTextColor(context.getResources().getColor(R.color.btnoke));
        }else {
            viewHolder.absensi.setTextColor(Color.RED);
        }
        if (jadwal.getSTATUS_2().equals("-")) {
            viewHolder.absensi_lembur.setTextColor(context.getResources().getColor(R.color.btnoke));
        }else {
            viewHolder.absensi_lembur.setTextColor(Color.RED);
        }
        viewHolder.nama_karyawan.setText(jadwal.getNAMA_KARYAWAN());
        viewHolder.nip.setText(jadwal.getNIP());
        viewHolder.tanggal.setText(jadwal.getTANGGAL());
        viewHolder.shift.setText(jadwal.getKETERANGAN());
        viewHolder.jam_kerja.setText(jadwal.getJAM_KERJA());
        viewHolder.jam_kerja_lembur.setText(jadwal.getJAM_KERJA_2());
        viewHolder.absensi.setText(jadwal.getJAM_ABSEN());
        viewHolder.absensi_lembur.setText(jadwal.getJAM_ABSEN_2());
    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    /**
     * Looks up every view once when the holder is created, so binding only sets text, colors and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        private TextView tanggal,shift,jam_kerja,jam_kerja_lembur,nama_karyawan,absensi,absensi_lembur,nip;
        private LinearLayout L_jam_kerja_lembur,L_absensi_lembur;
        private SessionManager sessionManager;
        private String nama_user,nipid;

        public ViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
            tanggal = itemView.findViewById(R.id.tanggal);
            shift = itemView.findViewById(R.id.shift);
            jam_kerja = itemView.findViewById(R.id.jam_kerja);
            jam_kerja_lembur = itemView.findViewById(R.id.jam_kerja_lembur);
            L_jam_kerja_lembur = itemView.findViewById(R.id.linear5);
            L_absensi_lembur = itemView.findViewById(R.id.linear6);
            nama_karyawan = itemView.findViewById(R.id.nama_karyawan);
            absensi = itemView.findViewById(R.id.absensi);
            absensi_lembur = itemView.findViewById(R.id.absensi_lembur);
            nip = itemView.findViewById(R.id.nip);
            // Every new holder repeats the login check and reads USERNAME and NIP from the
            // session.
            sessionManager = new SessionManager(context);
            sessionManager.checkLogin();
            HashMap<String, String> user = sessionManager.getUserDetail();
            nama_user = user.get("USERNAME");
            nipid = user.get("NIP");
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(android.view.View v) {
        }

        private void detail() {
        }
    }
}
