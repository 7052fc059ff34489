/*
 * Shows one row per juz with its number and TILAWAH value. When the value is "sudah", the text is
 * hidden and a check image is shown in its place. For any other value, the text is shown and the
 * image is hidden. Clicks do nothing.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.model.View;

import java.util.List;

public class recyclerViewAdapter_list_juz extends RecyclerView.Adapter<recyclerViewAdapter_list_juz.ViewHolder> {
    private List<View> dataNews;
    private Context context;
    Typeface customfont;
    android.view.View itemView;

    public recyclerViewAdapter_list_juz(Context context, List<View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_view_list_juz, viewGroup, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        View juz = dataNews.get(i);
        viewHolder.juz.setText(juz.getJUZ());
        // Defaults are reset on every bind because holders are reused. Without the reset, a check
        // image from a "sudah" row would stay on a later row. TILAWAH must be non-null, since
        // equals is called on it.
        viewHolder.centang.setVisibility(android.view.View.GONE);
        viewHolder.hasil.setVisibility(android.view.View.VISIBLE);
        if (juz.getTILAWAH().equals("sudah")){
            viewHolder.centang.setVisibility(android.view.View.VISIBLE);
            viewHolder.centang.setImageResource(R.drawable.input);
            viewHolder.hasil.setVisibility(android.view.View.GONE);
        }
        // The text is set even when it is hidden, so the view always holds the current row's
        // value.
        viewHolder.hasil.setText(juz.getTILAWAH());
    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {
        private TextView juz,hasil;
        private ImageView centang;

        public ViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
            juz = itemView.findViewById(R.id.juz);
            hasil = itemView.findViewById(R.id.hasil);
            centang = itemView.findViewById(R.id.centang);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(android.view.View v) {
        }

        private void detail() {

        }
    }
}
