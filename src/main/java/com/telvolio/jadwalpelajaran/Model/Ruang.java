/*
 * Holds a room as RuangActivity reads it: kode from kd_ruang and name from nama_ruang; kode is
 * null until set.
 */
package com.telvolio.jadwalpelajaran.Model;

/**
 * One row of the ruang table.
 */
public class Ruang {
    private Integer kode;
    private String name;

    public Integer getKode() {
        return kode;
    }

    public void setKode(Integer kode) {
        this.kode = kode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
