/*
 * Shows leave records in a RecyclerView. The constructor keeps the caller's list by reference, and
 * onCreateViewHolder inflates one row per holder. Each ViewHolder looks up its four text views
 * once, and onBindViewHolder fills them from the record at the given position. getItemCount
 * reports the list size, so the list must be non-null, and changes to it reach the screen only
 * after the adapter is notified.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;

import java.util.List;

public class recyclerViewAdapter_sisa_cuti extends RecyclerView.Adapter<recyclerViewAdapter_sisa_cuti.ViewHolder> {
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    private Context context;
    Typeface customfont;
    /**
     * Overwritten by every onCreateViewHolder call, so it only refers to the most recently
     * inflated row.
     */
    View v;
    public recyclerViewAdapter_sisa_cuti(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context    = context;
        this.dataNews   = dataNews;

    }
    @NonNull
    @Override
    public recyclerViewAdapter_sisa_cuti.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the row to the RecyclerView.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_cuti, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image_view;
        TextView nip;
        TextView ambil_cuti;
        TextView tanggal_cuti;
        TextView alasan_cuti;

        public ViewHolder(View view) {
            super(view);
            nip  = view.findViewById(R.id.nip);
            ambil_cuti  = view.findViewById(R.id.ambil_cuti);
            tanggal_cuti  = view.findViewById(R.id.tanggal_cuti);
            alasan_cuti  = view.findViewById(R.id.alasan_cuti);

            view.setOnClickListener(this);
        }


        @Override
        public void onClick(android.view.View v) {
        }

        private void detail() {
        }
    }
    @Override
    public void onBindViewHolder(@NonNull recyclerViewAdapter_sisa_cuti.ViewHolder holder, int position) {
        final com.pelvelio.sikaprsbh.model.View dataNews1 = dataNews.get(position);
        holder.nip.setText(dataNews1.getNIP());
        // The day count gets a unit suffix, so a value of 3 is shown as "3 Hari".
        holder.ambil_cuti.setText(dataNews1.getAMBIL_CUTI() +" Hari");
        holder.tanggal_cuti.setText(dataNews1.getTANGGAL_CUTI());
        holder.alasan_cuti.setText(dataNews1.getALASAN_CUTI());

    }
    @Override
    public int getItemCount() {
        return dataNews.size();
    }
}
