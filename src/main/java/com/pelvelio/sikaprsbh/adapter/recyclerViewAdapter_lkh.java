/*
 * Lists LKH entries from the shared model.View list and opens the LKH detail screen for a tapped
 * row. Each row shows a picture, the NIP, the input date and the ID_LKH. onCreateViewHolder
 * inflates the shared adapter_view_list layout, and the ViewHolder looks up the image and three
 * TextViews once. onBindViewHolder loads the picture with Picasso and fills in the text. The tap
 * handler reads the ID back from the row's ID TextView, so the detail screen receives the ID that
 * row last displayed.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.lkh.detail_lkh.Main_Activity_lkh_Detail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class recyclerViewAdapter_lkh extends RecyclerView.Adapter<recyclerViewAdapter_lkh.ViewHolder> {

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;

    Typeface customfont;
    public recyclerViewAdapter_lkh(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_lkh.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_lkh.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);
        final String picture = dataNews.get(position).getPicture();

        // Picasso shows logo_lkh in the ImageView until the picture at the given URL has loaded.
        Picasso.get().load(picture).placeholder(R.drawable.logo_lkh).into(holder.image_view);

        // In this list the judul TextView holds the entry's NIP.
        holder.judul.setText(data_list.getNIP());

        holder.tanggal.setText(data_list.getTANGGAL_INPUT());

        // The ID has to be bound into a TextView, because onClick takes it from there rather than
        // from the list.
        holder.ID.setText(data_list.getID_LKH());


    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        TextView ID, judul, tanggal;

        ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);

            image_view = itemView.findViewById(R.id.image_view);

            judul = itemView.findViewById(R.id.judul);

            tanggal = itemView.findViewById(R.id.tanggal);

            ID = itemView.findViewById(R.id.ID);

            itemView.setOnClickListener(this);
        }

        private void detail() {

        }

        @Override
        public void onClick(View view) {

            // Only the ID_LKH extra is sent, read from the ID TextView bound in onBindViewHolder.
            Intent intent = new Intent(context, Main_Activity_lkh_Detail.class);
            intent.putExtra("ID_LKH", ID.getText().toString());

            context.startActivity(intent);

        }
    }
}
