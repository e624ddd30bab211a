package com.telvolio.jadwalpelajaran.Model;

/**
 * One timetable row as the lists show it: its code, the day's name, the subject's and the room's
 * names and the start and end times.
 */
public class InputJadwal {
    private int kode;
    private String hari;
    private String namaPelajaran;
    private String namaRuang;
    /**
     * The times are kept as text; in "HH:mm" form, comparing them as strings orders them by time.
     */
    private String jamMulai;
    private String jamSelesai;

    public int getKode() {
        return kode;
    }

    public void setKode(int kode) {
        this.kode = kode;
    }

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getNamaPelajaran() {
        return namaPelajaran;
    }

    public void setNamaPelajaran(String namaPelajaran) {
        this.namaPelajaran = namaPelajaran;
    }

    public String getNamaRuang() {
        return namaRuang;
    }

    public void setNamaRuang(String namaRuang) {
        this.namaRuang = namaRuang;
    }

    public String getJamMulai() {
        return jamMulai;
    }

    public void setJamMulai(String jamMulai) {
        this.jamMulai = jamMulai;
    }

    public String getJamSelesai() {
        return jamSelesai;
    }

    public void setJamSelesai(String jamSelesai) {
        this.jamSelesai = jamSelesai;
    }
}
