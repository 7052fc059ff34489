/*
 * Lists months as cards, each showing a picture, the entry's KETERANGAN, its TANGGAL and its
 * NAMA_UNIT. Tapping a card opens MainActivity_List_karyawan. The date and unit name it passes are
 * read back from the card's text views, so whatever binding writes there is what the next screen
 * receives. Each holder also reads the logged-in user from the session.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_List_karyawan;
import com.pelvelio.sikaprsbh.model.View;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class recyclerViewAdapter_list_Bulan extends RecyclerView.Adapter<recyclerViewAdapter_list_Bulan.ViewHolder> {
    private List<View> dataNews;
    private Context context;
    Typeface customfont;
    android.view.View itemView;

    public recyclerViewAdapter_list_Bulan(Context context, List<View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_slip_gaji, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        View bulan = dataNews.get(i);
        String picture = dataNews.get(i).getPicture();
        // The input_jadwal drawable is shown while Picasso loads the picture.
        Picasso.get().load(picture).placeholder(R.drawable.input_jadwal).into(viewHolder.image_view);
        // The views hold other fields than their names suggest: tanggal gets KETERANGAN, ID gets
        // TANGGAL and kode gets NAMA_UNIT. onClick relies on ID and kode holding these values.
        viewHolder.tanggal.setText(bulan.getKETERANGAN());
        viewHolder.ID.setText(bulan.getTANGGAL());
        viewHolder.kode.setText(bulan.getNAMA_UNIT());
    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        TextView keterangan,url,judul,tanggal,ID,kode;
        ImageView image_view;
        private SessionManager sessionManager;
        private String nama_user,nipid;
        private String imei;
        private String deviceId;
        private String os;
        private TelephonyManager tm;
        public ViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
            keterangan = itemView.findViewById(R.id.KETERANGAN);
            url = itemView.findViewById(R.id.URL);
            // Every new holder repeats the login check and reads USERNAME and NIP from the
            // session.
            sessionManager = new SessionManager(context);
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

        @Override
        public void onClick(android.view.View v) {
            // TANGGAL comes from the ID view and NAMA_UNIT from the kode view. The activity starts
            // from the adapter's context without a new-task flag, so that context needs to be an
            // Activity.
            Intent i = new Intent(context, MainActivity_List_karyawan.class);
            i.putExtra("TANGGAL", ID.getText().toString());
            i.putExtra("NAMA_UNIT", kode.getText().toString());
            context.startActivity(i);
        }

        private void detail() {
        }
    }
}
