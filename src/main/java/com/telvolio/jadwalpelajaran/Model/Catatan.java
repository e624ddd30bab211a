/*
 * Carries one note from CatatanActivity's joined query to the list adapter, as plain fields with
 * getters and setters and no checks. The date and time are kept as the stored text, so nothing is
 * parsed here.
 */
package com.telvolio.jadwalpelajaran.Model;

/**
 * One note of the catatan table, with its subject's name from pelajaran and its alarm flag, "1"
 * for on and "0" for off.
 */
public class Catatan {
    private int kode;
    private int kd_pelajaran;
    /**
     * Null when the join finds no subject row for kd_pelajaran.
     */
    private String nama_pelajaran;
    private String judul;
    /**
     * The tanggal column's text, in the "yyyy-MM-dd" form that InputCatatanActivity writes.
     */
    private String tanggal;
    /**
     * Filled from the jam column, the time text that InputCatatanActivity saves from its time
     * button.
     */
    private String waktu;
    private String deskripsi;
    private String alaram;

    public int getKode() {
        return kode;
    }

    public void setKode(int kode) {
        this.kode = kode;
    }

    public int getKd_pelajaran() {
        return kd_pelajaran;
    }

    public void setKd_pelajaran(int kd_pelajaran) {
        this.kd_pelajaran = kd_pelajaran;
    }

    public String getNama_pelajaran() {
        return nama_pelajaran;
    }

    public void setNama_pelajaran(String nama_pelajaran) {
        this.nama_pelajaran = nama_pelajaran;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public String getAlaram() {
        return alaram;
    }

    public void setAlaram(String alaram) {
        this.alaram = alaram;
    }
}
