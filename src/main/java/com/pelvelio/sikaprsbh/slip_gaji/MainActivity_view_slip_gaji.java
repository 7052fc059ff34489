/*
 * Shows a single pay slip in the PDF screen it extends. The title is built from the TANGGAL extra.
 * muat forwards the NIP, ID and TANGGAL extras unchanged to the inherited cari, along with the
 * slip address.
 */
package com.pelvelio.sikaprsbh.slip_gaji;

import com.pelvelio.sikaprsbh.berkas.MainActivity_berkaspdf;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one pay slip: cek_data_validasi.php gives the slip's URL only to the slip's owner.
 */
public class MainActivity_view_slip_gaji extends MainActivity_berkaspdf {

    @Override
    protected String judul() {
        return "Slip Gaji " + getIntent().getStringExtra("TANGGAL");
    }

    @Override
    protected void muat() {
        Map<String, String> params = new HashMap<>();
        params.put("NIP", getIntent().getStringExtra("NIP"));
        params.put("ID", getIntent().getStringExtra("ID"));
        params.put("TANGGAL", getIntent().getStringExtra("TANGGAL"));
        // The extras are sent as they arrived, so a screen opened with another slip's ID still
        // asks the server, which decides.
        cari(URL.url_view_slip, params);
    }
}
