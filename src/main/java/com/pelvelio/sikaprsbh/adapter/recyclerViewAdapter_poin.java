/*
 * Lists point transactions from the shared model.View list. Each row shows a picture, a signed and
 * coloured amount, the date, the transaction ID and a description. onCreateViewHolder inflates the
 * point row layout, and the ViewHolder looks up the image and four TextViews once.
 * onBindViewHolder loads the picture with Picasso, builds the amount text from TAMBAH_POIN or
 * KURANG_POIN, and fills in the rest. The adapter keeps the list it was given, and the row count
 * always equals that list's size.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class recyclerViewAdapter_poin extends RecyclerView.Adapter<recyclerViewAdapter_poin.ViewHolder> {

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;

    Typeface customfont;
    public recyclerViewAdapter_poin(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_poin.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_poin, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_poin.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);
        final String picture = dataNews.get(position).getPicture();

        // The coin drawable stays in the ImageView until Picasso has loaded the picture URL.
        Picasso.get().load(picture).placeholder(R.drawable.coin).into(holder.image_view);

        // TAMBAH_POIN wins when both values are non-null, and KURANG_POIN is used only when
        // TAMBAH_POIN is null. For example, TAMBAH_POIN "10" shows "+ 10" in green. With neither,
        // the label is empty.
        if (data_list.getTAMBAH_POIN()!=null){
            holder.judul.setText("+ "+data_list.getTAMBAH_POIN());
            holder.judul.setTextColor(Color.parseColor("#00ff00"));
        }else if (data_list.getKURANG_POIN()!=null){
            // For example, a null TAMBAH_POIN and a KURANG_POIN of "5" give "- 5" in red.
            holder.judul.setText("- "+data_list.getKURANG_POIN());
            holder.judul.setTextColor(Color.parseColor("#ff1c06"));

        }else {
            // Clearing the text matters because holders are recycled: without it, a row with no
            // amount would keep the amount shown for an earlier entry.
            holder.judul.setText("");
        }
       holder.tanggal.setText(data_list.getTANGGAL());

       // The transaction ID is bound into its own TextView, separate from the amount in judul.
       holder.ID.setText(data_list.getID_TRANSAKSI_POIN());
       holder.keterangan.setText(data_list.getKETERANGAN());

    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        TextView ID, judul ,keterangan, tanggal;

        ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);

            image_view = itemView.findViewById(R.id.image_view);

            judul = itemView.findViewById(R.id.judul);

           tanggal = itemView.findViewById(R.id.tanggal);

           ID = itemView.findViewById(R.id.ID);

           keterangan = itemView.findViewById(R.id.keterangan);

            itemView.setOnClickListener(this);
        }

        private void detail() {

        }

        @Override
        public void onClick(View view) {

        }
    }
}
