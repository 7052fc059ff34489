/*
 * Shows employee entries from the shared model.View list, with each row holding a name and the
 * four weekly values P1 to P4. onCreateViewHolder inflates the weekly row layout, and the
 * ViewHolder looks up the five TextViews it fills. onBindViewHolder then copies the entry at the
 * given position into them. The adapter keeps the list it was given, so the RecyclerView shows
 * later changes to that list only after it is told to refresh.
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

public class recyclerViewAdapter_list_karyawan_pekan extends RecyclerView.Adapter<recyclerViewAdapter_list_karyawan_pekan.ViewHolder> {

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;

    Typeface customfont;
    public recyclerViewAdapter_list_karyawan_pekan(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_list_karyawan_pekan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches each row itself. The itemView field
        // keeps only the most recently inflated row.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_karu_karyawan_pekan, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_list_karyawan_pekan.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);
        holder.nama_karyawan.setText(data_list.getNAMA_KARYAWAN());

       // P1 to P4 each go to their own TextView in order. Because holders are recycled, each
       // setText replaces the text left from the entry the holder showed before.
       holder.p1.setText(data_list.getP1());
       holder.p2.setText(data_list.getP2());
       holder.p3.setText(data_list.getP3());
       holder.p4.setText(data_list.getP4());



    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        TextView  nama_karyawan, p1, p2, p3,p4, nip, kode, url_poto;


        public ViewHolder(View itemView) {
            super(itemView);

            // Lookups happen once per holder, not once per bind, so binding only sets text on
            // views that have already been found.
            nama_karyawan = itemView.findViewById(R.id.nama_karyawan);

            p1 = itemView.findViewById(R.id.p1);
            p2 = itemView.findViewById(R.id.p2);
            p3 = itemView.findViewById(R.id.p3);
            p4 = itemView.findViewById(R.id.p4);



            itemView.setOnClickListener(this);
        }

        private void detail() {

        }

        @Override
        public void onClick(View view) {




        }
    }
}
