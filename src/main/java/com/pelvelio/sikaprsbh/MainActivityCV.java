package com.pelvelio.sikaprsbh;

import android.os.Bundle;

import com.pelvelio.sikaprsbh.api.api_class;
import com.pelvelio.sikaprsbh.view_detail_isi.detail_lkh.MainActivityLaporanLkh;

/**
 * An employee's CV, given "KODE" (ID_KARYAWAN): the report page the server renders at
 * api_class.link_cv, shown the way MainActivityLaporanLkh shows a report.
 */
public class MainActivityCV extends MainActivityLaporanLkh {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("link", new api_class(this).link_cv + getIntent().getStringExtra("KODE"));
        super.onCreate(savedInstanceState);
    }
}
