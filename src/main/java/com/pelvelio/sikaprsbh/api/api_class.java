/*
 * Builds the set of server URLs for one session. The constructor reads the stored "URL" mode from
 * SessionManager and fills the public fields from one of two host sets: the local set when the
 * mode is exactly "local", the cloud set for any other value. Callers read the fields as plain
 * strings after construction, so the choice reflects the session at that moment, and a mode change
 * needs a new instance.
 */
package com.pelvelio.sikaprsbh.api;

import android.content.Context;

import com.pelvelio.sikaprsbh.session.SessionManager;

import java.util.HashMap;

public class api_class {
    /**
     * Kept only to build the SessionManager in the constructor.
     */
    private final Context context;
    SessionManager sessionManager;
    /**
     * Session mode read from the key "URL"; it selects the branch in the constructor and is read
     * nowhere else in this class.
     */
    private  String halaman;
    /**
     * The fields below are neither final nor private, so any caller can overwrite one after
     * construction, and later readers of this instance see the changed value.
     */
    public String URL_LOGIN;
    public String URL_LOGIN_CLOUD;
    public String URL_DETAIL;
    public String URL_REGIST;
    public String URL_UPLOAD;
    public String URL_DETAIL_USER;
    public String URL_input_mutabaah;
    public String URL_cek_detail_mutabaah;
    public String URL_cek_masa_kerja_sk;
    public String URL_cek_karyawan;
    public String URL_cek_masa_kerja;
    public String URL_cek_data_lkh;
    public String URL_INPUT_LKH;
    public String URL_cek;
    public String tag_read_dzikir;
    public String tag;
    public String URL_cek_berkas;
    public String url_berkas_pdf;
    public String URL;
    /**
     * These report and form links point at sirs pages rather than the Sikap/user scripts that most
     * other fields name.
     */
    public String link_detail_lkh;
    public String laporan_mutabaah_otomatis;
    public String link_laporan_juz;
    public String URL_cek_cuti;
    public String URL_cek_notif;
    public String link_input_makanan;
    public String link_input_makanan_katim;
    public String report_makanan;
    public String URL_cek_poin;
    public String URL_TANGGAL;
    public String URL_cek_sisa_cuti;
    public String SHARE_JUZ_KARYAWAN;
    public String url_view_slip;
    public String link_cv;

    public api_class(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);

        HashMap<String, String> user = sessionManager.getUserDetail();

        // halaman must not be null: if the session has no "URL" entry, the equals call that
        // follows throws NullPointerException. The comparison is case-sensitive, so "Local"
        // selects the cloud set.
        halaman        = user.get("URL");


       // Choose the local or the cloud server endpoints from the stored session mode
       if(halaman.equals("local")){
           // link_cv ends with an empty KODE parameter and the two report links end with an empty
           // NIP, so a value concatenated onto the string fills that parameter; link_cv plus "123"
           // ends in KODE=123, while START and END stay empty.
           link_laporan_juz                 = "http://203.0.113.10/sirs/laporan_juz.php";
           link_cv                          = "http://203.0.113.10/sirs/cv.php?KODE=";
           link_detail_lkh                  = "http://203.0.113.10/sirs/laporan_lkh_otomatis.php?START=&END=&NIP=";
           laporan_mutabaah_otomatis        = "http://203.0.113.10/sirs/laporan_mutabaah_otomatis.php?START=&END=&NIP=";
           // link_input_makanan and link_input_makanan_katim hold the same page in both branches,
           // so either field leads to the same form.
           link_input_makanan               = "http://203.0.113.10/sirs/permintaan_makanan_input_katim.php";
           link_input_makanan_katim         = "http://203.0.113.10/sirs/permintaan_makanan_input_katim.php";
           report_makanan                   = "http://203.0.113.10/sirs/report_makanan_pasien_unit.php";
           // URL is the bare Sikap/user directory with a trailing slash, so a script name can be
           // appended to it; most other Sikap/user fields already name a script and end in a
           // slash, while URL_UPLOAD does not.
           URL                      = "http://203.0.113.10/Sikap/user/";
           url_view_slip            = "http://203.0.113.10/Sikap/user/cek_data_validasi.php/";
           SHARE_JUZ_KARYAWAN       = "http://203.0.113.10/Sikap/user/share_karyawan_juz.php/";
           URL_cek_berkas           = "http://203.0.113.10/Sikap/user/cek_berkas.php/";
           tag                      = "http://203.0.113.10/Sikap/user/read_pdf.php/";
           url_berkas_pdf           = "http://203.0.113.10/Sikap/user/read_pdf_berkas.php/";
           URL_cek_cuti             = "http://203.0.113.10/Sikap/user/read_cuti.php/";
           URL_cek_sisa_cuti             = "http://203.0.113.10/Sikap/user/read_sisa_cuti.php/";
           tag_read_dzikir          = "http://203.0.113.10/Sikap/user/read_dzikir.php/";
           URL_DETAIL               = "http://203.0.113.10/Sikap/user/read_foto_jadwal.php/";
           URL_cek                  = "http://203.0.113.10/Sikap/user/read_detail_lkh.php/";
           URL_INPUT_LKH            = "http://203.0.113.10/Sikap/user/input_lkh.php/";
           URL_cek_data_lkh         = "http://203.0.113.10/Sikap/user/cek_data_lkh.php/";
           URL_cek_masa_kerja       = "http://203.0.113.10/Sikap/user/masa_kerja.php/";
           URL_cek_karyawan         = "http://203.0.113.10/Sikap/user/cek_karyawan.php/";
           URL_cek_masa_kerja_sk    = "http://203.0.113.10/Sikap/user/masa_kerja_sk.php/";
           URL_cek_detail_mutabaah  = "http://203.0.113.10/Sikap/user/read_detail_mutabaah.php/";
           URL_input_mutabaah  = "http://203.0.113.10/Sikap/user/input_mutabaah.php/";
           URL_DETAIL_USER      = "http://203.0.113.10/Sikap/user/detail_user.php/";
           URL_UPLOAD           = "http://203.0.113.10/Sikap/user/upload.php";
           URL_REGIST           = "http://203.0.113.10/Sikap/user/register.php/";
           URL_TANGGAL           = "http://203.0.113.10/Sikap/user/set_tanggal.php/";
           URL_cek_poin           = "http://203.0.113.10/Sikap/user/read_poin.php/";
           URL_cek_notif           = "http://203.0.113.10/Sikap/user/read_notif.php/";
           // URL_LOGIN_CLOUD is identical in both branches, so the cloud login endpoint is the
           // same whichever mode is stored, while URL_LOGIN follows the mode.
           URL_LOGIN_CLOUD           = "http://hospital-cloud.example/API-SIKAP/Sikap/user/login_sikap.php/";
           URL_LOGIN           = "http://203.0.113.10/Sikap/user/login_sikap.php/";
       }else{
           // The cloud set repeats the local set field for field, with the same script names under
           // an API-SIKAP prefix on the cloud host, except for URL_LOGIN.
           link_laporan_juz                 = "http://hospital-cloud.example/API-SIKAP/sirs/laporan_juz.php";
           link_cv                          = "http://hospital-cloud.example/API-SIKAP/sirs/cv.php?KODE=";
           link_detail_lkh                  = "http://hospital-cloud.example/API-SIKAP/sirs/laporan_lkh_otomatis.php?START=&END=&NIP=";
           laporan_mutabaah_otomatis        = "http://hospital-cloud.example/API-SIKAP/sirs/laporan_mutabaah_otomatis.php?START=&END=&NIP=";
           link_input_makanan               = "http://hospital-cloud.example/API-SIKAP/sirs/permintaan_makanan_input_katim.php";
           link_input_makanan_katim         = "http://hospital-cloud.example/API-SIKAP/sirs/permintaan_makanan_input_katim.php";
           report_makanan                   = "http://hospital-cloud.example/API-SIKAP/sirs/report_makanan_pasien_unit.php";
           URL                      = "http://hospital-cloud.example/API-SIKAP/Sikap/user/";
           url_view_slip            = "http://hospital-cloud.example/API-SIKAP/Sikap/user/cek_data_validasi.php/";
           SHARE_JUZ_KARYAWAN       = "http://hospital-cloud.example/API-SIKAP/Sikap/user/share_karyawan_juz.php/";
           URL_cek_berkas           = "http://hospital-cloud.example/API-SIKAP/Sikap/user/cek_berkas.php/";
           tag                      = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_pdf.php/";
           url_berkas_pdf           = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_pdf_berkas.php/";
           URL_cek_cuti             = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_cuti.php/";
           URL_cek_sisa_cuti             = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_sisa_cuti.php/";
           tag_read_dzikir          = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_dzikir.php/";
           URL_DETAIL          = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_foto_jadwal.php/";
           URL_cek                  = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_detail_lkh.php/";
           URL_INPUT_LKH            = "http://hospital-cloud.example/API-SIKAP/Sikap/user/input_lkh.php/";
           URL_cek_data_lkh         = "http://hospital-cloud.example/API-SIKAP/Sikap/user/cek_data_lkh.php/";
           URL_cek_masa_kerja       = "http://hospital-cloud.example/API-SIKAP/Sikap/user/masa_kerja.php/";
           URL_cek_karyawan         = "http://hospital-cloud.example/API-SIKAP/Sikap/user/cek_karyawan.php/";
           URL_cek_masa_kerja_sk    = "http://hospital-cloud.example/API-SIKAP/Sikap/user/masa_kerja_sk.php/";
           URL_cek_detail_mutabaah  = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_detail_mutabaah.php/";
           URL_input_mutabaah  = "http://hospital-cloud.example/API-SIKAP/Sikap/user/input_mutabaah.php/";

           URL_DETAIL_USER     = "http://hospital-cloud.example/API-SIKAP/Sikap/user/detail_user.php/";
           URL_UPLOAD          = "http://hospital-cloud.example/API-SIKAP/Sikap/user/upload.php";
           URL_REGIST          = "http://hospital-cloud.example/API-SIKAP/Sikap/user/register.php/";
           URL_TANGGAL         = "http://hospital-cloud.example/API-SIKAP/Sikap/user/set_tanggal.php/";

           URL_cek_poin        = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_poin.php/";
           URL_cek_notif       = "http://hospital-cloud.example/API-SIKAP/Sikap/user/read_notif.php/";
           URL_LOGIN_CLOUD     = "http://hospital-cloud.example/API-SIKAP/Sikap/user/login_sikap.php/";
           // Here URL_LOGIN is the only field on a host other than the cloud host, so in this mode
           // a caller using URL_LOGIN contacts a different server than one using any other field.
           URL_LOGIN           = "http://gateway-host.example/Sikap/user/login_sikap.php/";
       }
    }

}
