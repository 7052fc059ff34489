/*
 * Shows disciplinary guidance records from the shared model.View list. Each row holds a picture,
 * the letter number, the date, the type of fault and a description. onCreateViewHolder inflates
 * the pembinaan row layout, and the ViewHolder looks up the image and four TextViews once.
 * onBindViewHolder loads the picture with Picasso and copies the entry at the given position into
 * the text fields. The adapter keeps the list it was given, and the row count always equals that
 * list's size.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class recyclerViewAdapter_pembinaan extends RecyclerView.Adapter<recyclerViewAdapter_pembinaan.ViewHolder> {

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;

    Typeface customfont;
    public recyclerViewAdapter_pembinaan(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_pembinaan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_pembinaan, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_pembinaan.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);
        final String picture = dataNews.get(position).getPicture();

        // The pembinaan drawable fills the ImageView until Picasso has loaded the picture URL.
        Picasso.get().load(picture).placeholder(R.drawable.pembinaan).into(holder.image_view);

       // Every text field is set on each bind, so a recycled row shows none of the text from its
       // previous entry.
       holder.nomor_surat.setText(data_list.getNOMOR_SURAT());

       holder.tanggal.setText(data_list.getTANGGAL());

       holder.jenis_kesalahan.setText(data_list.getJENIS_KESALAHAN());

       // The description is the last value bound. Binding order does not matter, because each
       // value goes to its own TextView.
       holder.keterangan.setText(data_list.getKETERANGAN());

    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        TextView ID, nomor_surat ,jenis_kesalahan, keterangan, tanggal;

        ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each lookup runs once per holder, and the binds that follow reuse these references.
            image_view = itemView.findViewById(R.id.image_view);

            nomor_surat = itemView.findViewById(R.id.nomor_surat);

            jenis_kesalahan = itemView.findViewById(R.id.jenis_kesalahan);

           keterangan = itemView.findViewById(R.id.keterangan);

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
