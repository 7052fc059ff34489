/*
 * Lists notices from the shared model.View list. Each card is coloured by the notice's STATUS, and
 * tapping a card shows a popup with the notice's title and text. onBindViewHolder fills the ID,
 * title, date and description TextViews and sets the card background. Each ViewHolder creates one
 * Dialog when it is constructed and reuses that Dialog for every popup it shows. The click handler
 * reads the title and description back from the row's TextViews and passes them to ShowPopupNotif,
 * which sets the popup's layout, fills it in and shows it.
 */
package com.pelvelio.sikaprsbh.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvelio.sikaprsbh.R;

import java.util.List;

public class recyclerViewAdapter_pemberitahuan extends RecyclerView.Adapter<recyclerViewAdapter_pemberitahuan.ViewHolder>{

    View itemView;
    private Context context;
    private List<com.pelvelio.sikaprsbh.model.View> dataNews;
    Typeface customfont;

    public recyclerViewAdapter_pemberitahuan(Context context, List<com.pelvelio.sikaprsbh.model.View> dataNews) {
        this.context = context;
        this.dataNews = dataNews;
    }

    @Override
    public recyclerViewAdapter_pemberitahuan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_list_pemberitahuan, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(recyclerViewAdapter_pemberitahuan.ViewHolder holder, int position) {

        final com.pelvelio.sikaprsbh.model.View data_list = dataNews.get(position);

        holder.ID_PEMBERITAHUAN.setText(data_list.getID_PEMBERITAHUAN());

        holder.judul.setText(data_list.getJUDUL());

        holder.tanggal.setText(data_list.getTANGGAL());

       final String status = data_list.getSTATUS();

        holder.keterangan.setText(data_list.getKETERANGAN());

        // Only the exact string OPEN gives the blue card. Any other value, including a lower-case
        // open, gives grey. Because both branches set a colour, a recycled card never keeps the
        // colour of an earlier entry. If getSTATUS returns null, equals throws a
        // NullPointerException.
        if (status.equals("OPEN")){

            holder.card_id.setBackgroundColor(Color.parseColor("#09c6df"));

        }else {

            holder.card_id.setBackgroundColor(Color.parseColor("#C0C0C0"));
        }


    }

    @Override
    public int getItemCount() {
        return dataNews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView btn_close;
        private Button btn_setuju, lihat;
        private TextView txt_isi, txt_judul;

        TextView judul, ID_PEMBERITAHUAN, tanggal, keterangan;
        CardView card_id;

        private Dialog openDialog;

        public ViewHolder(View itemView) {
            super(itemView);

            judul = itemView.findViewById(R.id.JUDUL);
            ID_PEMBERITAHUAN = itemView.findViewById(R.id.ID_PEMBERITAHUAN);
            tanggal = itemView.findViewById(R.id.TANGGAL);
            keterangan = itemView.findViewById(R.id.KETERANGAN);
            card_id = itemView.findViewById(R.id.card_id);

            // The Dialog is built from the adapter's context. That context must be able to show
            // windows, as an Activity can.
            openDialog = new Dialog(context);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // These local strings hide the holder's txt_isi and txt_judul TextView fields of the
            // same names. They hold the text the row currently shows.
            String txt_isi = keterangan.getText().toString();
            String txt_judul = judul.getText().toString();

            ShowPopupNotif(txt_isi, txt_judul);

        }
        private void detail() {

        }

        private void ShowPopupNotif(String isiText, String judulText) {
            // setContentView runs again on every tap and replaces the dialog's views. The
            // findViewById lookups below must come after it so they reach the new views.
            openDialog.setContentView(R.layout.activity_popupnotifview);

            btn_close = openDialog.findViewById(R.id.btn_close);
            lihat = openDialog.findViewById(R.id.lihat);
            txt_isi = openDialog.findViewById(R.id.txt_isi);
            txt_judul = openDialog.findViewById(R.id.txt_judul);

            txt_judul.setText(judulText);
            txt_judul.setTextColor(context.getResources().getColor(R.color.pink));
            txt_isi.setText(isiText);

            // The close listener dismisses the same dialog instance, which stays with this holder
            // for the next tap.
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDialog.dismiss();
                }
            });

            // A transparent window background lets the popup layout's own shape show in place of
            // the default dialog frame. show comes last, so the popup appears only after its
            // content is ready.
            openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            openDialog.show();
        }
    }
}
