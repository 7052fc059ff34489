/*
 * Holds fixed login, biodata and schedule endpoints as interface constants, which Java makes
 * implicitly public, static and final, so any class can read them without an instance.
 */
package com.pelvelio.sikaprsbh.api;

public interface API_URL {

    String URL_LOGIN = "http://203.0.113.10/Sikap/user/login_sikap.php/";
    String URL_LOGIN_CLOUD = "http://hospital-cloud.example/API-SIKAP/Sikap/user/login_sikap.php/";
    String URL_BIO = "http://203.0.113.10/Sikap/user/login_bio.php/";
    String URL_BIO_CREATE = "http://203.0.113.10/Sikap/user/create_bio.php/";
    String URL_INPUT_JADWAL = "http://203.0.113.10/Sikap/user/view_input_jadwal.php/";
    String URL_SIMPAT_JADWAL = "http://203.0.113.10/Sikap/user/simpan_input_jadwal.php/";
}
