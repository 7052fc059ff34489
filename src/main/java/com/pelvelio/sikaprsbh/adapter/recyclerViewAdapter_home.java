/*
 * Shows employee records as dashboard rows with a round photo, name, NIP, ID, unit and a
 * percentage, and opens a person detail screen when a row is tapped. onCreateViewHolder inflates a
 * row, and the ViewHolder looks up its widgets once. onBindViewHolder then refills them from the
 * list entry at each position. The click handler reads four values back from the row's TextViews,
 * so the detail screen gets what the row currently shows, including the photo URL held in
 * url_poto.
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class recyclerViewAdapter_home extends RecyclerView.Adapter<recyclerViewAdapter_home.ViewHolder> {
    private Context context;
    Typeface customfont;

    /**
     * The constructor stores this list by reference; getItemCount and each bind read the caller's
     * current list.
     */
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    View v;


    public recyclerViewAdapter_home(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_home_dashboard, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View view = dataNews.get(position);


        String picture = dataNews.get(position).getPicture();

        // The default picture stays in the round image until Picasso finishes loading this URL.
        Picasso.get().load(picture)
                .placeholder(R.drawable.default_picture)
                .into(holder.image_view);

        // The picture URL is stored as text in url_poto so onClick can forward it as the URL extra
        // without going back to the list.
        holder.url_poto.setText(picture);


        holder.nama_karyawan.setText(view.getNAMA_KARYAWAN());
        holder.nip.setText(view.getNIP());
        // ID_KARYAWAN is shown in kode, and onClick later sends it as the KODE extra.
        holder.kode.setText(view.getID_KARYAWAN());
        holder.unit.setText(view.getUNIT());
        // HASIL is shown with " %" appended, so 85 appears as "85 %".
        holder.lkh.setText(view.getHASIL()+" %");



    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView image_view;
        TextView nama_karyawan, nip, unit, kode, ID, lkh, url_poto;

        public ViewHolder(View itemView) {
            super(itemView);

            image_view = itemView.findViewById(R.id.image_view);
            nama_karyawan = itemView.findViewById(R.id.nama_karyawan);
            nip = itemView.findViewById(R.id.nip);
            kode = itemView.findViewById(R.id.kode);
            unit = itemView.findViewById(R.id.unit);
            ID = itemView.findViewById(R.id.ID);
            url_poto = itemView.findViewById(R.id.url_poto);
            lkh = itemView.findViewById(R.id.lkh);


            itemView.setOnClickListener(this);

        }

        @Override

        public void onClick(View v) {

            // Each extra is the text of a bound TextView. Unlike the schedule list, unit is not
            // forwarded here.
            Intent intent = new Intent(context, MainActivityDetailPerson.class);
            intent.putExtra("NIP", nip.getText().toString());
            intent.putExtra("KODE", kode.getText().toString());
            intent.putExtra("URL", url_poto.getText().toString());
            intent.putExtra("NAMA_KARYAWAN", nama_karyawan.getText().toString());

            context.startActivity(intent);

        }

        private void detail() {



        }
    }
}
