/*
 * Shows employee entries from the shared model.View list in a RecyclerView, one row per entry, and
 * opens a person detail screen when a row is tapped. onCreateViewHolder inflates the row layout,
 * and the ViewHolder looks up its six TextViews once. onBindViewHolder copies the name, NIP, ID,
 * picture URL, DHUHA and TILAWAH values of the entry at the given position into those TextViews.
 * The tap handler reads its values back from the row's TextViews, not from the list, so the detail
 * screen gets whatever that row last showed.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.view_detail_isi.karyawan.MainActivityDetailPerson;

import java.util.List;

public class recyclerViewAdapter_list_karyawan extends RecyclerView.Adapter<recyclerViewAdapter_list_karyawan.ViewHolder> {

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;

    Typeface customfont;
    public recyclerViewAdapter_list_karyawan(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_list_karyawan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself. The
        // inflated row is also stored in the itemView field, which each call overwrites.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_karu_karyawan, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_list_karyawan.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);
        final String picture = dataNews.get(position).getPicture();
        holder.nama_karyawan.setText(data_list.getNAMA_KARYAWAN());

        // The picture URL is put into a TextView so that onClick can read it back when it builds
        // the intent.
        holder.url_poto.setText(picture);
        holder.nip.setText(data_list.getNIP());

        // Whatever ID_KARYAWAN shows here is what onClick later sends as the KODE extra.
        holder.kode.setText(data_list.getID_KARYAWAN());

       holder.dhuha.setText(data_list.getDHUHA());
       holder.tilawah.setText(data_list.getTILAWAH());



    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        TextView  nama_karyawan, dhuha, tilawah, nip, kode, url_poto;


        public ViewHolder(View itemView) {
            super(itemView);

            nama_karyawan = itemView.findViewById(R.id.nama_karyawan);
            dhuha = itemView.findViewById(R.id.dhuha);
            tilawah = itemView.findViewById(R.id.tilawah);
            nip = itemView.findViewById(R.id.nip);
            kode = itemView.findViewById(R.id.kode);
            url_poto = itemView.findViewById(R.id.url_poto);

            itemView.setOnClickListener(this);
        }

        private void detail() {

        }

        @Override
        public void onClick(View view) {
            // The NIP, KODE, URL and NAMA_KARYAWAN extras come from the text bound into this
            // holder. The context given to the adapter's constructor starts the activity.
            Intent intent = new Intent(context, MainActivityDetailPerson.class);
            intent.putExtra("NIP", nip.getText().toString());
            intent.putExtra("KODE", kode.getText().toString());
            intent.putExtra("URL", url_poto.getText().toString());
            intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());

            context.startActivity(intent);

        }
    }
}
