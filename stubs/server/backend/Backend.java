/*
 * Stand-in for the hospital's PHP backend (Sikap/user/*.php and sirs/*.php), which cannot be had
 * here. A small HTTP server on a free loopback port: the JVM's http.proxyHost/http.proxyPort point
 * the app's fixed addresses at it, so it sees absolute request URIs and routes each by the first
 * *.php segment of its path, local and cloud paths alike. It loads its seed data from
 * stubs/server/seed.txt, keeps what the app saves in memory, and computes every answer from that
 * data and the request. Parameters the app encrypts with MCrypt are decrypted with the same key
 * and IV, as the hospital's server does. PDF documents are small files of its own; pictures are
 * not served (the app shows its placeholders).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {
    /** The key and IV the app's MCrypt encrypts with. */
    private static final byte[] KEY = "SikapRsbhKey16By".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "SikapRsbhIv16Byt".getBytes(StandardCharsets.UTF_8);
    private static final String[] BULAN = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli",
            "Agustus", "September", "Oktober", "November", "Desember"};
    private static final String[] HARI = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};
    private static final String[] MUTABAAH = {"SHOLAT_FARDHU", "SHOLAT_MALAM", "SHOLAT_DHUHA", "SHOLAT_ROWATIB",
            "TILAWAH", "PUASA_SUNNAH", "KAJIAN", "SEDEKAH", "DZIKIR_PAGI_SORE", "SHOLAWAT", "ISTIGHFAR", "MENDOAKAN_PASIEN"};
    private static final Pattern PHP = Pattern.compile("/([^/]+\\.php)");

    private final Path seed;
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    /** Every request served, as "name.php key=value&..." in arrival order, for whoever watches. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public Backend(Path seed) throws IOException {
        this.seed = seed;
        reset();
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on a free port and points the JVM's HTTP proxy at it. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(Paths.get("stubs/server/seed.txt"));
        backend.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- data

    /** Back to the seed data alone: what the app saved and the request log are forgotten. */
    public synchronized void reset() throws IOException {
        tables.clear();
        requests.clear();
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                tables.put(line.substring(1, line.length() - 1), rows);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\\|", -1);
            } else {
                String[] cells = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < cells.length && !cells[i].isEmpty() ? cells[i] : null);
                }
                rows.add(row);
            }
        }
    }

    private List<Map<String, String>> rows(String table, Predicate<Map<String, String>> filter) {
        return tables.get(table).stream().filter(filter).collect(Collectors.toList());
    }

    private Map<String, String> first(String table, String column, String value) {
        return rows(table, r -> value != null && value.equals(r.get(column))).stream().findFirst().orElse(null);
    }

    private Map<String, String> karyawan(String nip) {
        return first("karyawan", "NIP", nip);
    }

    private Map<String, String> unitByName(String name) {
        return first("unit", "NAMA_UNIT", name);
    }

    private static Map<String, Object> pick(Map<String, String> row, String... columns) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String c : columns) {
            out.put(c, row.get(c));
        }
        return out;
    }

    /** The NIP's rows of a table as a View reply of the named columns, newest first by newest if given. */
    private Map<String, Object> mine(String table, String nip, String newest, String... columns) {
        return view(rows(table, r -> r.get("NIP").equals(nip)).stream()
                .sorted(newest == null ? (a, b) -> 0 : Comparator.comparing((Map<String, String> r) -> r.get(newest)).reversed())
                .map(r -> pick(r, columns)).collect(Collectors.toList()));
    }

    private static String picture(String nip) {
        return "http://203.0.113.10/Sikap/foto/" + nip + ".jpg";
    }

    private static String tanggal(String iso) {
        LocalDate d = LocalDate.parse(iso);
        return String.format("%02d %s %d", d.getDayOfMonth(), BULAN[d.getMonthValue() - 1], d.getYear());
    }

    private static int angka(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String decrypt(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- reply shapes

    /** Retrofit's View reply: value "1" and the rows in result. */
    private static Map<String, Object> view(List<?> result) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", "1");
        out.put("result", result);
        return out;
    }

    /** Retrofit's Value reply. */
    private static Map<String, Object> value(boolean saved, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", saved ? "1" : "0");
        out.put("message", message);
        return out;
    }

    /** Volley's reply: success "1" when rows were found, and always a read array. */
    private static Map<String, Object> read(List<?> rows) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", rows.isEmpty() ? "0" : "1");
        out.put("read", rows);
        return out;
    }

    private static Map<String, Object> login(boolean ok, String message, Map<String, String> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", ok ? "1" : "0");
        out.put("message", message);
        out.put("login", user == null ? List.of() : List.of(pick(user, "NIP", "username", "id", "level", "ID_KARYAWAN")));
        return out;
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        routes.put("login_sikap.php", p -> {
            Map<String, String> user = first("karyawan", "username", p.get("username"));
            if (user == null || !user.get("password").equals(p.get("password"))) {
                return login(false, "Nama pengguna atau kata sandi salah", null);
            }
            return login(true, "Selamat datang " + user.get("NAMA_KARYAWAN"), user);
        });
        routes.put("view_data_karyawan_all.php", p -> {
            Map<String, String> k = karyawan(p.get("nip"));
            if (k == null) {
                return view(List.of());
            }
            Map<String, Object> row = pick(k, "NAMA_KARYAWAN", "NIP", "ID_UNIT", "ID_KARYAWAN");
            row.put("NAMA_UNIT", first("unit", "ID_UNIT", k.get("ID_UNIT")).get("NAMA_UNIT"));
            row.put("picture", picture(k.get("NIP")));
            return view(List.of(row));
        });
        routes.put("detail_user.php", p -> {
            Map<String, String> k = karyawan(p.get("nip_user"));
            if (k == null) {
                return read(List.of());
            }
            Map<String, Object> row = pick(k, "status_kepegawaian", "NIP", "NAMA_KARYAWAN", "NAMA_JABATAN",
                    "TANGGAL_LAHIR", "ALAMAT", "NO_HP");
            row.put("NAMA_UNIT", first("unit", "ID_UNIT", k.get("ID_UNIT")).get("NAMA_UNIT"));
            return read(List.of(row));
        });
        jadwalRoutes();
        lkhRoutes();
        mutabaahRoutes();
        karyawanRoutes();
        dokumenRoutes();
        listRoutes();
        laporanRoutes();
    }

    // ---- schedules

    private Map<String, String> shift(String unit, String name) {
        return rows("shift", s -> s.get("ID_UNIT").equals(unit) && s.get("nama_jadwal").equals(name))
                .stream().findFirst().orElse(null);
    }

    private Map<String, String> jadwal(String nip, String date) {
        return rows("jadwal", j -> j.get("NIP").equals(nip) && j.get("TANGGAL").equals(date)).stream().findFirst().orElse(null);
    }

    /** "-" when on time (or not yet in), else how late the clock-in was. */
    private static String status(String start, String absen) {
        if (start == null || absen == null) {
            return "-";
        }
        long late = ChronoUnit.MINUTES.between(java.time.LocalTime.parse(start), java.time.LocalTime.parse(absen));
        return late > 0 ? "Terlambat " + late + " menit" : "-";
    }

    /** The share, in percent, of the month's days on which this NIP has a shift. */
    private String hasil(String nip, YearMonth month) {
        long days = rows("jadwal", j -> j.get("NIP").equals(nip) && j.get("TANGGAL").startsWith(month.toString())).size();
        return String.valueOf(Math.round(days * 100.0 / month.lengthOfMonth()));
    }

    private List<Map<String, Object>> unitStaff(String unitName, String month, String name) {
        Map<String, String> unit = unitByName(unitName);
        if (unit == null) {
            return List.of();
        }
        return rows("karyawan", k -> k.get("ID_UNIT").equals(unit.get("ID_UNIT"))
                && (name == null || k.get("NAMA_KARYAWAN").toLowerCase().contains(name.toLowerCase())))
                .stream().map(k -> {
                    Map<String, Object> row = pick(k, "NAMA_KARYAWAN", "NIP", "ID_KARYAWAN");
                    row.put("picture", picture(k.get("NIP")));
                    row.put("TANGGAL", month);
                    row.put("UNIT", unitName);
                    row.put("HASIL", hasil(k.get("NIP"), YearMonth.parse(month)));
                    return row;
                }).collect(Collectors.toList());
    }

    private void jadwalRoutes() {
        routes.put("view_jadwal.php", p -> {
            Map<String, String> k = karyawan(p.get("nip"));
            if (k == null) {
                return view(List.of());
            }
            return view(rows("jadwal", j -> j.get("NIP").equals(k.get("NIP"))).stream()
                    .sorted(Comparator.comparing((Map<String, String> j) -> j.get("TANGGAL")).reversed())
                    .map(j -> {
                        Map<String, String> s = shift(k.get("ID_UNIT"), j.get("nama_jadwal"));
                        Map<String, Object> row = pick(k, "NAMA_KARYAWAN", "NIP");
                        row.put("TANGGAL", j.get("TANGGAL"));
                        row.put("KETERANGAN", j.get("nama_jadwal"));
                        row.put("JAM_KERJA", s.get("JAM_MULAI") + " - " + s.get("JAM_SELESAI"));
                        row.put("JAM_KERJA_2", s.get("JAM_MULAI_2") == null ? "-" : s.get("JAM_MULAI_2") + " - " + s.get("JAM_SELESAI_2"));
                        row.put("JAM_ABSEN", j.get("JAM_ABSEN") == null ? "-" : j.get("JAM_ABSEN"));
                        row.put("JAM_ABSEN_2", j.get("JAM_ABSEN_2") == null ? "-" : j.get("JAM_ABSEN_2"));
                        row.put("STATUS", status(s.get("JAM_MULAI"), j.get("JAM_ABSEN")));
                        row.put("STATUS_2", status(s.get("JAM_MULAI_2"), j.get("JAM_ABSEN_2")));
                        return row;
                    }).collect(Collectors.toList()));
        });
        routes.put("list_bulan_jadwal.php", p -> {
            Map<String, String> k = karyawan(decrypt(p.getOrDefault("nip", "")));
            if (k == null) {
                return view(List.of());
            }
            String unit = first("unit", "ID_UNIT", k.get("ID_UNIT")).get("NAMA_UNIT");
            List<Map<String, Object>> months = new ArrayList<>();
            for (YearMonth m = YearMonth.now(); months.size() < 2; m = m.plusMonths(1)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("KETERANGAN", BULAN[m.getMonthValue() - 1] + " " + m.getYear());
                row.put("TANGGAL", m.toString());
                row.put("NAMA_UNIT", unit);
                months.add(row);
            }
            return view(months);
        });
        routes.put("view_List_karyawan_absen.php",
                p -> view(unitStaff(decrypt(p.getOrDefault("nama_unit", "")), p.get("tanggal"), null)));
        routes.put("view_list_karyawan_absen_search.php",
                p -> view(unitStaff(decrypt(p.getOrDefault("nama_unit", "")), p.get("tanggal"), p.get("nama_karyawan"))));
        routes.put("view_tanggal_input_jadwal.php", p -> {
            Map<String, String> k = karyawan(decrypt(p.getOrDefault("nip", "")));
            if (k == null || p.get("tanggal") == null) {
                return view(List.of());
            }
            YearMonth month = YearMonth.parse(p.get("tanggal"));
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate date = month.atDay(d);
                Map<String, Object> row = pick(k, "NIP", "ID_UNIT");
                row.put("ID", String.valueOf(d));
                row.put("TANGGAL", date.toString());
                row.put("TANGGAL_INPUT", HARI[date.getDayOfWeek().getValue() - 1]);
                days.add(row);
            }
            return view(days);
        });
        routes.put("view_input_jadwal.php", p -> {
            Map<String, String> k = karyawan(decrypt(p.getOrDefault("nip", "")));
            Map<String, Object> out = new LinkedHashMap<>();
            Map<String, String> j = k == null ? null : jadwal(k.get("NIP"), p.get("tanggal"));
            out.put("success", k == null ? "0" : "1");
            out.put("jadwal", j == null ? "Pilih Jadwal" : j.get("nama_jadwal"));
            out.put("read", k == null ? List.of() : rows("shift", s -> s.get("ID_UNIT").equals(k.get("ID_UNIT")))
                    .stream().map(s -> pick(s, "nama_jadwal", "id_jadwal")).collect(Collectors.toList()));
            return out;
        });
        routes.put("simpan_input_jadwal.php", p -> {
            Map<String, String> k = karyawan(decrypt(p.getOrDefault("nip", "")));
            String date = p.get("tanggal");
            if (k == null || date == null || shift(k.get("ID_UNIT"), p.get("kode_jadwal")) == null) {
                return login(false, "Jadwal tidak dapat disimpan", null);
            }
            Map<String, String> j = jadwal(k.get("NIP"), date);
            if (j == null) {
                j = new LinkedHashMap<>();
                j.put("NIP", k.get("NIP"));
                j.put("TANGGAL", date);
                tables.get("jadwal").add(j);
            }
            j.put("nama_jadwal", p.get("kode_jadwal"));
            return login(true, "Jadwal tersimpan", k);
        });
    }

    // ---- daily work report

    private void lkhRoutes() {
        routes.put("view_lkh.php", p -> mine("lkh", decrypt(p.getOrDefault("nip", "")), "TANGGAL_INPUT",
                "NIP", "TANGGAL_INPUT", "ID_LKH"));
        routes.put("read_detail_lkh.php", p -> read(rows("lkh", l -> l.get("ID_LKH").equals(p.get("ID_LKH"))).stream()
                .map(l -> pick(l, "TANGGAL_INPUT", "NIP", "JAM_AWAL", "JAM_AKHIR", "KEGIATAN")).collect(Collectors.toList())));
        routes.put("cek_data_lkh.php", p -> {
            String nip = p.containsKey("nip") ? p.get("nip") : p.get("NIP");
            String today = LocalDate.now().toString();
            int count = rows("lkh", l -> l.get("NIP").equals(nip) && l.get("TANGGAL_INPUT").equals(today)).size();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("data_cek", String.valueOf(count));
            return read(List.of(row));
        });
        routes.put("input_lkh.php", p -> {
            String nip = p.get("NIP");
            String today = LocalDate.now().toString();
            if (karyawan(nip) == null) {
                return value(false, "NIP tidak dikenal");
            }
            if (blank(p.get("JAM_AWAL")) || blank(p.get("JAM_AKHIR")) || blank(p.get("KEGIATAN"))) {
                return value(false, "Jam dan kegiatan harus diisi");
            }
            if (!rows("lkh", l -> l.get("NIP").equals(nip) && l.get("TANGGAL_INPUT").equals(today)).isEmpty()) {
                return value(false, "LKH tanggal " + today + " sudah dikirim");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ID_LKH", String.valueOf(tables.get("lkh").size() + 1));
            row.put("NIP", nip);
            row.put("TANGGAL_INPUT", today);
            row.put("JAM_AWAL", p.get("JAM_AWAL"));
            row.put("JAM_AKHIR", p.get("JAM_AKHIR"));
            row.put("KEGIATAN", p.get("KEGIATAN"));
            tables.get("lkh").add(row);
            return value(true, "LKH berhasil disimpan");
        });
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    // ---- worship record

    private void mutabaahRoutes() {
        routes.put("view_mutabaah.php", p -> mine("mutabaah", decrypt(p.getOrDefault("nip", "")), "TANGGAL_MUTABAAH",
                "NIP", "TANGGAL_MUTABAAH", "ID_MUTABAAH"));
        routes.put("read_detail_mutabaah.php", p -> read(rows("mutabaah", m -> m.get("ID_MUTABAAH").equals(p.get("ID_MUTABAAH")))
                .stream().map(m -> {
                    Map<String, Object> row = pick(m, MUTABAAH);
                    row.put("TANGGAL_MUTABAAH", m.get("TANGGAL_MUTABAAH"));
                    row.put("NIP", m.get("NIP"));
                    return row;
                }).collect(Collectors.toList())));
        routes.put("input_mutabaah.php", p -> {
            String nip = p.get("NIP");
            LocalDate date;
            try {
                date = LocalDate.parse(p.get("TANGGAL_MUTABAAH"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (RuntimeException e) {
                return value(false, "Tanggal tidak valid");
            }
            if (karyawan(nip) == null) {
                return value(false, "NIP tidak dikenal");
            }
            for (String c : MUTABAAH) {
                if (blank(p.get(c))) {
                    return value(false, c + " harus diisi");
                }
            }
            if (!rows("mutabaah", m -> m.get("NIP").equals(nip) && m.get("TANGGAL_MUTABAAH").equals(date.toString())).isEmpty()) {
                return value(false, "Mutabaah tanggal " + date + " sudah dikirim");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ID_MUTABAAH", String.valueOf(tables.get("mutabaah").size() + 1));
            row.put("NIP", nip);
            row.put("TANGGAL_MUTABAAH", date.toString());
            for (String c : MUTABAAH) {
                row.put(c, p.get(c));
            }
            tables.get("mutabaah").add(row);
            return value(true, "Mutabaah berhasil disimpan");
        });
    }

    // ---- one employee's records and the unit's staff

    private List<Map<String, String>> mutabaahOf(String nip, YearMonth month) {
        return rows("mutabaah", m -> m.get("NIP").equals(nip) && m.get("TANGGAL_MUTABAAH").startsWith(month.toString()));
    }

    private void karyawanRoutes() {
        routes.put("view_absensi.php", p -> absensi(decrypt(p.getOrDefault("nip", "")), "shift"));
        routes.put("view_absensi_non.php", p -> absensi(decrypt(p.getOrDefault("nip", "")), "non"));
        routes.put("view_pembinaan.php", p -> mine("pembinaan", p.get("nip"), null,
                "NOMOR_SURAT", "TANGGAL", "JENIS_KESALAHAN", "KETERANGAN"));
        routes.put("view_transaksi_cuti.php", p -> mine("cuti", p.get("nip"), null, "NIP", "AMBIL_CUTI", "TANGGAL_CUTI", "ALASAN_CUTI"));
        routes.put("read_cuti.php", p -> read(rows("cuti_periode", c -> c.get("NIP").equals(p.get("NIP"))).stream().map(c -> {
            Map<String, Object> row = pick(c, "ID_CUTI", "NIP", "STOK_CUTI");
            row.put("PERIODE_AWAL", tanggal(c.get("PERIODE_AWAL")));
            row.put("PERIODE_AKHIR", tanggal(c.get("PERIODE_AKHIR")));
            row.put("PERIODE_AWAL_STR", c.get("PERIODE_AWAL"));
            row.put("PERIODE_AKHIR_STR", c.get("PERIODE_AKHIR"));
            return row;
        }).collect(Collectors.toList())));
        routes.put("read_sisa_cuti.php", p -> {
            String awal = p.get("AWAL");
            String akhir = p.get("AKHIR");
            List<Map<String, String>> taken = rows("cuti", c -> c.get("NIP").equals(p.get("NIP"))
                    && awal != null && akhir != null
                    && c.get("TANGGAL_CUTI").compareTo(awal) >= 0 && c.get("TANGGAL_CUTI").compareTo(akhir) <= 0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("jumlah", taken.isEmpty() ? null : String.valueOf(taken.stream().mapToInt(c -> angka(c.get("AMBIL_CUTI"))).sum()));
            Map<String, Object> out = read(List.of(row));
            out.put("success", "1");
            return out;
        });
        routes.put("cek_karyawan.php", p -> {
            Map<String, String> k = karyawan(p.get("NIP"));
            if (k == null) {
                return read(List.of());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TANGGAL_MASUK", tanggal(k.get("TANGGAL_MASUK")));
            row.put("TANGGAL_MASUK_STR", k.get("TANGGAL_MASUK"));
            return read(List.of(row));
        });
        routes.put("masa_kerja.php", p -> {
            Map<String, String> k = karyawan(p.get("NIP"));
            if (k == null || p.get("TANGGAL_MASUK") == null) {
                return read(List.of());
            }
            Period masa = Period.between(LocalDate.parse(p.get("TANGGAL_MASUK")), LocalDate.now());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("TAHUN", masa.getYears() + " Tahun");
            row.put("BULAN", masa.getMonths() + " Bulan");
            row.put("HARI", masa.getDays() + " Hari");
            row.put("STATUS_KEPEGAWAIAN", k.get("status_kepegawaian"));
            row.put("NAMA_JABATAN", k.get("NAMA_JABATAN"));
            row.put("TANGGAL_MASUK_PT", tanggal(k.get("TANGGAL_MASUK_PT")));
            row.put("TANGGAL_MASUK_MUTASI", tanggal(k.get("TANGGAL_MASUK_MUTASI")));
            return read(List.of(row));
        });
        routes.put("masa_kerja_sk.php", p -> {
            Map<String, String> k = karyawan(p.get("NIP"));
            if (k == null) {
                return read(List.of());
            }
            LocalDate mulai = LocalDate.parse(k.get("TANGGAL_MULAI_SK"));
            LocalDate selesai = LocalDate.parse(k.get("TANGGAL_SELESAI_SK"));
            Period sk = Period.between(mulai, LocalDate.now());
            long sisa = ChronoUnit.DAYS.between(LocalDate.now(), selesai);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("MASA_KERJA_SK", sk.getYears() + " Tahun " + sk.getMonths() + " Bulan " + sk.getDays() + " Hari");
            row.put("TANGGAL_MULAI_SK_PANGKAT", tanggal(k.get("TANGGAL_MULAI_SK")));
            row.put("TANGGAL_SELESAI_SK_PANGKAT", tanggal(k.get("TANGGAL_SELESAI_SK")));
            row.put("HITUNG_MUNDUR", sisa >= 0 ? sisa + " Hari lagi" : "Berakhir " + (-sisa) + " Hari lalu");
            return read(List.of(row));
        });
        routes.put("view_data_karyawan_list.php", p -> {
            Map<String, String> unit = unitByName(p.get("nama_unit"));
            YearMonth month = YearMonth.now();
            return view(unit == null ? List.of() : rows("karyawan", k -> k.get("ID_UNIT").equals(unit.get("ID_UNIT"))).stream().map(k -> {
                List<Map<String, String>> m = mutabaahOf(k.get("NIP"), month);
                Map<String, Object> row = pick(k, "NAMA_KARYAWAN", "NIP", "ID_KARYAWAN");
                row.put("picture", picture(k.get("NIP")));
                row.put("DHUHA", String.valueOf(m.stream().filter(x -> angka(x.get("SHOLAT_DHUHA")) > 0).count()));
                row.put("TILAWAH", String.valueOf(m.stream().filter(x -> angka(x.get("TILAWAH")) > 0).count()));
                return row;
            }).collect(Collectors.toList()));
        });
        routes.put("view_data_karyawan_list_pekan.php", p -> {
            Map<String, String> unit = unitByName(p.get("nama_unit"));
            YearMonth month = YearMonth.now();
            return view(unit == null ? List.of() : rows("karyawan", k -> k.get("ID_UNIT").equals(unit.get("ID_UNIT"))).stream().map(k -> {
                List<Map<String, String>> m = mutabaahOf(k.get("NIP"), month);
                Map<String, Object> row = pick(k, "NAMA_KARYAWAN");
                for (int week = 1; week <= 4; week++) {
                    final int w = week;
                    // Week 4 runs to the month's end.
                    row.put("P" + w, String.valueOf(m.stream().filter(x -> {
                        int day = LocalDate.parse(x.get("TANGGAL_MUTABAAH")).getDayOfMonth();
                        return Math.min((day - 1) / 7 + 1, 4) == w;
                    }).count()));
                }
                return row;
            }).collect(Collectors.toList()));
        });
        routes.put("set_tanggal.php", p -> {
            Map<String, String> unit = unitByName(p.get("nama_unit"));
            return read(unit == null ? List.of() : rows("laporan_unit", l -> l.get("ID_UNIT").equals(unit.get("ID_UNIT"))).stream()
                    .max(Comparator.comparing((Map<String, String> l) -> l.get("tanggal")))
                    .map(l -> List.of(pick(l, "tanggal", "DESKRIPSI"))).orElse(List.of()));
        });
    }

    private Map<String, Object> absensi(String nip, String jenis) {
        return view(rows("absensi", a -> a.get("NIP").equals(nip) && a.get("JENIS").equals(jenis)).stream()
                .map(a -> pick(a, "KODE_ABSEN", "TANGGAL", "JAM_MASUK")).collect(Collectors.toList()));
    }

    // ---- documents

    private List<Map<String, String>> dokumen(String jenis, String nip) {
        return rows("dokumen", d -> d.get("JENIS").equals(jenis) && (d.get("NIP") == null || d.get("NIP").equals(nip)));
    }

    private static Map<String, Object> url(String url) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("url", url);
        return row;
    }

    private void dokumenRoutes() {
        routes.put("view_dzikir.php", p -> view(dokumen("dzikir", p.get("nip")).stream()
                .map(d -> pick(d, "KETERANGAN", "URL", "ID_PDF")).collect(Collectors.toList())));
        routes.put("view_bukusaku.php", p -> view(dokumen("bukusaku", p.get("nip")).stream()
                .map(d -> pick(d, "KETERANGAN", "URL", "ID_PDF")).collect(Collectors.toList())));
        routes.put("view_berkas.php", p -> view(rows("dokumen", d -> d.get("JENIS").equals("berkas") && d.get("NIP").equals(p.get("nip")))
                .stream().map(d -> pick(d, "KETERANGAN", "URL", "ID_PDF")).collect(Collectors.toList())));
        routes.put("read_dzikir.php", p -> read(rows("dokumen", d -> d.get("JENIS").equals("dzikir") && d.get("ID_PDF").equals(p.get("ID_PDF")))
                .stream().map(d -> url(d.get("URL"))).collect(Collectors.toList())));
        routes.put("read_pdf.php", p -> read(rows("dokumen", d -> d.get("JENIS").equals("bukusaku") && d.get("ID_PDF").equals(p.get("ID_PDF")))
                .stream().map(d -> url(d.get("URL"))).collect(Collectors.toList())));
        routes.put("view_slip.php", p -> mine("slip", p.get("nip"), null, "TANGGAL", "TANGGAL_INPUT", "ID"));
        // A slip's URL goes to its owner only.
        routes.put("cek_data_validasi.php", p -> read(rows("slip", s -> s.get("ID").equals(p.get("ID")) && s.get("NIP").equals(p.get("NIP")))
                .stream().map(s -> url(s.get("URL"))).collect(Collectors.toList())));
    }

    // ---- lists of one's own

    private void listRoutes() {
        routes.put("view_pelatihan.php", p -> mine("pelatihan", p.get("nip"), null,
                "NAMA_DIKLAT", "NAMA_JENIS", "URAIAN", "TANGGAL_SERTIFIKAT"));
        routes.put("view_poin.php", p -> mine("poin", p.get("nip"), null,
                "TAMBAH_POIN", "KURANG_POIN", "TANGGAL", "ID_TRANSAKSI_POIN", "KETERANGAN"));
        routes.put("view_pemberitahuan.php", p -> mine("pemberitahuan", p.get("nip"), null,
                "ID_PEMBERITAHUAN", "JUDUL", "TANGGAL", "STATUS", "KETERANGAN"));
        // Juz k is done ("sudah") once the user's tilawah has reached juz k.
        routes.put("view_data_list_juz_perorangan.php", p -> {
            if (karyawan(p.get("nip")) == null) {
                return view(List.of());
            }
            int reached = rows("mutabaah", m -> m.get("NIP").equals(p.get("nip"))).stream()
                    .mapToInt(m -> angka(m.get("TILAWAH"))).max().orElse(0);
            List<Map<String, Object>> juz = new ArrayList<>();
            for (int i = 1; i <= 30; i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("JUZ", "Juz " + i);
                row.put("TILAWAH", i <= reached ? "sudah" : "belum");
                juz.add(row);
            }
            return view(juz);
        });
    }

    // ---- report pages (HTML)

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    private static String table(List<Map<String, String>> rows, String... columns) {
        StringBuilder s = new StringBuilder("<table border=\"1\"><tr>");
        for (String c : columns) {
            s.append("<th>").append(c).append("</th>");
        }
        s.append("</tr>");
        for (Map<String, String> r : rows) {
            s.append("<tr>");
            for (String c : columns) {
                s.append("<td>").append(esc(r.get(c))).append("</td>");
            }
            s.append("</tr>");
        }
        return s.append("</table>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Rows of the NIP whose date lies between START and END (each may be empty: no bound). */
    private List<Map<String, String>> laporan(String table, String dateColumn, Map<String, String> p) {
        String start = p.getOrDefault("START", "");
        String end = p.getOrDefault("END", "");
        return rows(table, r -> r.get("NIP").equals(p.get("NIP"))
                && (start.isEmpty() || r.get(dateColumn).compareTo(start) >= 0)
                && (end.isEmpty() || r.get(dateColumn).compareTo(end) <= 0));
    }

    private void laporanRoutes() {
        routes.put("laporan_lkh_otomatis.php", p -> {
            Map<String, String> k = karyawan(p.get("NIP"));
            return html("Laporan LKH " + (k == null ? "" : esc(k.get("NAMA_KARYAWAN"))),
                    table(laporan("lkh", "TANGGAL_INPUT", p), "TANGGAL_INPUT", "JAM_AWAL", "JAM_AKHIR", "KEGIATAN"));
        });
        routes.put("laporan_mutabaah_otomatis.php", p -> {
            Map<String, String> k = karyawan(p.get("NIP"));
            List<String> columns = new ArrayList<>(List.of("TANGGAL_MUTABAAH"));
            columns.addAll(List.of(MUTABAAH));
            return html("Laporan Mutabaah " + (k == null ? "" : esc(k.get("NAMA_KARYAWAN"))),
                    table(laporan("mutabaah", "TANGGAL_MUTABAAH", p), columns.toArray(new String[0])));
        });
        routes.put("cv.php", p -> {
            Map<String, String> k = first("karyawan", "ID_KARYAWAN", p.get("KODE"));
            if (k == null) {
                return html("CV", "<p>Karyawan tidak ditemukan</p>");
            }
            String unit = first("unit", "ID_UNIT", k.get("ID_UNIT")).get("NAMA_UNIT");
            return html("CV " + esc(k.get("NAMA_KARYAWAN")),
                    "<p>NIP: " + esc(k.get("NIP")) + "</p><p>Unit: " + esc(unit) + "</p><p>Jabatan: " + esc(k.get("NAMA_JABATAN"))
                            + "</p><p>Tanggal masuk: " + tanggal(k.get("TANGGAL_MASUK")) + "</p><h3>Pelatihan</h3>"
                            + table(rows("pelatihan", t -> t.get("NIP").equals(k.get("NIP"))), "NAMA_DIKLAT", "NAMA_JENIS", "TANGGAL_SERTIFIKAT"));
        });
    }

    // ---------------------------------------------------------------- HTTP

    private static Map<String, String> form(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return out;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** A minimal one-page PDF (a PDF is plain text) that shows the document's name. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(s.length());
            s.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = s.length();
        s.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            s.append(String.format("%010d 00000 n \n", offset));
        }
        s.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return s.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.endsWith(".pdf")) {
                requests.add(path);
                String name = path.substring(path.lastIndexOf('/') + 1);
                reply(exchange, 200, "application/pdf", pdf(name.substring(0, name.length() - 4)));
                return;
            }
            Matcher php = PHP.matcher(path);
            String name = php.find() ? php.group(1) : path;
            requests.add(path + " " + params);
            Function<Map<String, String>, Object> route = routes.get(name);
            if (route == null) {
                reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = route.apply(params);
            if (answer instanceof String) {
                reply(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
