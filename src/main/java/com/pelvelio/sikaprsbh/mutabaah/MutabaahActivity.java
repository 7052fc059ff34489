/*
 * Lets a logged-in user fill in one day's worship log of twelve items plus a date, then posts it
 * to the server. Each item card opens a bottom sheet that writes two views: a sentence for the
 * user, and a raw value in the matching txt_ view. That raw value is a count, "0", "H", or for
 * sedekah "1" or "0". The save button reads only those txt_ values and the date field, and refuses
 * to send while any of them is empty. Otherwise it calls simpan(), which sends them with the
 * session NIP through Retrofit. The sheet widget fields are shared, and each card tap rebinds them
 * to a newly built sheet.
 */
package com.pelvelio.sikaprsbh.mutabaah;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvelio.sikaprsbh.MainActivity;
import com.pelvelio.sikaprsbh.R;
import com.pelvelio.sikaprsbh.api.Api;
import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.model.Value;
import com.pelvelio.sikaprsbh.session.SessionManager;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps every view as a field so that the card handlers, the save button and simpan() read and
 * write the same txt_ views. Those txt_ views are the only state carried between opening a sheet,
 * validating the form and sending it. Nothing is stored outside the views, so the answers last
 * only as long as this activity's view hierarchy.
 */
public class MutabaahActivity extends AppCompatActivity {
    private SessionManager sessionManager;
    /**
     * Both are filled from the session's user details in onCreate. getNIP is copied into the nip
     * field there and again in simpan(), so the NIP sent is always the session value at the moment
     * of saving.
     */
    private String getNIP, getUSERNAME;
    /**
     * nip and tanggal sit on the main form, and tanggal only changes through the date picker.
     * input is the count field of whichever bottom sheet was built last, because every card tap
     * reassigns it.
     */
    private EditText nip, tanggal, input;
    /**
     * simpan is the form's save button. The other four are reassigned to the newest sheet's
     * buttons on every card tap, and the listeners inside a sheet read these fields when clicked.
     */
    private Button simpan, oke, tidak_mengerjakan, mengerjakan, kembali;
    /**
     * Each item has two text views. The plain-named one, such as sholat_fardhu, shows a sentence
     * and carries the validation error. The txt_ one, such as txt_sholat_fardhu, holds the raw
     * value that is checked and sent. judul and keterangan are the question and unit label of the
     * sheet built last.
     */
    private TextView txt_sholat_fardhu, sholat_fardhu, txt_sholat_malam, sholat_malam, txt_sholat_dhuha, sholat_dhuha,
            txt_sholat_rowatib, sholat_rowatib, txt_tilawah, tilawah,
            txt_puasa_sunah, puasa_sunah, txt_kajian, kajian, txt_sedekah, sedekah, txt_dzikir, dzikirpagisore,
        judul,
        keterangan, txt_sholawat, sholawat, txt_istighfar, istighfar, mendoakan_pasien, txt_mendoakan_pasien;
    /**
     * One icon per item. Its Picasso placeholder is switched between the input, haid and cancel
     * drawables so that it mirrors the last answer chosen in that item's sheet.
     */
    private ImageView poto_fardhu, poto_malam, poto_dhuha, poto_rowatib, poto_tilawah, poto_puasa_sunah, poto_kajian,
            poto_dzikir, poto_sedekah, poto_sholawat, poto_istighfar, poto_mendoakan_pasien;

    /**
     * The checkbox of the sheet built last. In the count sheets, ticking it switches to the H
     * layout. In the sedekah sheet, it stands for a yes answer.
     */
    private CheckBox checkBox;

    private TimePickerDialog timePickerDialog;
    private RelativeLayout rlayout;
    private Animation animation;
    /**
     * Tapping one of these cards builds and shows the bottom sheet for that item. The cards are
     * the only entry points for changing an item's value.
     */
    private CardView card_sholat_fardhu, card_sholat_malam, card_sholat_dhuha, card_sholat_rowatib, card_tilawah, card_puasa_sunah,
    card_kajian, card_sedekah, card_dzikir, card_sholawat, card_istighfar, card_mendoakan_pasien;

    /**
     * Holds the last picked date, so reopening the picker starts from that date rather than from
     * today. It is set to the current time in onCreate, before the first pick.
     */
    private Calendar myCalendar;
    /**
     * Base URL for the save request. It is read from api_class in onCreate and handed to
     * Retrofit.Builder each time simpan() runs.
     */
    private String URL_input_mutabaah;
    private api_class URL;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutabaah);
        // api_class is built with this activity as context and supplies the save endpoint. It is
        // read here so that the field is set before any save can be triggered.
        URL = new api_class(this);
        URL_input_mutabaah = URL.URL_input_mutabaah;

        sessionManager = new SessionManager(this);
        sessionManager.checkLogin();


        // The toolbar is looked up first and installed as the action bar further down, after all
        // views are bound.
        Toolbar toolbar = findViewById(R.id.bgHeader);

        // Each lookup below ties a field to a view in activity_mutabaah. The listeners and
        // simpan() call methods on these fields directly, so every id must exist in that layout.
        tanggal = findViewById(R.id.tanggal);
        sholat_fardhu = findViewById(R.id.sholat_fardhu);
        txt_sholat_fardhu = findViewById(R.id.txt_sholat_fardhu);

        txt_sholat_malam = findViewById(R.id.txt_sholat_malam);
        sholat_malam = findViewById(R.id.sholat_malam);
        sholat_dhuha = findViewById(R.id.sholat_dhuha);
        txt_sholat_dhuha = findViewById(R.id.txt_sholat_dhuha);
        sholat_rowatib = findViewById(R.id.sholat_rowatib);
        txt_sholat_rowatib = findViewById(R.id.txt_sholat_rowatib);
        tilawah = findViewById(R.id.tilawah);
        txt_tilawah = findViewById(R.id.txt_tilawah);
        puasa_sunah = findViewById(R.id.puasa_sunah);
        txt_puasa_sunah = findViewById(R.id.txt_puasa_sunah);
        kajian = findViewById(R.id.kajian);
        txt_kajian = findViewById(R.id.txt_kajian);
        sedekah = findViewById(R.id.sedekah);
        txt_sedekah = findViewById(R.id.txt_sedekah);
        dzikirpagisore = findViewById(R.id.dzikirpagisore);
        txt_dzikir = findViewById(R.id.txt_dzikir);
        txt_sholawat = findViewById(R.id.txt_sholawat);
        sholawat = findViewById(R.id.sholawat);
        istighfar = findViewById(R.id.istighfar);
        txt_istighfar= findViewById(R.id.txt_istighfar);
        txt_mendoakan_pasien= findViewById(R.id.txt_mendoakan_pasien);
        mendoakan_pasien = findViewById(R.id.mendoakan_pasien);

        // The twelve cards are bound here, and each gets its own click listener near the end of
        // onCreate.
        card_sholat_fardhu = findViewById(R.id.card_sholat_fardhu);
        card_sholat_malam = findViewById(R.id.card_sholat_malam);
        card_sholat_dhuha = findViewById(R.id.card_sholat_dhuha);
        card_sholat_rowatib = findViewById(R.id.card_sholat_rowatib);
        card_tilawah = findViewById(R.id.card_tilawah);
        card_puasa_sunah = findViewById(R.id.card_puasa_sunah);
        card_kajian= findViewById(R.id.card_kajian);
        card_sedekah= findViewById(R.id.card_sedekah);
        card_dzikir= findViewById(R.id.card_dzikir);
        card_sholawat= findViewById(R.id.card_sholawat);
        card_istighfar= findViewById(R.id.card_istighfar);
        card_mendoakan_pasien= findViewById(R.id.card_mendoakan_pasien);


        // The icon views are bound here. Only their placeholders are ever changed, by the sheet
        // handlers.
        poto_fardhu = findViewById(R.id.poto_fardhu);
        poto_malam = findViewById(R.id.poto_malam);
        poto_dhuha = findViewById(R.id.poto_dhuha);
        poto_rowatib = findViewById(R.id.poto_rowatib);
        poto_tilawah = findViewById(R.id.poto_tilawah);
        poto_puasa_sunah = findViewById(R.id.poto_puasa_sunah);
        poto_kajian = findViewById(R.id.poto_kajian);
        poto_sedekah = findViewById(R.id.poto_sedekah);
        poto_dzikir = findViewById(R.id.poto_dzikir);
        poto_sholawat = findViewById(R.id.poto_sholawat);
        poto_istighfar= findViewById(R.id.poto_istighfar);
        poto_mendoakan_pasien= findViewById(R.id.poto_mendoakan_pasien);

        simpan = findViewById(R.id.simpan);




        // The toolbar becomes the action bar with an empty title and an Up arrow. Pressing the
        // arrow reaches onOptionsItemSelected with android.R.id.home, which is handled there as
        // Back.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The session map is read with the keys NIP and USERNAME. A key that is absent gives null
        // from the HashMap.
        HashMap<String, String> user = sessionManager.getUserDetail();
        getNIP = user.get("NIP");
        getUSERNAME = user.get("USERNAME");

        nip = findViewById(R.id.nip);
        rlayout = findViewById(R.id.rlayout);
        // The uptodowndiagonal animation is attached to rlayout, so it plays on the form's
        // container when the layout is next drawn.
        animation = AnimationUtils.loadAnimation(this, R.anim.uptodowndiagonal);
        rlayout.setAnimation(animation);


        // Checks the form before sending. The date and all twelve txt_ values must be non-empty. A
        // value of "0", "H" or, for sedekah, "1" all count as filled, so a day with nothing done
        // can still be saved once every item is answered.
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String tangalnya = tanggal.getText().toString();
                String sholatfardhu = txt_sholat_fardhu.getText().toString();
                String sholatmalam = txt_sholat_malam.getText().toString();
                String sholatdhuha = txt_sholat_dhuha.getText().toString();
                String sholatrowatib = txt_sholat_rowatib.getText().toString();
                String tilawahnya= txt_tilawah.getText().toString();
                String puasasunah = txt_puasa_sunah.getText().toString();
                String kajian_ = txt_kajian.getText().toString();
                String sedekah_ = txt_sedekah.getText().toString();
                String dzikirpagipetang = txt_dzikir.getText().toString();
                String sholawat_ = txt_sholawat.getText().toString();
                String istighfar_= txt_istighfar.getText().toString();
                String mendoakanpasien = txt_mendoakan_pasien.getText().toString();



                // Only the first empty value in this order gets an error, so the user fixes one
                // field per press. For example, with a date picked and every item answered except
                // kajian and sedekah, only kajian shows Masukan Kajian. Sedekah gets its error on
                // the next press, once kajian is filled.
                if (tangalnya.isEmpty() || sholatfardhu.isEmpty() || sholatmalam.isEmpty() ||
                sholatdhuha.isEmpty() || sholatrowatib.isEmpty() || tilawahnya.isEmpty() ||
                 puasasunah.isEmpty() || kajian_.isEmpty() || sedekah_.isEmpty() || dzikirpagipetang.isEmpty() ||
                sholawat_.isEmpty() || istighfar_.isEmpty() || mendoakanpasien.isEmpty()){
                    if (tangalnya.isEmpty()) {
                        // The error goes on the visible view, either tanggal or the item's
                        // sentence view, not on the txt_ holder. That puts it where the user taps
                        // to answer.
                        tanggal.setError("Masukan Tanggal ");
                    } else if (sholatfardhu.isEmpty()) {
                        sholat_fardhu.setError("Masukan Sholat Fardhu ");
                    } else if (sholatmalam.isEmpty()) {
                        sholat_malam.setError("Masukan Sholat Malam ");
                    } else if (sholatdhuha.isEmpty()) {
                        sholat_dhuha.setError("Masukan Sholat dhuha ");
                    } else if (sholatrowatib.isEmpty()) {
                        sholat_rowatib.setError("Masukan Sholat Rowatib ");
                    } else if (tilawahnya.isEmpty()) {
                        tilawah.setError("Masukan Tilawah ");
                    } else if (puasasunah.isEmpty()) {
                        puasa_sunah.setError("Masukan Puasa Sunnah ");
                    } else if (kajian_.isEmpty()) {
                        kajian.setError("Masukan Kajian ");
                    } else if (sedekah_.isEmpty()) {
                        sedekah.setError("Masukan Sedekah ");
                    } else if (dzikirpagipetang.isEmpty()) {
                        dzikirpagisore.setError("Masukan Dzikir ");
                    } else if (sholawat_.isEmpty()) {
                        sholawat.setError("Masukan Sholawat ");
                    } else if (istighfar_.isEmpty()) {
                        istighfar.setError("Masukan Istighfar ");
                    } else if (mendoakanpasien.isEmpty()) {
                        mendoakan_pasien.setError("Masukan Mendoakan Pasien ");
                    }
                } else {
                    // simpan() re-reads every value from the views itself, so none of the strings
                    // read in this listener are passed on.
                    simpan();
                }

            }
        });

        // With focus disabled, the field takes no typed input, but clicks still reach the listener
        // set just below. That makes the date picker the way to fill it.
        tanggal.setFocusable(false);
        nip.setText(getNIP);
        // Starts the picker on the current date until the user picks one.
        myCalendar = Calendar.getInstance();
        tanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on myCalendar's year, month and day. On a pick, those three
                // values are written back into myCalendar, so the next opening starts from the
                // chosen date. DatePicker and Calendar both count months from 0, so month is
                // stored without any adjustment.
                new DatePickerDialog(MutabaahActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar.getInstance();
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, day);

                        // The pattern pads the month to two digits but leaves the day unpadded.
                        // Year Y with month index 2 and day 5 gives Y-03-5, while day 15 gives
                        // Y-03-15. That string is what the save request sends as the date.
                        String myFormat = "yyyy-MM-d";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        tanggal.setText(sdf.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Every tap builds a fresh sheet and rebinds the shared widget fields to it. The listeners
        // set below therefore read this sheet's input and checkbox, and nothing from an earlier
        // sheet is reused.
        card_sholat_fardhu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                // The sheet uses BottomSheetDialogTheme. Each sheet below repeats this setup with
                // its own question, unit, target and item views.
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this , R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                // The sheet starts in the count layout, with the linear_button1 group shown and
                // linear_button2 hidden. The prefill further down may switch to the other layout
                // when the stored value is H.
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                // Ticking hides the count field and its unit and shows the linear_button2 group
                // instead of linear_button1. Unticking restores the count layout. Only visibility
                // changes here, and no value is written until a button is pressed.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }

                    }
                });


                // Fardhu is counted in times (Kali), against a target of five a day. The target
                // appears only in the sentence and is not checked, so an entry of 7 is saved as
                // "7".
                judul.setText("Sudahkah kamu sholat fardhu tepat waktu (15 menit setelah adzan dikumandangkan)?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The test compares text only. Empty input, or input exactly "0", gets an
                        // error and the sheet stays open. For input 3, the sentence becomes "3
                        // dari 5 kali setiap hari" and txt_sholat_fardhu becomes "3".
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            sholat_fardhu.setText(input.getText().toString() + " dari 5 kali setiap hari");
                            txt_sholat_fardhu.setText(input.getText().toString());
                            // The placeholder is what marks the item's state on its card: input
                            // after a count, haid after the H choice, cancel after zero.
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_fardhu);
                            bottomSheetDialog.dismiss();
                        } else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                // Closes the sheet without touching either text view, so the previous answer, or
                // the empty state, stands.
                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            bottomSheetDialog.dismiss();
                    }
                });

                // Records the H state. txt_sholat_fardhu becomes the single letter "H", which
                // passes the save check as non-empty and is sent to the server as that letter.
                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholat_fardhu.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_sholat_fardhu.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_fardhu);
                        bottomSheetDialog.dismiss();
                    }
                });

                // Prefills the sheet from the stored value, so reopening shows the last answer.
                // Any value other than H is copied into the count field, including "" for an item
                // never answered and "0" after the zero button.
                if(txt_sholat_fardhu.getText().toString() != null) {
                    if (txt_sholat_fardhu.getText().toString().equals("H")) {
                        // setChecked on its own does not run the checkbox's click listener. The
                        // same visibility changes are therefore repeated here by hand, so the
                        // sheet opens in the H layout.
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_sholat_fardhu.getText().toString());
                    }
                }

                // The zero button stores "0" directly and skips the non-zero check that
                // mengerjakan applies. In this sheet, it is the only way to record zero.
                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholat_fardhu.setText(" 0 dari 5 kali setiap hari");
                        txt_sholat_fardhu.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_fardhu);
                        bottomSheetDialog.dismiss();
                    }
                });


                // The view is set as the sheet's content only after every listener and the prefill
                // are in place, and then the sheet is shown.
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();

            }
        });

        // Same sheet flow as fardhu, but it writes sholat_malam, txt_sholat_malam and poto_malam.
        // Here the unit is rokaat, with a target of 11 a day.
        card_sholat_malam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this , R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }

                    }
                });


                // The unit label reads Rokaat, and the question asks for the number of rakaat
                // prayed tonight.
                judul.setText("Berapa rokaat kamu sholat malam hari ini?");
                keterangan.setText("Rokaat");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 8 shows "8 dari 11 rokaat setiap hari" and stores "8". An
                        // empty entry, or exactly "0", keeps the sheet open with the error
                        // instead.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            sholat_malam.setText(input.getText().toString() + " dari 11 rokaat setiap hari");
                            txt_sholat_malam.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_malam);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholat_malam.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        // Stores H for this item, and the reopen check below reads that letter
                        // back to open the sheet ticked.
                        txt_sholat_malam.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_malam);
                        bottomSheetDialog.dismiss();
                    }
                });

                // A previous "8" comes back in the count field, and a previous "H" reopens in the
                // H layout with the count field hidden.
                if(txt_sholat_malam.getText().toString() != null) {
                    if (txt_sholat_malam.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_sholat_malam.getText().toString());
                    }
                }

                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Zero is written as both the sentence " 0 dari 11 rokaat setiap hari" and
                        // the raw "0". The raw "0" still satisfies the save check.
                        sholat_malam.setText(" 0 dari 11 rokaat setiap hari");
                        txt_sholat_malam.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_malam);
                        bottomSheetDialog.dismiss();
                    }
                });


                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();

            }
        });


        // Dhuha sheet, with the same flow. It writes sholat_dhuha, txt_sholat_dhuha and
        // poto_dhuha, and the rokaat target is 12 a day.
        card_sholat_dhuha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this , R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }

                    }
                });


                judul.setText("Berapa rokaat kamu sholat dhuha hari ini?");
                keterangan.setText("Rokaat");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 4 shows "4 dari 12 rokaat setiap hari" and stores "4". Only
                        // the raw "4" is sent when saving.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            sholat_dhuha.setText(input.getText().toString() + " dari 12 rokaat setiap hari");
                            txt_sholat_dhuha.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_dhuha);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholat_dhuha.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_sholat_dhuha.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_dhuha);
                        bottomSheetDialog.dismiss();
                    }
                });

                // Reopening after a count copies that count back into input, so pressing
                // mengerjakan again without edits keeps the same value.
                if(txt_sholat_dhuha.getText().toString() != null) {
                    if (txt_sholat_dhuha.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_sholat_dhuha.getText().toString());
                    }
                }

                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The zero choice writes the cancel icon and "0". A later count overwrites
                        // both, because each button sets all three views.
                        sholat_dhuha.setText(" 0 dari 12 rokaat setiap hari");
                        txt_sholat_dhuha.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_dhuha);
                        bottomSheetDialog.dismiss();
                    }
                });


                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();

            }
        });


        // Rowatib sheet, with the same flow. It writes sholat_rowatib, txt_sholat_rowatib and
        // poto_rowatib against a target of 10 rokaat a day.
        card_sholat_rowatib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Berapa rokaat kamu sholat rowatib hari ini?");
                keterangan.setText("Rokaat");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same test as the other count sheets, written with the negation outside
                        // the parentheses. For input 6, the result is "6 dari 10 rokaat setiap
                        // hari" and "6".
                        if ((!input.getText().toString().isEmpty())&&!(input.getText().toString().equals("0"))){
                            sholat_rowatib.setText(input.getText().toString() + " dari 10 rokaat setiap hari");
                            txt_sholat_rowatib.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_rowatib);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }
                    }
                });
                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
                // Choosing H replaces any count stored before. The count is not kept aside, so
                // unticking on a later opening shows an empty-looking count field holding "H" only
                // if the prefill put it there.
                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholat_rowatib.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_sholat_rowatib.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_rowatib);
                        bottomSheetDialog.dismiss();
                    }
                });

                // The stored txt_sholat_rowatib value decides which layout this sheet reopens in.
                if(txt_sholat_rowatib.getText().toString() != null) {
                    if (txt_sholat_rowatib.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_sholat_rowatib.getText().toString());
                    }
                }


                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholat_rowatib.setText(" 0 dari 10 rokaat setiap hari");
                        txt_sholat_rowatib.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_rowatib);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });


        // Tilawah sheet. It asks which Juz has been reached, labels the unit Juz, and writes
        // tilawah, txt_tilawah and poto_tilawah against a target of 10 Juz a day.
        card_tilawah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Sudah sampai Juz ke berapa tilawah kamu hari ini?");
                keterangan.setText("Juz");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 2 shows "2 dari 10 Juz setiap hari" and stores "2". The
                        // number is kept exactly as typed, with no range check against the 10.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))){
                            tilawah.setText(input.getText().toString() + " dari 10 Juz setiap hari");
                            txt_tilawah.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_tilawah);
                            bottomSheetDialog.dismiss();

                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }
                    }
                });
                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tilawah.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        // The letter H marks this item the same way as the prayer items, and the
                        // server receives "H" in the tilawah parameter.
                        txt_tilawah.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_tilawah);
                        bottomSheetDialog.dismiss();
                    }
                });
                if(txt_tilawah.getText().toString() != null) {
                    if (txt_tilawah.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_tilawah.getText().toString());
                    }
                }
                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records zero Juz with the cancel icon. This and the count path are the
                        // two ways to give this item a numeric value.
                        tilawah.setText(" 0 dari 10 Juz setiap hari");
                        txt_tilawah.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_tilawah);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });


        // Puasa sunah sheet. It writes puasa_sunah, txt_puasa_sunah and poto_puasa_sunah, with a
        // target stated per month (3 kali per bulan) even though each save carries a single date.
        card_puasa_sunah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("apakah kamu berpuasa sunnah hari ini?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 1 shows "1 dari 3 kali per bulan" and stores "1". The
                        // monthly target is only text, and the value sent is what the user typed
                        // for this entry.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            puasa_sunah.setText(input.getText().toString() + " dari 3 kali per bulan");
                            txt_puasa_sunah.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_puasa_sunah);
                            bottomSheetDialog.dismiss();

                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }
                    }
                });
                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        puasa_sunah.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_puasa_sunah.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_puasa_sunah);
                        bottomSheetDialog.dismiss();
                    }
                });
                // A stored "H" reopens ticked. Any other stored value, even "0", goes back into
                // the count field.
                if(txt_puasa_sunah.getText().toString() != null) {
                    if (txt_puasa_sunah.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_puasa_sunah.getText().toString());
                    }
                }
                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Zero uses the same per-month wording as the count sentence, with the raw
                        // value "0".
                        puasa_sunah.setText(" 0 dari 3 kali per bulan");
                        txt_puasa_sunah.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_puasa_sunah);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }

        });

        // Kajian sheet. It writes kajian, txt_kajian and poto_kajian, with a target of 4 kali per
        // bulan.
        card_kajian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Sudahkah kamu mengikuti kajian hari ini?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 1 shows "1 dari 4 kali per bulan" and stores "1". Kajian is
                        // also the item whose sentence view receives Masukan Kajian when it is the
                        // first empty value at save time.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            kajian.setText(input.getText().toString() + " dari 4 kali per bulan");
                            txt_kajian.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_kajian);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }
                    }
                });
                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        kajian.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_kajian.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_kajian);
                        bottomSheetDialog.dismiss();
                    }
                });


                // Reopening follows the same rule as the other count sheets: H opens ticked, and
                // anything else is copied into input.
                if(txt_kajian.getText().toString() != null) {
                    if (txt_kajian.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_kajian.getText().toString());
                    }
                }

                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        kajian.setText(" 0 dari 4 kali per bulan");
                        txt_kajian.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_kajian);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });

        // Dzikir sheet. It writes dzikirpagisore, txt_dzikir and poto_dzikir against a target of 2
        // kali setiap hari.
        card_dzikir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Sudahkah kamu dzikir pagi dan sore hari ini?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 2 shows "2 dari 2 kali setiap hari" and stores "2". An entry
                        // of 3 is accepted too, since no maximum is checked.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            dzikirpagisore.setText(input.getText().toString() + " dari 2 kali setiap hari");
                            txt_dzikir.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_dzikir);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dzikirpagisore.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        // Sets the H value that the save listener sends as the dzikir parameter.
                        txt_dzikir.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_dzikir);
                        bottomSheetDialog.dismiss();
                    }
                });




                // Whether the sheet reopens in the H layout depends only on txt_dzikir being
                // exactly "H".
                if(dzikirpagisore.getText().toString() != null) {
                    if (txt_dzikir.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_dzikir.getText().toString());
                    }
                }

                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Zero writes " 0 dari 2 kali setiap hari" and "0", then closes the sheet.
                        dzikirpagisore.setText(" 0 dari 2 kali setiap hari");
                        txt_dzikir.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_dzikir);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });

        // Sholawat sheet. It writes sholawat, txt_sholawat and poto_sholawat against a target of
        // 10 kali setiap hari.
        card_sholawat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Sudah berapa kali kamu bersholawat hari ini?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 25 shows "25 dari 10 kali setiap hari" and stores "25". The
                        // count may exceed the target, because the target is only text.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            sholawat.setText(input.getText().toString() + " dari 10 kali setiap hari");
                            txt_sholawat.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_sholawat);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sholawat.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_sholawat.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_sholawat);
                        bottomSheetDialog.dismiss();
                    }
                });

                // The layout on reopening is chosen by txt_sholawat, the same view whose value is
                // sent when saving.
                if(sholawat.getText().toString() != null) {
                    if (txt_sholawat.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_sholawat.getText().toString());
                    }
                }

                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Zero gives the sentence " 0 dari 10 kali setiap hari" and the raw "0".
                        sholawat.setText(" 0 dari 10 kali setiap hari");
                        txt_sholawat.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_sholawat);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });


        // Istighfar sheet. It writes istighfar, txt_istighfar and poto_istighfar against a target
        // of 70 kali setiap hari.
        card_istighfar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Berapa kali kamu beristighfar hari ini?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 70 shows "70 dari 70 kali setiap hari" and stores "70". The
                        // comparison with "0" is on text, so any other non-empty text passes.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            istighfar.setText(input.getText().toString() + " dari 70 kali setiap hari");
                            txt_istighfar.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_istighfar);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        istighfar.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_istighfar.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_istighfar);
                        bottomSheetDialog.dismiss();
                    }
                });

                // The reopen branch is decided by txt_istighfar. A stored "70" comes back into
                // input for editing.
                if(istighfar.getText().toString() != null) {
                    if (txt_istighfar.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_istighfar.getText().toString());
                    }
                }

                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Zero is written as " 0 dari 70 kali setiap hari" with the raw "0".
                        istighfar.setText(" 0 dari 70 kali setiap hari");
                        txt_istighfar.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_istighfar);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });


        // Mendoakan pasien sheet. It writes mendoakan_pasien, txt_mendoakan_pasien and
        // poto_mendoakan_pasien, with a target shown as 1 px setiap hari.
        card_mendoakan_pasien.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                judul.setText("Berapa pasien yang kamu doakan hari ini?");
                keterangan.setText("Kali");
                mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An entry of 3 shows "3 dari 1 px setiap hari" and stores "3". This value
                        // is the last of the twelve checked by the save listener and the last
                        // argument sent.
                        if ((!input.getText().toString().isEmpty())&&(!input.getText().toString().equals("0"))) {
                            mendoakan_pasien.setText(input.getText().toString() + " dari 1 px setiap hari");
                            txt_mendoakan_pasien.setText(input.getText().toString());
                            Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_mendoakan_pasien);
                            bottomSheetDialog.dismiss();
                        }else {
                            input.setError("Di isi dan Tidak Boleh Angka 0");
                        }

                    }
                });

                kembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });

                oke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mendoakan_pasien.setText(" lagi haid yahh?, nggak papa tetep semangat ");
                        txt_mendoakan_pasien.setText("H");
                        Picasso.get().load("poto").placeholder(R.drawable.haid).into(poto_mendoakan_pasien);
                        bottomSheetDialog.dismiss();
                    }
                });

                // The stored txt_mendoakan_pasien value picks the reopen layout: H ticks the box,
                // and any other value is prefilled.
                if(mendoakan_pasien.getText().toString() != null) {
                    if (txt_mendoakan_pasien.getText().toString().equals("H")) {
                        checkBox.setChecked(true);
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.VISIBLE);
                    }else {
                        input.setText(txt_mendoakan_pasien.getText().toString());
                    }
                }
                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Zero gives " 0 dari 1 px setiap hari" and "0", then closes the sheet.
                        mendoakan_pasien.setText(" 0 dari 1 px setiap hari");
                        txt_mendoakan_pasien.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_mendoakan_pasien);
                        bottomSheetDialog.dismiss();
                    }
                });

                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });


        // Sedekah sheet, a yes or no question with no count. The input and unit stay hidden in
        // every state, and only the linear_button1 group is shown. oke gets no handler in this
        // sheet, so sedekah never stores "H".
        card_sedekah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MutabaahActivity.this, R.style.BottomSheetDialogTheme);
                final View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bottom_sheet_layout, findViewById(R.id.id_linear));
                judul = bottomSheetView.findViewById(R.id.judul);
                oke = bottomSheetView.findViewById(R.id.oke);
                keterangan = bottomSheetView.findViewById(R.id.keterangan);
                input = bottomSheetView.findViewById(R.id.input);
                tidak_mengerjakan = bottomSheetView.findViewById(R.id.tidak_mengerjakan);
                mengerjakan = bottomSheetView.findViewById(R.id.mengerjakan);
                kembali = bottomSheetView.findViewById(R.id.kembali);
                checkBox = bottomSheetView.findViewById(R.id.checkbox);
                bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ticking leaves the layout as it was, because this sheet never shows the
                        // count field. What ticking changes is the handler set on mengerjakan.
                        if (checkBox.isChecked()) {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                            // In this sheet, mengerjakan gets a handler only once the box is
                            // checked, by a click or on reopening a saved yes. Until then, pressing
                            // it records nothing.
                            mengerjakan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A yes stores "1" with a thank-you sentence and the input
                                    // icon. The save check only needs the value to be non-empty.
                                    sedekah.setText(" Terimakasih sudah bersedekah hari ini");
                                    txt_sedekah.setText("1");
                                    Picasso.get().load("poto").placeholder(R.drawable.input).into(poto_sedekah);
                                    bottomSheetDialog.dismiss();
                                }
                            });
                        } else {
                            bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                            bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                            bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                        }
                    }
                });


                // The checkbox label and the question are replaced for this item, and the unit
                // label is hidden, because no number is asked.
                checkBox.setText("Saya bersedekah hari ini");
                judul.setText("Kamu sudah bersedekah hari ini?");
                keterangan.setVisibility(View.GONE);
                if(sedekah.getText().toString() != null) {
                    // A saved "1" reopens with the box checked and its done button armed. The
                    // visibility is the same either way, because this sheet never shows the count
                    // field.
                    if (txt_sedekah.getText().toString().equals("1")) {
                        checkBox.setChecked(true);
                        // callOnClick runs the checkbox's listener as a click would, after
                        // setChecked(true). Because the box is already ticked, the listener takes
                        // its ticked branch and installs the mengerjakan handler.
                        checkBox.callOnClick();
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                    }else {
                        // With no stored "1", whether "0" or never answered, the box starts
                        // unticked, and mengerjakan has no handler until the box is ticked.
                        bottomSheetView.findViewById(R.id.input).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.keterangan).setVisibility(View.GONE);
                        bottomSheetView.findViewById(R.id.linear_button1).setVisibility(View.VISIBLE);
                        bottomSheetView.findViewById(R.id.linear_button2).setVisibility(View.GONE);
                    }
                }


                // No stores "0" with an encouragement sentence and the cancel icon. This handler
                // is set regardless of the checkbox state.
                tidak_mengerjakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sedekah.setText("Bersedekahlah kalian jika ingin dipermudah urusan kalian");
                        txt_sedekah.setText("0");
                        Picasso.get().load("poto").placeholder(R.drawable.cancel).into(poto_sedekah);
                        bottomSheetDialog.dismiss();
                    }
                });
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
            }
        });




    }

    /**
     * Sends the form. It shows a progress dialog, reads every value back from the views, and posts
     * them with an asynchronous Retrofit call. The dialog is dismissed on each callback path,
     * success or failure.
     */
    private void simpan() {
        // SpotsDialog is used as an AlertDialog. The message is set after show(), and the dialog
        // stays up until a callback dismisses it.
        AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        alertDialog.setMessage("Sedang Diproses ...");

        // nip is reset from the session before being read, so the NIP sent is the session's value
        // even if the field's text was changed.
        tanggal.setFocusable(false);
        nip.setText(getNIP);




        // Every value is read as the displayed string. Counts such as "3", the zero "0", the
        // letter "H" and sedekah's "1" all travel the same way, with no conversion.
        String nip_ = nip.getText().toString();
        String tangalnya = tanggal.getText().toString();
        String sholatfardhu = txt_sholat_fardhu.getText().toString();
        String sholatmalam = txt_sholat_malam.getText().toString();
        String sholatdhuha = txt_sholat_dhuha.getText().toString();
        String sholatrowatib = txt_sholat_rowatib.getText().toString();
        String tilawahnya= txt_tilawah.getText().toString();
        String puasasunah = txt_puasa_sunah.getText().toString();
        String kajian_ = txt_kajian.getText().toString();
        String sedekah_ = txt_sedekah.getText().toString();
        String dzikirpagipetang = txt_dzikir.getText().toString();
        String sholawat_ = txt_sholawat.getText().toString();
        String istighfar_= txt_istighfar.getText().toString();
        String mendoakanpasien = txt_mendoakan_pasien.getText().toString();


        // Lenient Gson accepts a response body that is not strictly valid JSON when mapping it to
        // Value, where strict parsing would fail and land in onFailure.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // A new Retrofit instance is built on every save, with URL_input_mutabaah as its base.
        // Retrofit rejects a base URL whose path does not end in a slash, and that check happens
        // here at build time.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_input_mutabaah)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Api api = retrofit.create(Api.class);
        // The fourteen arguments are positional, so their order must match the parameters of
        // simpan_mutabaah in Api. The order is NIP, date, fardhu, malam, dhuha, rowatib, tilawah,
        // puasa, kajian, sedekah, dzikir, sholawat, istighfar and mendoakan pasien.
        Call<Value> call = api.simpan_mutabaah(nip_, tangalnya, sholatfardhu, sholatmalam, sholatdhuha, sholatrowatib, tilawahnya, puasasunah, kajian_, sedekah_, dzikirpagipetang, sholawat_, istighfar_, mendoakanpasien);
        // enqueue runs the request off the main thread and, on Android, delivers these callbacks
        // on the main thread. That lets them dismiss the dialog and show toasts directly.
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A response with no body, such as a non-2xx status, is passed to onFailure
                // wrapped in an HttpException. The user then sees the same generic error as for a
                // network failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Value carries a status string and a message. The message is shown as the toast
                // in both branches below.
                String value = response.body().getValue();
                String message = response.body().getMessage();
                // A server value of "1" means saved, and the user is taken to MainActivity. Any
                // other value, or none, shows the server message and keeps the form, so it can be
                // sent again.
                if ("1".equals(value)) {
                    Toast.makeText(MutabaahActivity.this, message, Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                    Intent intent = new Intent(MutabaahActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MutabaahActivity.this, message, Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // Network errors, conversion errors and the empty-body case all end here. The
                // trace is printed, the dialog is closed and a retry message is shown, while the
                // form keeps every value for another attempt.
                t.printStackTrace();
                alertDialog.dismiss();
                Toast.makeText(MutabaahActivity.this, "Terjadi Kesalahan. Mohon Ulangi Kembali", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Handles only the Up/Home item, which acts as Back. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
