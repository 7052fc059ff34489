/*
 * Shows training records from the shared model.View list, one row per record. Each row holds the
 * training name, the type name, a description and the certificate date. onCreateViewHolder
 * inflates the training row layout, and the ViewHolder looks up its four TextViews once.
 * onBindViewHolder copies the entry at the given position into them. getItemCount reports the
 * list's current size, so the number of rows follows the list the adapter was built with.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;

import java.util.List;

public class recyclerViewAdapter_pelatihan extends RecyclerView.Adapter<recyclerViewAdapter_pelatihan.ViewHolder> {

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;

    Typeface customfont;
    public recyclerViewAdapter_pelatihan(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_pelatihan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With attachToRoot false, the parent is used only for layout parameters, and RecyclerView
        // adds the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_pelatihan, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_pelatihan.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);

       holder.nama_diklat.setText(data_list.getNAMA_DIKLAT());

       holder.nama_jenis.setText(data_list.getNAMA_JENIS());

       holder.uraian.setText(data_list.getURAIAN());

       // The date shown for each record is its certificate date, TANGGAL_SERTIFIKAT.
       holder.tanggal.setText(data_list.getTANGGAL_SERTIFIKAT());


    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        TextView nama_diklat, nama_jenis, uraian, tanggal;

        public ViewHolder(View itemView) {
            super(itemView);

            nama_diklat = itemView.findViewById(R.id.nama_diklat);

            nama_jenis = itemView.findViewById(R.id.nama_jenis);

            uraian = itemView.findViewById(R.id.uraian);

            tanggal = itemView.findViewById(R.id.tanggal);

            itemView.setOnClickListener(this);
        }

        private void detail() {

        }

        @Override
        public void onClick(View view) {

        }
    }
}
