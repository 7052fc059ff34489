/*
 * Shows entries as rows with a description, a URL and a PDF ID, and opens MainActivityViewDzikir
 * when a row is tapped. Binding copies the three fields from the list entry at each position into
 * the row's TextViews. The click handler reads the ID back from its TextView and passes it as the
 * only extra.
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
import com.pelvelio.sikaprsbh.dzikir.MainActivityViewDzikir;

import java.util.List;

public class recyclerViewAdapter_dzikir extends RecyclerView.Adapter<recyclerViewAdapter_dzikir.ViewHolder> {
    private Context context;
    Typeface customfont;

    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    View v;


    public recyclerViewAdapter_dzikir(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the adapter_view_list_bukusaku row layout, which supplies the KETERANGAN, ID_PDF
        // and URL views.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_bukusaku, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View view = dataNews.get(position);



        holder.keterangan.setText(view.getKETERANGAN());
        holder.url.setText(view.getURL());
        // The ID has to be bound into id_pdf because onClick takes the ID_PDF extra from this view
        // and from nowhere else.
        holder.id_pdf.setText(view.getID_PDF());

    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView keterangan, url, id_pdf;

        public ViewHolder(View itemView) {
            super(itemView);

            keterangan = itemView.findViewById(R.id.KETERANGAN);
            id_pdf = itemView.findViewById(R.id.ID_PDF);
            url = itemView.findViewById(R.id.URL);


            itemView.setOnClickListener(this);

        }

        @Override

        public void onClick(View v) {

            Intent intent = new Intent(context, MainActivityViewDzikir.class);

            // Only ID_PDF is sent; the description and URL shown in the row are not passed on.
            intent.putExtra("ID_PDF", id_pdf.getText().toString());
            context.startActivity(intent);

        }

        private void detail() {

        }
    }
}
