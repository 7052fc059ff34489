package com.pelvelio.sikaprsbh.buku_saku;

import com.pelvelio.sikaprsbh.berkas.MainActivity_berkaspdf;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one pocket-book (buku saku) document: read_pdf.php gives its URL by ID_PDF.
 */
public class MainActivityPdf extends MainActivity_berkaspdf {

    @Override
    protected String judul() {
        return "Buku Saku";
    }

    @Override
    protected void muat() {
        Map<String, String> params = new HashMap<>();
        params.put("ID_PDF", getIntent().getStringExtra("ID_PDF"));
        cari(URL.tag, params);
    }
}
