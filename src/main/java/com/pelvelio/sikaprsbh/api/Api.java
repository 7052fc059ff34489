/*
 * Declares the server endpoints as Retrofit methods, whose relative paths the Retrofit
 * implementation resolves against its base URL. Reads are GET requests with query parameters and
 * return Call<View>. The two writes are form-encoded POSTs and, like cek_data_lkh, return
 * Call<Value>. No request is sent until the caller executes or enqueues the returned Call.
 */
package com.pelvelio.sikaprsbh.api;

import android.text.Editable;

import com.pelvelio.sikaprsbh.model.Value;
import com.pelvelio.sikaprsbh.model.View;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {


    /**
     * A null argument makes Retrofit leave that query parameter out of the URL rather than send an
     * empty value.
     */
    @GET("news.php")
    Call<View> news(
            @Query("status") String status
    );
    @GET("view_data_karyawan_all.php")
    Call<View> view_data_karyawan_all(
            @Query("nip") String key
    );
    @GET("view_data_list_juz_perorangan.php")
    Call<View> view_data_list_juz(
            @Query("nip") String key
            );

    @GET("view_dzikir.php")
    Call<View> view_dzikir(
    @Query("nip") String nip
    );

    @GET("view_mutabaah.php")
    Call<View> view_mutabaah(
            @Query("nip") String key
    );

    @GET("view_data_karyawan_list.php")
    Call<View> view_data_karyawan_list(
            @Query("nama_unit") String key
    );
    @GET("view_data_karyawan_list_pekan.php")
    Call<View> view_data_karyawan_list_pekan(
            @Query("nama_unit") String key
    );
    /**
     * nama_karyawan takes an Editable; Retrofit turns a non-String query value into text with
     * toString, so the editor's current text is what gets sent.
     */
    @GET("view_data_karyawan_karu.php")
    Call<View> view_data_karyawan_karu(
            @Query("nama_unit") String key,
            @Query("nama_karyawan") Editable nama_karyawan
    );

    @GET("view_data_karyawan_all_karu.php")
    Call<View> view_data_karyawan_all_karu(
            @Query("nama_unit") String key
            );
    @GET("view_data_karyawan.php")
    Call<View> view_data_karyawan(
            @Query("nama_karyawan") Editable nama_karyawan
    );
    @GET("view_lkh.php")
    Call<View> view_lkh(
            @Query("nip") String key
    );

    /**
     * This path and view_List_karyawan_absen are separate endpoints with different names and
     * capitalisation; this one adds the employee name as a third filter.
     */
    @GET("view_list_karyawan_absen_search.php")
    Call<View> view_data_list_karyawan_absen(
            @Query("nama_unit") String key,
            @Query("tanggal") String tanggal,
            @Query("nama_karyawan") Editable nama_karyawan
    );
    @GET("view_List_karyawan_absen.php")
    Call<View> view_List_karyawan_absen(
            @Query("nama_unit") String key,
            @Query("tanggal") String tanggal
    );


    @GET("view_absensi.php")
    Call<View> view_absensi(
            @Query("nip") String key
    );



    @GET("list_bulan_jadwal.php")
    Call<View> list_bulan_jadwal(
            @Query("nip") String key
    );

    @GET("view_transaksi_cuti.php")
    Call<View> view_transaksi_cuti(
            @Query("nip") String key
    );

    @GET("view_berkas.php")
    Call<View> view_berkas(
            @Query("nip") String key
    );

    @GET("view_absensi_non.php")
    Call<View> view_absensi_non(
            @Query("nip") String key
    );
    @GET("view_slip.php")
    Call<View> view_slip(
            @Query("nip") String key
    );

    @GET("view_bukusaku.php")
    Call<View> view_bukusaku(
            @Query("nip") String key
    );


    @GET("view_jadwal.php")
    Call<View> view_jadwal(
            @Query("nip") String key
    );

    @GET("view_pelatihan.php")
    Call<View> view_pelatihan(
            @Query("nip") String key
    );

    @GET("view_pemberitahuan.php")
    Call<View> view_pemberitahuan(
            @Query("nip") String key
    );

    @GET("view_pembinaan.php")
    Call<View> view_pembinaan(
            @Query("nip") String key
    );
    @GET("view_poin.php")
    Call<View> view_poin(
            @Query("nip") String key
    );
    /**
     * Sends nip and tanggal together in one query string, in the order declared.
     */
    @GET("view_tanggal_input_jadwal.php")
    Call<View> view_tanggal_input_jadwal(
            @Query("nip") String key,
            @Query("tanggal") String tanggal
    );

    @FormUrlEncoded
    @POST("input_lkh.php")
    Call<Value> simpan(
            @Field("NIP") String nip,
            @Field("JAM_AKHIR") String jam_akhir,
            @Field("JAM_AWAL") String jam_awal,
            @Field("KEGIATAN") String kegiatan
    );
    /**
     * Every habit value goes as a String field; a null argument is left out of the form body
     * instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("input_mutabaah.php")
    Call<Value> simpan_mutabaah(
            @Field("NIP") String nip,
            @Field("TANGGAL_MUTABAAH") String TANGGAL_MUTABAAH,
            @Field("SHOLAT_FARDHU") String SHOLAT_FARDHU,
            @Field("SHOLAT_MALAM") String SHOLAT_MALAM,
            @Field("SHOLAT_DHUHA") String SHOLAT_DHUHA,
            @Field("SHOLAT_ROWATIB") String SHOLAT_ROWATIB,
            @Field("TILAWAH") String TILAWAH,
            @Field("PUASA_SUNNAH") String PUASA_SUNNAH,
            @Field("KAJIAN") String KAJIAN,
            @Field("SEDEKAH") String SEDEKAH,
            @Field("DZIKIR_PAGI_SORE") String DZIKIR_PAGI_SORE,
            @Field("SHOLAWAT") String SHOLAWAT,
            @Field("ISTIGHFAR") String ISTIGHFAR,
            @Field("MENDOAKAN_PASIEN") String MENDOAKAN_PASIEN

    );

    /**
     * Unlike the other NIP lookups, this one uses the upper-case query name NIP and returns
     * Call<Value> instead of Call<View>.
     */
    @GET("cek_data_lkh.php")
    Call<Value> cek_data_lkh(
            @Query("NIP") String key
    );

}
