/*
 * Shows a list of attendance records as rows with an image, the KODE_ABSEN code as the title, and
 * the date joined to the clock-in time. Rows are inflated from adapter_view_list, and the
 * ViewHolder looks up its widgets once. onBindViewHolder refills those widgets from the list entry
 * at each position.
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

public class recyclerViewAdapter_absensi extends RecyclerView.Adapter<recyclerViewAdapter_absensi.ViewHolder> {
    private Context context;
    Typeface customfont;

    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    View v;


    public recyclerViewAdapter_absensi(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View view = dataNews.get(position);


        String picture = dataNews.get(position).getPicture();

        // The attendance drawable stays in image_view until Picasso finishes loading the picture
        // URL.
        Picasso.get().load(picture)
                .placeholder(R.drawable.absensi)
                .into(holder.image_view);


        holder.judul.setText(view.getKODE_ABSEN());
        // Puts TANGGAL first, then one space, then JAM_MASUK, on one line.
        holder.tanggal.setText(view.getTANGGAL()+" "+view.getJAM_MASUK());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image_view;
        TextView judul, tanggal, ID;

        public ViewHolder(View itemView) {
            super(itemView);

            image_view = itemView.findViewById(R.id.image_view);
            judul = itemView.findViewById(R.id.judul);
            tanggal = itemView.findViewById(R.id.tanggal);
            ID = itemView.findViewById(R.id.ID);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }

        private void detail() {

        }
    }
}
