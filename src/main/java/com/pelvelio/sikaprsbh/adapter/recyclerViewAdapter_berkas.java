/*
 * Lists documents as rows showing a description and a URL. Tapping a row opens the PDF screen with
 * that URL, the description and the logged-in user's NIP. When each ViewHolder is created, it
 * builds a SessionManager from the adapter's context, runs its login check and caches the NIP from
 * the stored user details. Binding only fills the two TextViews. The click handler reads the URL
 * and description back from them.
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
import com.pelvelio.sikaprsbh.berkas.MainActivity_berkaspdf;
import com.pelvelio.sikaprsbh.session.SessionManager;

import java.util.HashMap;
import java.util.List;

public class recyclerViewAdapter_berkas extends RecyclerView.Adapter<recyclerViewAdapter_berkas.ViewHolder> {
    private Context context;
    Typeface customfont;

    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    View v;


    public recyclerViewAdapter_berkas(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the adapter_view_list_bukusaku row layout, which provides the KETERANGAN and URL
        // views looked up below.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_bukusaku, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View view = dataNews.get(position);



        holder.keterangan.setText(view.getKETERANGAN());
        holder.url.setText(view.getURL());

    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView keterangan, url;

        private String nipid,nama_user;

        private SessionManager sessionManager;

        public ViewHolder(View itemView) {
            super(itemView);

            keterangan = itemView.findViewById(R.id.KETERANGAN);
            url = itemView.findViewById(R.id.URL);

            // This runs once for each created holder, not on each bind, so the NIP is read when
            // the row is first inflated. If the map has no "NIP" entry, nipid stays null, and so
            // does the NIP extra.
            sessionManager = new SessionManager(context);
            sessionManager.checkLogin();
            HashMap<String, String> user = sessionManager.getUserDetail();
            nama_user = user.get("USERNAME");
            nipid = user.get("NIP");


            itemView.setOnClickListener(this);

        }

        @Override

        public void onClick(View v) {

            Intent intent = new Intent(context, MainActivity_berkaspdf.class);

            intent.putExtra("URL", url.getText().toString());
            intent.putExtra("KETERANGAN", keterangan.getText().toString());
            // The NIP comes from the session cached in the constructor, not from the bound list
            // entry.
            intent.putExtra("NIP", nipid);
            context.startActivity(intent);

        }

        private void detail() {

        }
    }
}
