/*
 * Holds one flat record as String fields, each with a getter that returns it and a setter that
 * overwrites it. No constructor is declared, so every field starts null and stays null until its
 * setter runs. Nothing validates, trims or converts values, so null and empty text are stored as
 * given. The result field can hold a list of further instances, letting one object carry nested
 * rows. Several fields share names with JSON keys read in the detail activity, but nothing here
 * parses JSON or fills the fields itself.
 */
package com.pelvelio.sikaprsbh.model;

import java.util.List;

/**
 * The name matches android.view.View; a file that imports both must use the fully qualified name
 * for one of them.
 */
public class View
{

    /**
     * Fields are package-private, so classes in com.pelvelio.sikaprsbh.model can read and write them
     * without going through the accessors.
     */
    String ID_UNIT;
    public String getID_UNIT()
    {
        return this.ID_UNIT;
    }
    /**
     * These setters take a parameter named value, which shadows the field also named value
     * declared below, so the right-hand side is the argument, not that field.
     */
    public void setID_UNIT(String value)
    {
        this.ID_UNIT =value;
    }

    String NAMA_UNIT;
    public String getNAMA_UNIT()
    {
        return this.NAMA_UNIT;
    }
    public void setNAMA_UNIT(String value)
    {
        this.NAMA_UNIT =value;
    }

    /**
     * Like value and result, named in lowercase; the setter's parameter shares the name, so
     * this.picture is what reaches the field.
     */
    String picture;
    public String getPicture() {
        return this.picture;
    }
    public void setPicture(String picture) {
        this.picture = picture;
    }

    String KODE;
    public String getKODE()
    {
        return this.KODE;
    }
    public void setKODE(String value)
    {
        this.KODE =value;
    }

    String ID;
    public String getID()
    {
        return this.ID;
    }
    public void setID(String value)
    {
        this.ID =value;
    }

    String JAM_ABSEN;
    public String getJAM_ABSEN()
    {
        return this.JAM_ABSEN;
    }
    public void setJAM_ABSEN(String value)
    {
        this.JAM_ABSEN = value;
    }

    /**
     * JAM_ABSEN and JAM_ABSEN_2 are separate fields, and setting one leaves the other untouched;
     * the same holds for STATUS and STATUS_2 and for JAM_KERJA and JAM_KERJA_2.
     */
    String JAM_ABSEN_2;
    public String getJAM_ABSEN_2()
    {
        return this.JAM_ABSEN_2;
    }
    public void setJAM_ABSEN_2(String value)
    {
        this.JAM_ABSEN_2 = value;
    }

    String STATUS_2;
    public String getSTATUS_2()
    {
        return this.STATUS_2;
    }
    public void setSTATUS_2(String value)
    {
        this.STATUS_2 = value;
    }

    String JAM_KERJA;
    public String getJAM_KERJA()
    {
        return this.JAM_KERJA;
    }
    public void setJAM_KERJA(String value)
    {
        this.JAM_KERJA = value;
    }

    String JAM_KERJA_2;
    public String getJAM_KERJA_2()
    {
        return this.JAM_KERJA_2;
    }
    public void setJAM_KERJA_2(String value)
    {
        this.JAM_KERJA_2 = value;
    }

    String JUZ;
    public String getJUZ()
    {
        return this.JUZ;
    }
    public void setJUZ(String value)
    {
        this.JUZ = value;
    }

    String P1;
    public String getP1()
    {
        return this.P1;
    }
    public void setP1(String value)
    {
        this.P1 = value;
    }

    String P2;
    public String getP2()
    {
        return this.P2;
    }
    public void setP2(String value)
    {
        this.P2 = value;
    }

    String P3;
    public String getP3()
    {
        return this.P3;
    }
    public void setP3(String value)
    {
        this.P3 = value;
    }

    String P4;
    public String getP4()
    {
        return this.P4;
    }
    public void setP4(String value)
    {
        this.P4 = value;
    }

    String TILAWAH;
    public String getTILAWAH()
    {
        return this.TILAWAH;
    }
    public void setTILAWAH(String value)
    {
        this.TILAWAH = value;
    }

    String DHUHA;
    public String getDHUHA()
    {
        return this.DHUHA;
    }
    public void setDHUHA(String value)
    {
        this.DHUHA = value;
    }

    String ID_KARYAWAN;
    public String getID_KARYAWAN()
    {
        return this.ID_KARYAWAN;
    }
    public void setID_KARYAWAN(String value)
    {
        this.ID_KARYAWAN = value;
    }

    String HASIL;
    public String getHASIL()
    {
        return this.HASIL;
    }
    public void setHASIL(String value)
    {
        this.HASIL = value;
    }

    String JUDUL;
    public String getJUDUL()
    {
        return this.JUDUL;
    }
    public void setJUDUL(String value)
    {
        this.JUDUL = value;
    }

    String STATUS;
    public String getSTATUS()
    {
        return this.STATUS;
    }
    public void setSTATUS(String value)
    {
        this.STATUS = value;
    }

    String ID_PEMBERITAHUAN;
    public String getID_PEMBERITAHUAN()
    {
        return this.ID_PEMBERITAHUAN;
    }
    public void setID_PEMBERITAHUAN(String value)
    {
        this.ID_PEMBERITAHUAN = value;
    }

    String ID_PDF;
    public String getID_PDF()
    {
        return this.ID_PDF;
    }
    public void setID_PDF(String value)
    {
        this.ID_PDF = value;
    }

    /**
     * A plain String field; it shares only its name with the api_class field called URL in the
     * detail activity.
     */
    String URL;
    public String getURL()
    {
        return this.URL;
    }
    public void setURL(String value)
    {
        this.URL = value;
    }

    String UNIT;
    public String getUNIT()
    {
        return this.UNIT;
    }
    public void setUNIT(String value)
    {
        this.UNIT = value;
    }

    String NAMA_KARYAWAN;
    public String getNAMA_KARYAWAN()
    {
        return this.NAMA_KARYAWAN;
    }
    public void setNAMA_KARYAWAN(String value)
    {
        this.NAMA_KARYAWAN = value;
    }

    String NOMOR_SURAT;
    public String getNOMOR_SURAT()
    {
        return this.NOMOR_SURAT;
    }
    public void setNOMOR_SURAT(String value)
    {
        this.NOMOR_SURAT = value;
    }

    String JENIS_KESALAHAN;
    public String getJENIS_KESALAHAN()
    {
        return this.JENIS_KESALAHAN;
    }
    public void setJENIS_KESALAHAN(String value)
    {
        this.JENIS_KESALAHAN = value;
    }

    String ID_TRANSAKSI_POIN;
    public String getID_TRANSAKSI_POIN()
    {
        return this.ID_TRANSAKSI_POIN;
    }
    public void setID_TRANSAKSI_POIN(String value)
    {
        this.ID_TRANSAKSI_POIN = value;
    }

    /**
     * TAMBAH_POIN and KURANG_POIN are stored as text like every other field; nothing here parses
     * them, so any arithmetic needs the caller to parse them and to deal with null or non-numeric
     * text.
     */
    String TAMBAH_POIN;
    public String getTAMBAH_POIN()
    {
        return this.TAMBAH_POIN;
    }
    public void setTAMBAH_POIN(String value)
    {
        this.TAMBAH_POIN = value;
    }

    String KURANG_POIN;
    public String getKURANG_POIN()
    {
        return this.KURANG_POIN;
    }
    public void setKURANG_POIN(String value)
    {
        this.KURANG_POIN = value;
    }

    String JAM_MASUK;
    public String getJAM_MASUK()
    {
        return this.JAM_MASUK;
    }
    public void setJAM_MASUK(String value)
    {
        this.JAM_MASUK = value;
    }

    String KODE_ABSEN;
    public String getKODE_ABSEN()
    {
        return this.KODE_ABSEN;
    }
    public void setKODE_ABSEN(String value)
    {
        this.KODE_ABSEN = value;
    }

    String NAMA_DIKLAT;
    public String getNAMA_DIKLAT()
    {
        return this.NAMA_DIKLAT;
    }
    public void setNAMA_DIKLAT(String value)
    {
        this.NAMA_DIKLAT = value;
    }

    String NAMA_JENIS;
    public String getNAMA_JENIS()
    {
        return this.NAMA_JENIS;
    }
    public void setNAMA_JENIS(String value)
    {
        this.NAMA_JENIS = value;
    }

    String URAIAN;
    public String getURAIAN()
    {
        return this.URAIAN;
    }
    public void setURAIAN(String value)
    {
        this.URAIAN = value;
    }

    String TANGGAL_SERTIFIKAT;
    public String getTANGGAL_SERTIFIKAT()
    {
        return this.TANGGAL_SERTIFIKAT;
    }
    public void setTANGGAL_SERTIFIKAT(String value)
    {
        this.TANGGAL_SERTIFIKAT = value;
    }

    String AMBIL_CUTI;
    public String getAMBIL_CUTI()
    {
        return this.AMBIL_CUTI;
    }
    public void setAMBIL_CUTI(String value)
    {
        this.AMBIL_CUTI = value;
    }

    String TANGGAL_CUTI;
    public String getTANGGAL_CUTI()
    {
        return this.TANGGAL_CUTI;
    }
    public void setTANGGAL_CUTI(String value)
    {
        this.TANGGAL_CUTI = value;
    }

    /**
     * TANGGAL_CUTI and TANGGAL_AKHIR are kept as raw strings; no date parsing or ordering check is
     * done, so an end earlier than the start is stored as given.
     */
    String TANGGAL_AKHIR;
    public String getTANGGAL_AKHIR()
    {
        return this.TANGGAL_AKHIR;
    }
    public void setTANGGAL_AKHIR(String value)
    {
        this.TANGGAL_AKHIR = value;
    }

    String ALASAN_CUTI;
    public String getALASAN_CUTI()
    {
        return this.ALASAN_CUTI;
    }
    public void setALASAN_CUTI(String value)
    {
        this.ALASAN_CUTI = value;
    }

    String ID_MUTABAAH;
    public String getID_MUTABAAH()
    {
        return this.ID_MUTABAAH;
    }
    public void setID_MUTABAAH(String value)
    {
        this.ID_MUTABAAH = value;
    }

    String TANGGAL_MUTABAAH;
    public String getTANGGAL_MUTABAAH()
    {
        return this.TANGGAL_MUTABAAH;
    }
    public void setTANGGAL_MUTABAAH(String value)
    {
        this.TANGGAL_MUTABAAH = value;
    }

    String ID_LKH;
    public String getID_LKH()
    {
        return this.ID_LKH;
    }
    public void setID_LKH(String value)
    {
        this.ID_LKH = value;
    }

    /**
     * TANGGAL_INPUT, NIP, JAM_AWAL, JAM_AKHIR and KEGIATAN match the keys the detail activity
     * reads, but that activity takes them straight from its JSONObject and doesn't fill this
     * class.
     */
    String TANGGAL_INPUT;
    public String getTANGGAL_INPUT()
    {
        return this.TANGGAL_INPUT;
    }
    public void setTANGGAL_INPUT(String value)
    {
        this.TANGGAL_INPUT = value;
    }

    String NIP;
    /**
     * This getNIP is a method returning the field; the detail activity's getNIP is a separate
     * String field.
     */
    public String getNIP()
    {
        return this.NIP;
    }
    public void setNIP(String value)
    {
        this.NIP = value;
    }

    String JAM_AWAL;
    public String getJAM_AWAL()
    {
        return this.JAM_AWAL;
    }
    public void setJAM_AWAL(String value)
    {
        this.JAM_AWAL = value;
    }

    String JAM_AKHIR;
    public String getJAM_AKHIR()
    {
        return this.JAM_AKHIR;
    }
    public void setJAM_AKHIR(String value)
    {
        this.JAM_AKHIR = value;
    }

    String KEGIATAN;
    public String getKEGIATAN()
    {
        return this.KEGIATAN;
    }
    public void setKEGIATAN(String value)
    {
        this.KEGIATAN = value;
    }

    /**
     * The field that the setters' value parameters shadow; within this class only setValue writes
     * it, through this.value.
     */
    String value;
    public String getValue()
    {
        return this.value;
    }
    public void setValue(String value)
    {
        // Without this. the assignment would set the parameter to itself and leave the field null.
        this.value = value;
    }

    /**
     * Holds instances of this same class, so a result can nest further results.
     */
    List<View> result;
    public List<View> getResult()
    {
        return this.result;
    }
    public void setResult(List<View> result)
    {
        // Stores the list reference it's given, not a copy, so later additions to the caller's
        // list show through getResult, and null is stored as is.
        this.result = result;
    }

    String PETUGAS;
    public String getPETUGAS()
    {
        return this.PETUGAS;
    }
    public void setPETUGAS(String value)
    {
        this.PETUGAS = value;
    }

    String NAMA_MMT;
    public String getNAMA_MMT()
    {
        return this.NAMA_MMT;
    }
    public void setNAMA_MMT(String value)
    {
        this.NAMA_MMT = value;
    }

    /**
     * TANGGAL is separate from TANGGAL_INPUT, TANGGAL_CUTI and the other dated fields; each has
     * its own accessors and none is derived from another.
     */
    String TANGGAL;
    public String getTANGGAL()
    {
        return this.TANGGAL;
    }
    public void setTANGGAL(String value)
    {
        this.TANGGAL = value;
    }

    /**
     * Last field declared; like the rest, it keeps whatever text its setter last received, null
     * included.
     */
    String KETERANGAN;
    public String getKETERANGAN()
    {
        return this.KETERANGAN;
    }
    public void setKETERANGAN(String value)
    {
        this.KETERANGAN = value;
    }
}
