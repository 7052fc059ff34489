/*
 * Shows a list of employee records as rows, each with a round photo loaded by Picasso plus name,
 * NIP, ID, date, unit and a percentage, and opens the schedule input screen when a row is tapped.
 * onCreateViewHolder inflates a row, and the ViewHolder looks up its widgets once.
 * onBindViewHolder then fills those widgets from the list entry at that position each time the row
 * is reused. The click handler reads its values back from the bound TextViews, not from the list,
 * so the next screen receives exactly what the row shows.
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
import com.pelvelio.sikaprsbh.input_jadwal.MainActivity_Input_Jadwal_Karyawan;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class recyclerViewAdapter_List_Karyawan_jadwal extends RecyclerView.Adapter<recyclerViewAdapter_List_Karyawan_jadwal.ViewHolder> {
    private Context context;
    Typeface customfont;

    /**
     * The constructor stores this list by reference, so getItemCount and every bind read the
     * caller's current list.
     */
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    View v;


    public recyclerViewAdapter_List_Karyawan_jadwal(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_home_dashboard, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View view = dataNews.get(position);


        // The URL is kept so it can also be written into url_poto, letting the row carry it as
        // text.
        String picture = dataNews.get(position).getPicture();

        // The placeholder drawable stays in the round image until Picasso finishes loading the
        // picture.
        Picasso.get().load(picture)
                .placeholder(R.drawable.default_picture)
                .into(holder.image_view);

        holder.url_poto.setText(picture);

        holder.nama_karyawan.setText(view.getNAMA_KARYAWAN());
        holder.nip.setText(view.getNIP());
        holder.kode.setText(view.getID_KARYAWAN());
        // the "unit" view carries the schedule date here
        holder.unit.setText(view.getTANGGAL());
        holder.nama_unit.setText(view.getUNIT());
        // HASIL is shown with a space and a percent sign appended, so 85 appears as "85 %".
        holder.lkh.setText(view.getHASIL()+" %");



    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView image_view;
        TextView nama_karyawan, nip, unit, kode, ID,url_poto,lkh,nama_unit;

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
            nama_unit = itemView.findViewById(R.id.nama_unit);

            itemView.setOnClickListener(this);

        }
        @Override

        public void onClick(View v) {

            // The TANGGAL extra is read from unit, so it holds whatever onBindViewHolder last
            // wrote there. The inner ViewHolder reaches the adapter's context to start the
            // activity.
            Intent intent = new Intent(context, MainActivity_Input_Jadwal_Karyawan.class);
            intent.putExtra("NIP", nip.getText().toString());
            intent.putExtra("TANGGAL", unit.getText().toString());
            intent.putExtra("NAMA_UNIT", nama_unit.getText().toString());

            context.startActivity(intent);

        }

        private void detail() {

        }
    }
}
